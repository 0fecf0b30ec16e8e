package com.jalrerex;

import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Writes a mobile number the way the services expect it: the first three digits, a dash, then the
 * rest, e.g. "0501234567" becomes "050-1234567". Anything that is not a digit is dropped.
 */
public class PhoneNumberFormatter extends ReformattingWatcher {

	public PhoneNumberFormatter(WeakReference<EditText> editText) {
		super(editText);
	}

	/**
	 * Three digits or fewer are left as they are; a dash follows the third digit once a fourth
	 * one is typed, and deleting back to three digits removes it again.
	 */
	@Override
	String format(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		if (digits.length() <= 3) {
			return digits;
		}
		// Exactly one dash is added, and no length limit applies: "05012345678901" keeps all its
		// digits.
		return digits.substring(0, 3) + "-" + digits.substring(3);
	}
}
