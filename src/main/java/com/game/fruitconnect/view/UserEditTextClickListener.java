/*
 * Sends every tap on a UserEditText to its focusForInput method, using the field given at
 * construction.
 */
package com.game.fruitconnect.view;

import android.view.View;

class UserEditTextClickListener implements View.OnClickListener {
	final UserEditText editText;

	UserEditTextClickListener(UserEditText editText) {
		this.editText = editText;
	}

	// A tap on a field that already has focus gets no focus event, so the tap opens the keyboard.
	@Override
	public void onClick(View v) {
		editText.focusForInput();
	}
}
