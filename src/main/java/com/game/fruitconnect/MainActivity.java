/*
 * Gives all five menu buttons one shared MainMenuClickListener; openLevels, openScoreBoard and
 * updateMusic are package-private so code in this package, such as that listener, can call them.
 */
package com.game.fruitconnect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// the main menu.
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainMenuClickListener listener = new MainMenuClickListener(this);
        for (int id : new int[]{R.id.game_start, R.id.game_music, R.id.game_score, R.id.game_share, R.id.game_more}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * page picks the page of levels the selector opens on.
     */
    void openLevels(int page) {
        startActivity(new Intent(this, LevelSelectorActivity.class).putExtra("page", page));
    }

    void openScoreBoard() {
        startActivity(new Intent(this, ScoreBoardActivity.class));
    }

    /**
     * Rereads the stored music flag: starts the music when it is on, pauses it when it is off.
     */
    void updateMusic() {
        ((GameApplication) getApplication()).updateMusic(true);
    }
}
