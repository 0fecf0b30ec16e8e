package com.jalrerex;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * The shared part of the input formatters: after each change the whole text is rewritten in the
 * subclass's form, unless it already has that form, so several such watchers on one field do not
 * fight each other. Where an EditText is given, the cursor is then moved to the end.
 */
abstract class ReformattingWatcher implements TextWatcher {

	/**
	 * Held weakly so the watcher does not keep the view alive; it is only used to move the cursor.
	 */
	private final WeakReference<EditText> mEditText;
	// Set while this watcher rewrites the text, so its own change is not formatted again.
	protected boolean isFormatting;

	ReformattingWatcher(WeakReference<EditText> editText) {
		this.mEditText = editText;
	}

	/** The text in this watcher's form. */
	abstract String format(String text);

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (isFormatting) {
			return;
		}
		String formatted = format(s.toString());
		// Returning on text that is already formatted ends the rewrite cycle and leaves other
		// watchers' output untouched.
		if (formatted.equals(s.toString())) {
			return;
		}
		// s.replace calls afterTextChanged again right away; the flag makes that nested call
		// return.
		isFormatting = true;
		s.replace(0, s.length(), formatted);
		isFormatting = false;
		EditText editText = mEditText != null ? mEditText.get() : null;
		// The cursor is moved only while the EditText still holds this same Editable.
		if (editText != null && editText.getText() == s) {
			editText.setSelection(s.length());
		}
	}
}
