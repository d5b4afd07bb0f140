/*
 * Advances from the win dialog: the game view moves to the next level, the on-screen score resets
 * to 0, the timer bar takes the new level's maximum, and the dialog closes.
 */
package com.game.fruitconnect;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

class WinNextClickListener implements View.OnClickListener {
    final GameOverHandler handler;
    private final Dialog dialog;

    WinNextClickListener(GameOverHandler handler, Dialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        handler.activity.gameView.nextLevel();
        ((TextView) handler.activity.findViewById(R.id.text_score_num)).setText("0");
        handler.activity.timerBar.setMax(handler.activity.gameView.getMaxProgress());
        dialog.dismiss();
        // Clearing pending after dismissing lets the handler open a dialog for the next game-over
        // message.
        handler.activity.pending = false;
    }
}
