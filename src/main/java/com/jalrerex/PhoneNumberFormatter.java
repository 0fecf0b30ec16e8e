package com.jalrerex;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Writes a mobile number the way the services expect it: the first three digits, a dash, then the
 * rest, e.g. "0501234567" becomes "050-1234567". Anything that is not a digit is dropped.
 */
public class PhoneNumberFormatter implements TextWatcher {

	/**
	 * Held weakly so the watcher does not keep the view alive; it is only used to move the cursor.
	 */
	private final WeakReference<EditText> mEditText;
	// Set while this watcher rewrites the text, so its own change is not formatted again.
	private boolean isFormatting;

	public PhoneNumberFormatter(WeakReference<EditText> editText) {
		this.mEditText = editText;
	}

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
		if (formatted.equals(s.toString())) {
			return;
		}
		isFormatting = true;
		s.replace(0, s.length(), formatted);
		isFormatting = false;
		EditText editText = mEditText != null ? mEditText.get() : null;
		if (editText != null && editText.getText() == s) {
			editText.setSelection(s.length());
		}
	}

	/**
	 * Three digits or fewer are left as they are; a dash follows the third digit once a fourth
	 * one is typed, and deleting back to three digits removes it again.
	 */
	static String format(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		if (digits.length() <= 3) {
			return digits;
		}
		return digits.substring(0, 3) + "-" + digits.substring(3);
	}
}
