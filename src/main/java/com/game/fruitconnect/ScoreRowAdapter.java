/*
 * Binds score entries to list rows. Each row shows an entry's level, player name and score,
 * alternates gray and white backgrounds, and gets a play button that opens that level. Rows are
 * inflated only when no convertView is offered and are reused otherwise.
 */
package com.game.fruitconnect;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

// the adapter of score board.
class ScoreRowAdapter extends ArrayAdapter {
    private int grayColor;
    private int whiteColor;
    final ScoreBoardActivity activity;

    public ScoreRowAdapter(final ScoreBoardActivity activity, final Context context, final int textViewResourceId, final List objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        final Resources resources = activity.getResources();
        // Both colors are resolved once here rather than on every row bind.
        grayColor = resources.getColor(R.color.gray);
        whiteColor = resources.getColor(R.color.white);
    }

    public int getCount() {
        // The count comes from the activity's scores list rather than the list given to the
        // constructor, so getItem relies on both holding the same entries.
        return activity.scores.size();
    }

    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        // Reused rows skip inflation, and every text and listener below is set again, so a
        // recycled row never shows the previous entry.
        if (rowView == null) {
            final LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.score_list_row, null);
        }
        ScoreEntry entry = (ScoreEntry) getItem(position);
        TextView levelText = rowView.findViewById(R.id.level_text);
        TextView nameText = rowView.findViewById(R.id.player_name);
        TextView scoreText = rowView.findViewById(R.id.score_text);
        levelText.setText(String.valueOf(entry.level));
        nameText.setText(entry.playerName);
        scoreText.setText(String.valueOf(entry.score));
        // A fresh listener on each bind ties the play button to this position's entry.
        rowView.findViewById(R.id.image_play).setOnClickListener(new OpenLevelClickListener(this, entry));
        // Even positions are gray and odd ones white; for example, row 0 is gray and row 1 is
        // white.
        if (position % 2 != 0) {
            rowView.setBackgroundColor(whiteColor);
        } else {
            rowView.setBackgroundColor(grayColor);
        }
        return rowView;
    }
}
