package com.jalrerex;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Groups a card number's digits in fours separated by single spaces, e.g. "4111111111111111"
 * becomes "4111 1111 1111 1111". Anything that is not a digit is dropped; Payments strips the
 * spaces again before sending the number.
 */
public class FourDigitCardFormatWatcher implements TextWatcher {

	// Set while this watcher rewrites the text, so its own change is not formatted again.
	private boolean isFormatting;

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Text already in the grouped form is left alone, so several of these watchers on one field
	 * do not fight each other.
	 */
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
	}

	static String format(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}
}
