/*
 * Restarts the current level from the lose dialog: the game view is reset, the on-screen score
 * shows 0, the timer bar gets the level's maximum, and the dialog closes.
 */
package com.game.fruitconnect;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class LoseReplayClickListener implements View.OnClickListener {
    final GameOverHandler handler;
    private final Dialog dialog;

    LoseReplayClickListener(GameOverHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        handler.activity.gameView.restartLevel();
        ((TextView) handler.activity.findViewById(R.id.text_score_num)).setText("0");
        handler.activity.timerBar.setMax(handler.activity.gameView.getMaxProgress());
        dialog.dismiss();
        // Cleared only after the dialog is dismissed, so the handler can show a dialog for the
        // next game-over message.
        handler.activity.pending = false;
    }
}
