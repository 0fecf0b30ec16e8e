/*
 * Checks that the info icon on a listed Payments account leads to a Payments screen showing that
 * account's bill and its electricity and water consumption. listAccount types an account on
 * Payments in English, presses Done and returns the first list row. openBill taps that row's info
 * icon and builds a MainActivity from the intent the tap recorded. The test then reads the bill
 * and consumption fields from the new activity's views.
 */
package com.jalrerex;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BillDetailsTest extends AppTest {

	/** Opens Payments in English, types the account and presses Done; returns the first list row. */
	static View listAccount(String account) {
		// Each test sets the global settings it depends on before the activity is built, so the
		// screen starts in English with auto-add on.
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.toggleAutoAddAcIsChecked = true;
		GlobalClass.BillClass = "A";
		GlobalClass.waterString = "empty";
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AutoCompleteTextView field = main.findViewById(R.id.edtBarcodeNumber);
		field.setText(account);
		// Sending IME_ACTION_DONE acts like pressing Done on the keyboard, which starts the
		// lookup; idle then runs the queued result so the list is filled.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		ListView list = main.findViewById(R.id.lst_account);
		// populateItems lays out the ListView's rows; without it getChildAt(0) would find no child
		// view.
		shadowOf(list).populateItems();
		return list.getChildAt(0);
	}

	/** Follows the activity the row's info tap started; returns the bill view of the new Payments. */
	static View openBill(View row) {
		row.findViewById(R.id.ivInfoEnglish).performClick();
		idle();
		// Robolectric records the started intent but does not launch it, so the test takes the
		// intent and builds the new MainActivity itself.
		Intent next = shadowOf((Activity) row.getContext()).getNextStartedActivity();
		Activity bill = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// The root view is returned so later id lookups search the whole window, not only the
		// rlmain subtree.
		return bill.findViewById(R.id.rlmain).getRootView();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// The row's info icon fetches the bill and consumption and Payments shows them.
	@Test
	public void infoIconShowsTheBillAndConsumption() {
		View row = listAccount("1234567890");
		// layoutEnglish is the English bill panel; its being visible shows the English layout was
		// chosen.
		View bill = openBill(row).findViewById(R.id.layoutEnglish);
		assertEquals(View.VISIBLE, bill.getVisibility());
		assertEquals("900000000101", text(bill, R.id.tvInvoiceNumberEnglish));
		assertEquals("2025-05-01", text(bill, R.id.tvInvoiceDateEnglish));
		assertEquals("1250.75", text(bill, R.id.tvAccountPaymentEnglish));
		assertEquals("1234567890", text(bill, R.id.tvAccountNumberEnglish));
		// The consumption fields are found from the root view rather than from the bill panel.
		View root = bill.getRootView();
		assertEquals("2850", text(root, R.id.totalConsumptionElectricityen));
		assertEquals("KWH", text(root, R.id.unitElectricityen));
		assertEquals("845.50", text(root, R.id.priceElectricityen));
		assertEquals("9800", text(root, R.id.totalConsumptionWateren));
		assertEquals("IG", text(root, R.id.unitWateren));
		assertEquals("405.25", text(root, R.id.priceWateren));
	}
}
