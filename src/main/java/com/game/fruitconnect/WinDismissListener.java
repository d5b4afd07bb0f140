/*
 * Handles the close of the win dialog by recording the level score under the typed name, or under
 * "me" if the field is empty or still shows the placeholder. It then asks the activity to refresh
 * its level info.
 */
package com.game.fruitconnect;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

// saves the entered player name and the level score when the dialog closes.
class WinDismissListener implements DialogInterface.OnDismissListener {
    final GameOverHandler handler;
    private final EditText nameInput;
    private final int level;
    private final int score;

    WinDismissListener(GameOverHandler handler, EditText editText, int level, int score) {
        this.handler = handler;
        this.nameInput = editText;
        this.level = level;
        this.score = score;
    }

    public void onDismiss(DialogInterface dialog) {
        // The placeholder matches the default that getLastUsername returns, so a field left
        // untouched counts as no name.
        if (!nameInput.getText().toString().equals("Tap to input name")) {
            if (!TextUtils.isEmpty(nameInput.getText())) {
                // Saving the name first makes it the prefilled text of the next dialog; the score
                // is stored only if it beats the level's best.
                GamePrefs.saveLastUsername(nameInput.getText().toString());
                GamePrefs.saveLevelScore(level, score, GamePrefs.getLastUsername());
            } else {
                GamePrefs.saveLevelScore(level, score, "me");
            }
        } else {
            GamePrefs.saveLevelScore(level, score, "me");
        }
        handler.activity.updateLevelInfo();
    }
}
