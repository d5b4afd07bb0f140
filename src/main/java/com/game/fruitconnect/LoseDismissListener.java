/*
 * When the lose dialog closes, saves its score under the typed name, or under "me" if the field is
 * empty or still shows the placeholder, then refreshes the activity's level info.
 */
package com.game.fruitconnect;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class LoseDismissListener implements DialogInterface.OnDismissListener {
    final GameOverHandler handler;
    private final EditText nameInput;
    private final int level;
    private final int score;

    LoseDismissListener(GameOverHandler handler, EditText editText, int level, int score) {
        this.handler = handler;
        this.nameInput = editText;
        this.level = level;
        this.score = score;
    }

    public void onDismiss(DialogInterface dialog) {
        if (!nameInput.getText().toString().equals("Tap to input name")) {
            if (!TextUtils.isEmpty(nameInput.getText())) {
                // A real name is also saved as the last username so the next dialog starts with
                // it; saveLevelScore keeps the entry only if it beats the stored best.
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
