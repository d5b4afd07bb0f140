/*
 * Watches a UserEditText and acts only after a change; the before-change and on-change callbacks
 * do nothing.
 */
package com.game.fruitconnect.view;

import android.text.Editable;
import android.text.TextWatcher;

class UserEditTextWatcher implements TextWatcher {
	final UserEditText editText;

	UserEditTextWatcher(UserEditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	// A soft keyboard's Enter may arrive as a new line instead of a key event: drop it and close
	// the keyboard, as onKeyUp does for the Enter key.
	@Override
	public void afterTextChanged(Editable s) {
		// Only the first new line is removed per call; the delete edits the text again and so runs
		// this method once more for any further new line.
		int newLine = s.toString().indexOf('\n');
		if (newLine >= 0) {
			s.delete(newLine, newLine + 1);
			editText.setKeyboardVisible(false);
		}
	}
}
