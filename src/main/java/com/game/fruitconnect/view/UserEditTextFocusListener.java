/*
 * Passes each focus gain or loss of a UserEditText to its onFocusStateChange, along with the new
 * state.
 */
package com.game.fruitconnect.view;

import android.view.View;

class UserEditTextFocusListener implements View.OnFocusChangeListener {
	final UserEditText editText;

	UserEditTextFocusListener(UserEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		editText.onFocusStateChange(hasFocus);
	}
}
