package com.game.fruitconnect;

import android.view.View;

import com.game.fruitconnect.view.GameView;

class ModeToggleListener implements View.OnClickListener {
    final GameActivity activity;

    ModeToggleListener(final GameActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Switches mode between play and pause; any other mode value is left as it is.
        if (activity.gameView.mode == GameView.MODE_PLAY) {
            activity.gameView.setMode(GameView.MODE_PAUSE);
        } else if (activity.gameView.mode == GameView.MODE_PAUSE) {
            activity.gameView.setMode(GameView.MODE_PLAY);
        }
    }
}
