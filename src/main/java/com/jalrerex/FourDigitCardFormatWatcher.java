package com.jalrerex;

/**
 * Groups a card number's digits in fours separated by single spaces, e.g. "4111111111111111"
 * becomes "4111 1111 1111 1111". Anything that is not a digit is dropped; Payments strips the
 * spaces again before sending the number.
 */
public class FourDigitCardFormatWatcher extends ReformattingWatcher {

	public FourDigitCardFormatWatcher() {
		// No EditText is given, so the cursor is not moved after a rewrite.
		super(null);
	}

	@Override
	String format(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			// A space goes before the 5th, 9th, 13th digit and so on, never at the end.
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}
}
