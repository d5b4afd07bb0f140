/*
 * Flips the stored background-music preference on each click and asks the game activity to update
 * its music to match.
 */
package com.game.fruitconnect;

import android.view.View;

class MusicToggleListener implements View.OnClickListener {
    final GameActivity activity;

    MusicToggleListener(final GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        GamePrefs prefs = ((GameApplication) activity.getApplication()).getGameProgress();
        prefs.setBackgroundMusic(!prefs.isBackgroundMusic());
        activity.updateMusic();
    }
}
