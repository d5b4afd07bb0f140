/*
 * An EditText for entering a name that controls the soft keyboard itself: showing it sets a text
 * input type, and hiding it sets none. Gaining focus opens the keyboard with the cursor at the
 * end, losing focus closes it, and Enter closes it and drops focus. Each constructor builds its
 * own listeners, plain or styled, before registering them. The hint strings are static, so their
 * setters change every instance.
 */
package com.game.fruitconnect.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UserEditText extends EditText
{

	/**
	 * When true and the text exactly equals inputHint, focusForInput clears it.
	 */
	private boolean hintActive = false;

	/**
	 * Initial text showed before name is input
	 */
	private static String inputHint = "Tap here to input";

	/**
	 * Text showed when user finished empty name
	 */
	private static String emptyNameHint = "Name can't be empty";

	/**
	 * Listener for focus events
	 */
	private final OnFocusChangeListener focusListener;

	/**
	 * Listener for click events
	 */
	private final OnClickListener clickListener;

	/**
	 * Listener for text changed events
	 */
	private final TextWatcher textWatcher;

	public UserEditText(Context context)
	{
		// Passes to the two-argument constructor, so the plain listeners are used.
		this(context, null);
	}

	public UserEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Basic event listeners setup
		focusListener = new UserEditTextFocusListener(this);
		clickListener = new UserEditTextClickListener(this);
		textWatcher = new UserEditTextWatcher(this);

		// The listener fields are final and must be set before registerListeners uses them.
		setHintActive(false);
		registerListeners();
	}

	public UserEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Styled event listeners setup
		focusListener = new StyledUserEditTextFocusListener(this);
		clickListener = new StyledUserEditTextClickListener(this);
		textWatcher = new StyledUserEditTextWatcher(this);

		setHintActive(false);
		registerListeners();
	}

	private void registerListeners()
	{
		setOnFocusChangeListener(focusListener);
		setOnClickListener(clickListener);
		addTextChangedListener(textWatcher);
	}

	private void setHintActive(boolean active)
	{
		hintActive = active;

	}

	final void setKeyboardVisible(boolean visible)
	{
		// If no input method service is returned, the keyboard calls are skipped but the input
		// type still changes.
		InputMethodManager keyboard = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (visible)
		{
			setInputType(InputType.TYPE_CLASS_TEXT);
			if (keyboard != null)
				keyboard.showSoftInput(this, 0);
		}
		else
		{
			if (keyboard != null)
				keyboard.hideSoftInputFromWindow(getWindowToken(), 0);
			// TYPE_NULL after hiding keeps the field from taking keyboard text until it is shown
			// again.
			setInputType(InputType.TYPE_NULL);
		}
	}

	final void onFocusStateChange(boolean focused)
	{
		// Gaining focus opens the keyboard for input, losing it closes the keyboard.
		if (focused)
			focusForInput();
		else
			setKeyboardVisible(false);
	}

	public static void setEmptyNameHint(String emptyNameHint)
	{
		UserEditText.emptyNameHint = emptyNameHint;
	}

	public static void setInputHint(String inputHint)
	{
		UserEditText.inputHint = inputHint;
	}

	public void focusForInput()
	{
		Editable text = getText();
		// Places the cursor after the last character.
		setSelection(text.length());
		setCursorVisible(true);
		setKeyboardVisible(true);
		if (hintActive && text.toString().equals(inputHint))
			setText("");
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// If user hits "enter" close the keyboard
		if (keyCode == KeyEvent.KEYCODE_ENTER)
		{
			// Closes the keyboard and drops focus; the key still goes to the superclass
			// afterwards.
			setKeyboardVisible(false);
			clearFocus();
			setCursorVisible(false);
		}

		return super.onKeyUp(keyCode, event);
	}
}
