/*
 * Adds nothing to UserEditTextWatcher; it only passes the field on to the parent constructor.
 */
package com.game.fruitconnect.view;

// Used by UserEditText's styled constructor; a style changes nothing in how the field reacts.
class StyledUserEditTextWatcher extends UserEditTextWatcher {
	StyledUserEditTextWatcher(UserEditText editText) {
		super(editText);
	}
}
