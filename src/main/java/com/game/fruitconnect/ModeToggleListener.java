package com.game.fruitconnect;

import android.view.View;

class ModeToggleListener implements View.OnClickListener {
    final GameActivity activity;

    ModeToggleListener(final GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Switches mode between 6 and 3; any other mode value is left as it is.
        if (activity.gameView.mode == 6) {
            activity.gameView.setMode(3);
        } else if (activity.gameView.mode == 3) {
            activity.gameView.setMode(6);
        }
    }
}
