package com.jalrerex;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;

import static org.junit.Assert.assertEquals;

public class InputRulesTest extends AppTest {

	@Test // rule: mobile numbers get a dash after the third digit, non-digits dropped, the dash goes when deleted back to three
	public void phoneNumberFormatter() {
		EditText e = field();
		e.addTextChangedListener(new PhoneNumberFormatter(new WeakReference<>(e)));
		assertText(e, "050", "050");
		assertText(e, "0501234567", "050-1234567");
		// "+971 50a" keeps the digits 97150, so the dash follows "971".
		assertText(e, "+971 50a", "971-50");
		e.setText("050");
		e.getText().append("1");
		assertEquals("050-1", e.getText().toString());
		// The cursor ends at 5, after the new digit and past the inserted dash.
		assertEquals(5, e.getSelectionEnd());
		// Removing the "1" leaves "050-", and the watcher also drops the dash.
		e.getText().delete(4, 5);
		assertEquals("050", e.getText().toString());
	}

	@Test // rule: card numbers in groups of four, non-digits dropped, several watchers on one field agree
	public void fourDigitCardFormat() {
		EditText e = field();
		e.addTextChangedListener(new FourDigitCardFormatWatcher());
		// Both watchers see each other's edits. The result must match a single watcher.
		e.addTextChangedListener(new FourDigitCardFormatWatcher());
		assertText(e, "4111", "4111");
		assertText(e, "41111", "4111 1");
		// Dash, spaces and newline are dropped, leaving 16 digits.
		assertText(e, "4111-1111 1111 1111\n", "4111 1111 1111 1111");
		// There is no length cap: a 17th digit starts a fifth group.
		e.getText().append("2");
		assertEquals("4111 1111 1111 1111 2", e.getText().toString());
	}

	@Test // rule: expiry kept as MM/YY: slash after the month, leading zero, bad months refused, four digits at most, slash deletable
	public void monthYearValidation() {
		EditText e = field();
		e.addTextChangedListener(new MonthYearValidation(new WeakReference<>(e)));
		assertText(e, "1", "1");
		assertText(e, "12", "12/");
		// A lone 5 cannot begin a two-digit month, so it becomes 05/.
		assertText(e, "5", "05/");
		assertText(e, "13", "1");
		assertText(e, "00", "0");
		// Only four digits are kept: 1226 becomes 12/26.
		assertText(e, "122699", "12/26");
		e.setText("12/");
		// Deleting the slash is kept, and the next digit puts it back.
		e.getText().delete(2, 3);
		assertEquals("12", e.getText().toString());
		e.getText().append("2");
		assertEquals("12/2", e.getText().toString());
	}

	@Test // rule: amounts take at most 7 digits before and 2 after one point; a refused edit (deletion too) leaves the text
	public void decimalDigitsInputFilter() {
		EditText e = field();
		e.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(7, 2)});
		assertText(e, "1234567.89", "1234567.89");
		// setText replaces the whole content, so a refused value leaves the field empty rather
		// than holding the old text.
		assertText(e, "12345678", "");
		e.setText("1234567");
		e.getText().append("8");
		assertEquals("1234567", e.getText().toString());
		e.setText("1.2");
		e.getText().append("3");
		// With two decimals already present, the "4" is refused, and so is a second point.
		e.getText().append("4");
		e.getText().append(".");
		assertEquals("1.23", e.getText().toString());
		e.setText("1234567.89");
		// Removing the point would join 1234567 and 89 into nine whole digits, so the deletion is
		// refused.
		e.getText().delete(7, 8);
		assertEquals("1234567.89", e.getText().toString());
		// Removing only the decimals is allowed and leaves the trailing point.
		e.getText().delete(8, 10);
		assertEquals("1234567.", e.getText().toString());
	}

	private static EditText field() {
		return new EditText(RuntimeEnvironment.getApplication());
	}

	private static void assertText(EditText e, String typed, String shown) {
		e.setText(typed);
		assertEquals(shown, e.getText().toString());
	}
}
