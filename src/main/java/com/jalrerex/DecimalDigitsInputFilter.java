package com.jalrerex;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses an edit when the text it would leave has more digits than allowed before or after the
 * decimal point, or a second point. With (7, 2), "1234567.89" is accepted while "12345678" and
 * "1.234" are refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	private final int digitsBefore;
	private final int digitsAfter;

	public DecimalDigitsInputFilter(int digitsBefore, int digitsAfter) {
		this.digitsBefore = digitsBefore;
		this.digitsAfter = digitsAfter;
	}

	/**
	 * Returns null to accept the edit as typed. To refuse it, the replaced part of dest is
	 * returned unchanged, which refuses deletions as well as insertions.
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) {
		// This is the text the edit would leave: dest with [dstart, dend) replaced by
		// source[start, end). Typing "5" at the end of "12.3" gives "12.35".
		String result = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end).toString()
				+ dest.subSequence(dend, dest.length()).toString();
		if (isValid(result)) {
			return null;
		}
		return dest.subSequence(dstart, dend);
	}

	private boolean isValid(String text) {
		int point = text.indexOf('.');
		String before = point < 0 ? text : text.substring(0, point);
		String after = point < 0 ? "" : text.substring(point + 1);
		// Any second point ends up in after, so "1.2.3" is refused here.
		if (after.indexOf('.') >= 0) {
			return false;
		}
		// Only digits count toward the limits. An empty text, or a bare ".", is valid.
		return countDigits(before) <= digitsBefore && countDigits(after) <= digitsAfter;
	}

	private static int countDigits(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (Character.isDigit(text.charAt(i))) {
				count++;
			}
		}
		return count;
	}
}
