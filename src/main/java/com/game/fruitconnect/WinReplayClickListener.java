/*
 * Replays the level just won by resetting the game view, showing 0 as the score, setting the timer
 * bar maximum from the restarted level and closing the dialog.
 */
package com.game.fruitconnect;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class WinReplayClickListener implements View.OnClickListener {
    final GameOverHandler handler;
    private final Dialog dialog;

    WinReplayClickListener(GameOverHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        handler.activity.gameView.restartLevel();
        ((TextView) handler.activity.findViewById(R.id.text_score_num)).setText("0");
        handler.activity.timerBar.setMax(handler.activity.gameView.getMaxProgress());
        dialog.dismiss();
        // Cleared last, so the handler ignores game-over messages until this dialog has been
        // dismissed.
        handler.activity.pending = false;
    }
}
