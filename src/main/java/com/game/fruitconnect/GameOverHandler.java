/*
 * Shows the end-of-level dialog when a message arrives, with msg.what 0 for a win and 1 for a
 * loss. The activity's pending flag stops a second dialog from opening: this handler sets it, and
 * only the replay and next click listeners clear it after they dismiss the dialog. Both branches
 * inflate the same layout and fill in the score and the last saved name. They then attach
 * listeners that carry the level and score read before the dialog opened, and the dismiss
 * listeners save the score entry and refresh the activity's level info.
 */
package com.game.fruitconnect;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

class GameOverHandler extends Handler {
    final GameActivity activity;

    GameOverHandler(final GameActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // A message that arrives while a dialog is already open is dropped, so repeated
        // end-of-game signals show only one dialog.
        if (activity.pending) {
            return;
        }
        activity.pending = true;
        // Score and level are read once here and handed to the dismiss listeners, so the saved
        // values are those at the moment the game ended, even if the game view changes before the
        // dialog closes.
        int score = activity.gameView.getScore();
        int level = activity.gameView.level;
        final EditText nameInput;
        final Dialog goDialog;
        switch (msg.what) {
            case 0: // used when user win.
                // Only a win records progress, and saveLastLevel keeps the level only if it is
                // higher than the stored one.
                GamePrefs.saveLastLevel(level);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_game_over, null);
                dialogView.setFocusableInTouchMode(true);
                dialogView.requestFocus();
                goDialog = new Dialog(activity, R.style.ThemeDialogCustom);
                goDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                goDialog.setContentView(dialogView);
                ((TextView) dialogView.findViewById(R.id.socre_info)).setText(activity.gameView.getScore() + "");
                nameInput = dialogView.findViewById(R.id.username_edit);
                nameInput.setText(GamePrefs.getLastUsername());
                goDialog.setOnDismissListener(new WinDismissListener(this, nameInput, level, score));
                ((ImageView) dialogView.findViewById(R.id.iv_result)).setImageResource(R.drawable.win_panel);
                dialogView.findViewById(R.id.ib_replay).setOnClickListener(new WinReplayClickListener(this, goDialog));
                dialogView.findViewById(R.id.ib_next).setOnClickListener(new WinNextClickListener(this, goDialog));
                // With cancel disabled the back button cannot close it, so it closes only through
                // replay or next, and both of those also clear pending.
                goDialog.setCancelable(false);
                goDialog.show();
                break;
            case 1: // used when user lose.
                dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_game_over, null);
                dialogView.setFocusableInTouchMode(true);
                dialogView.requestFocus();
                goDialog = new Dialog(activity, R.style.ThemeDialogCustom);
                goDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                goDialog.setContentView(dialogView);
                ((TextView) dialogView.findViewById(R.id.socre_info)).setText(activity.gameView.getScore() + "");
                nameInput = dialogView.findViewById(R.id.username_edit);
                nameInput.setText(GamePrefs.getLastUsername());
                ((ImageView) dialogView.findViewById(R.id.iv_result)).setImageResource(R.drawable.lose_panel);
                dialogView.findViewById(R.id.ib_replay).setOnClickListener(new LoseReplayClickListener(this, goDialog));
                // The lose dialog hides the next button, leaving replay as the only way forward.
                dialogView.findViewById(R.id.ib_next).setVisibility(View.GONE);
                goDialog.setCancelable(true);
                goDialog.setOnDismissListener(new LoseDismissListener(this, nameInput, level, score));
                // The last setCancelable call decides, so this dialog also ignores the back button
                // and closes only through replay.
                goDialog.setCancelable(false);
                goDialog.show();
                break;
        }
    }
}
