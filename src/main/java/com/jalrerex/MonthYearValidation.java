package com.jalrerex;

import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Keeps a card expiry in MM/YY form, the form Payments reads back with substring(0, 2) and
 * substring(3). A slash is added after the month, a first digit above 1 gets a leading zero
 * ("5" becomes "05/"), and a second month digit that would give 00 or more than 12 is refused.
 */
public class MonthYearValidation extends ReformattingWatcher {

	// True when the change in progress only removes text, so the slash is not put straight back.
	private boolean deleting;

	public MonthYearValidation(WeakReference<EditText> editText) {
		super(editText);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (!isFormatting) {
			// No insertion with at least one removed character means a deletion. The isFormatting
			// check keeps this watcher's own rewrite from changing the flag.
			deleting = after == 0 && count > 0;
		}
	}

	/**
	 * Example: "1" stays "1", "12" becomes "12/", "1226" becomes "12/26", "13" becomes "1".
	 * While deleting, "12" is left without the slash (once the slash itself is gone) so the month
	 * can be removed too.
	 */
	@Override
	String format(String text) {
		String digits = text.replaceAll("[^0-9]", "");
		if (digits.length() == 0) {
			return "";
		}
		if (digits.charAt(0) > '1') {
			digits = "0" + digits;
		}
		if (digits.length() >= 2) {
			// "1326" has month 13, so the 3 is dropped, leaving "126", which is shown as "12/6".
			// "00" becomes "0".
			int month = Integer.parseInt(digits.substring(0, 2));
			if (month < 1 || month > 12) {
				// The second month digit is refused; any year digits after it are kept.
				digits = digits.substring(0, 1) + digits.substring(2);
			}
		}
		// At most two month and two year digits are kept: "122699" is cut to "1226", giving
		// "12/26".
		if (digits.length() > 4) {
			digits = digits.substring(0, 4);
		}
		if (digits.length() < 2) {
			return digits;
		}
		if (digits.length() == 2) {
			return deleting && text.indexOf('/') < 0 ? digits : digits + "/";
		}
		return digits.substring(0, 2) + "/" + digits.substring(2);
	}
}
