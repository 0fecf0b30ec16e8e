/*
 * Tests the account list on the Payments screen. Typing an account number and pressing Done looks
 * the account up, adds a row, stores it in the app database and updates the total; refused numbers
 * show a dialog or a toast. type submits one number through the Done action, assertRow reads one
 * row, tick clicks a row's select icon, and stored reads the rows back through DatabaseOperations.
 * getChildAt returns only rows that are laid out, so the tall screen set by the qualifiers keeps
 * the rows checked here in view.
 */
package com.jalrerex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import servicestub.ServicesStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w411dp-h891dp")
public class PaymentsAccountsTest extends AppTest {

	/**
	 * Expected name text for account 1234567890 in the English row, made of the name and the
	 * property type joined by " - ".
	 */
	private static final String AHMED = "\u202AAhmed Saeed Al Mansoori\u202C - \u202AVilla\u202C";
	/**
	 * Expected name text for account 2345678901, in the same form as AHMED.
	 */
	private static final String FATIMA = "\u202B\u0641\u0627\u0637\u0645\u0629 \u0639\u0644\u064a \u0627\u0644\u0643\u0639\u0628\u064a\u202C - \u202AFlat\u202C";

	@Test // 10 digits and Done list the account, store it and add to the total; 9 digits, a duplicate and an unknown account refused
	public void addAccount() {
		MainActivity a = openPayments(true);
		type(a, R.id.edtBarcodeNumber, "123456789");
		// Nine digits are refused before any lookup, with a message giving the 10-digit minimum.
		assertEquals("Enter Account Number Should Be Miniumum Of 10 Digits", message());
		type(a, R.id.edtBarcodeNumber, "1234567890");
		type(a, R.id.edtBarcodeNumber, "2345678901");
		// The expected due text has a backspace character between the label and the date.
		assertRow(a, 0, AHMED, "1250.75", "DUE :\b2025-05-25");
		assertRow(a, 1, FATIMA, "0.00", "DUE :\b2025-05-27");
		// The total is the sum of the listed amounts: 1250.75 + 0.00 = 1250.75.
		assertEquals("1250.75", text(a, R.id.edtBalance));
		// Four columns are read: number, amount, due date and name, one row per account in the
		// order added.
		assertEquals(List.of("1234567890 1250.75 2025-05-25 " + AHMED, "2345678901 0.00 2025-05-27 " + FATIMA), stored(a, 4));
		type(a, R.id.edtBarcodeNumber, "1234567890");
		// A number already in the list is refused with a dialog.
		assertEquals("Your account number is already added in the list", message());
		type(a, R.id.edtBarcodeNumber, "9999999999");
		// A number the service does not know gives a toast, not a dialog.
		assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edtBarcodeNumber, "3456789012");
		// After the refusals a third account is still listed, as row 2.
		assertRow(a, 2, "\u202AAl Ain Trading LLC\u202C - \u202ACommercial\u202C", "3420.00", "DUE :\b2025-05-22");
	}

	@Test // rule: on the Arabic screen the typed number is stored with the Arabic name and amount
	public void addAccountInArabic() {
		MainActivity a = openPayments(false);
		// The Arabic screen has its own number field.
		type(a, R.id.edtBarcodeNumber_Arabic, "1234567890");
		String name = "\u202B\u0623\u062d\u0645\u062f \u0633\u0639\u064a\u062f \u0627\u0644\u0645\u0646\u0635\u0648\u0631\u064a\u202C - \u202B\u0641\u064a\u0644\u0627\u202C";
		// The Arabic row shows the name in tvAccountNameArabic, and that same name is stored.
		assertEquals(name, text(list(a).getChildAt(0), R.id.tvAccountNameArabic));
		assertEquals(List.of("1234567890 1250.75 2025-05-25 " + name), stored(a, 4));
		type(a, R.id.edtBarcodeNumber_Arabic, "1234567890");
		// The duplicate message is the same text as on the English screen.
		assertEquals("Your account number is already added in the list", message());
	}

	@Test // A lookup lost on the network adds nothing, so the next lookup stores no stray account
	public void lookupLostOnNetworkAddsNothing() {
		MainActivity a = openPayments(true);
		type(a, R.id.edtBarcodeNumber, "1234567890");
		// With the network dropped, the lookup for 2345678901 is lost.
		dropNetwork();
		type(a, R.id.edtBarcodeNumber, "2345678901");
		// services is reassigned because the restart returns a new instance.
		services = ServicesStandIn.start();
		// The lost lookup gives the same toast as an unknown number.
		assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());
		type(a, R.id.edtBarcodeNumber, "3456789012");
		// Only the number column is read: 2345678901 must be absent, so the lost lookup stored
		// nothing and the next one stored only its own account.
		assertEquals(List.of("1234567890", "3456789012"), stored(a, 1));
	}

	@Test // Ticking rows sets the total, the pay button colour and the editable amount; a long press and Yes deletes
	public void selectAndDeleteAccounts() {
		MainActivity a = openPayments(true);
		type(a, R.id.edtBarcodeNumber, "1234567890");
		type(a, R.id.edtBarcodeNumber, "2345678901");
		// The total field stays locked until the rows are ticked.
		assertFalse(a.findViewById(R.id.edtBalance).isEnabled());
		tick(a, 1);
		// After clicking row 1, whose amount is 0.00, the total stays 1250.75, the field unlocks
		// and the pay button turns orange.
		assertPay(a, "1250.75", R.color.orange_color);
		assertTrue(a.findViewById(R.id.edtBalance).isEnabled());
		tick(a, 0);
		// Clicking row 0 takes its 1250.75 off, leaving 0.00, which locks the field and dims the
		// pay button.
		assertPay(a, "0.00", R.color.counter_text_color);
		assertFalse(a.findViewById(R.id.edtBalance).isEnabled());
		tick(a, 0);
		// A second click on row 0 puts its amount back.
		assertPay(a, "1250.75", R.color.orange_color);
		// A long press on row 1 asks to clear account 2345678901; Yes deletes it.
		list(a).getChildAt(1).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do You Want to Clear the History of Account ?", message());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("2345678901 Bill Id Cleared Successfully", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("1234567890"), stored(a, 1));
		// Deletion starts a new MainActivity, which reloads the list from the database with one
		// row left.
		MainActivity b = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		idle();
		assertEquals(1, list(b).getCount());
		assertRow(b, 0, AHMED, "1250.75", "DUE :\b2025-05-25");
	}

	private static void type(MainActivity a, int field, String number) {
		TextView view = a.findViewById(field);
		view.setText(number);
		// The Done action is what starts the lookup, and idle lets it finish before the next step.
		view.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
	}

	private static void tick(MainActivity a, int row) {
		list(a).getChildAt(row).findViewById(R.id.ivSelectAccountEnglish).performClick();
		idle();
	}

	private static void assertPay(MainActivity a, String total, int colour) {
		assertEquals(total, text(a, R.id.edtBalance));
		// The colour resource is resolved and compared with the button's current text colour.
		assertEquals(a.getColor(colour), ((TextView) a.findViewById(R.id.btnPayNow)).getCurrentTextColor());
	}

	private static void assertRow(MainActivity a, int i, String name, String amount, String due) {
		View row = list(a).getChildAt(i);
		assertEquals(name, text(row, R.id.tvAccountNameEnglish));
		assertEquals(amount, text(row, R.id.tvAccountPaymentEnglish));
		assertEquals(due, text(row, R.id.tvDueDateEnglish));
	}

	private static ListView list(MainActivity a) {
		return a.findViewById(R.id.lst_account);
	}

	private static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The stored account rows, each its first columns joined by spaces. */
	private static List<String> stored(MainActivity a, int columns) {
		// A new DatabaseOperations is opened on the activity, and try-with-resources closes the
		// cursor.
		DatabaseOperations db = new DatabaseOperations(a);
		List<String> rows = new ArrayList<>();
		try (Cursor c = db.getInformation(db)) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder(c.getString(0));
				// Columns 0 to columns - 1 must exist in the cursor.
				for (int i = 1; i < columns; i++) row.append(' ').append(c.getString(i));
				rows.add(row.toString());
			}
		}
		return rows;
	}
}
