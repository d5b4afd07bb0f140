/*
 * Shows one row for each level from 1 to 100 whose stored score is above zero, through
 * ScoreRowAdapter over the scores list; the list is rebuilt from GamePrefs in every onResume.
 */
package com.game.fruitconnect;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

// a row for each level with a saved score.
public class ScoreBoardActivity extends Activity {
    /**
     * The adapter was given this list object, so the list is cleared and refilled in place and
     * then announced with notifyDataSetChanged.
     */
    final List<ScoreEntry> scores = new ArrayList<ScoreEntry>();
    private ScoreRowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_board);
        adapter = new ScoreRowAdapter(this, this, R.layout.score_list_row, scores);
        ((ListView) findViewById(R.id.score_list)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each return, so a score saved in a game opened from here shows.
        scores.clear();
        for (int level = 1; level <= LevelSelectorActivity.LEVEL_COUNT; level++) {
            int score = GamePrefs.getLevelScore(level);
            // A score of zero counts as none saved.
            if (score > 0) {
                ScoreEntry entry = new ScoreEntry(this);
                entry.level = level;
                entry.playerName = GamePrefs.getLevelName(level);
                entry.score = score;
                scores.add(entry);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
