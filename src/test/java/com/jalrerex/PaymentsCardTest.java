/*
 * Tests paying listed accounts by card from the Payments screen. listed opens English Payments and
 * adds each account through the Done action. pay reveals the card form if it is hidden, fills card
 * number, expiry and CVV, and presses Pay Now, because the first press on a hidden form only shows
 * it. Outcomes are read from the latest alert, which lists each transaction as ID, amount and
 * status, and from services.outstanding, the balance held for an account. Payments are declined
 * until setApprovePayments(true) is called.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Locale;

import servicestub.ServicesStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaymentsCardTest extends AppTest {

	@Test // Pay Now opens the card form, refuses an empty card number, reports a declined and an approved payment
	public void payByCard() {
		MainActivity a = listed("1234567890");
		View pay = a.findViewById(R.id.btnPayNow);
		// The first press only reveals the card form.
		pay.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.rrlCreditInfo).getVisibility());
		// The second press, with the card number still empty, is refused.
		pay.performClick();
		assertEquals("Enter Card Number", message());
		pay(a, "1226");
		assertTrue(message(), message().endsWith("ID: 1234567890, Amount: 1250.75 Status: Failed\n"));
		// A declined payment leaves the outstanding balance unchanged.
		assertEquals("1250.75", services.outstanding("1234567890"));
		services.setApprovePayments(true);
		// The form is still filled from the declined try, so a single press pays once approvals
		// are on.
		pay.performClick();
		idle();
		assertTrue(message(), message().endsWith("ID: 1234567890, Amount: 1250.75 Status: Success\n"));
		// The approved payment clears the balance: 1250.75 - 1250.75 = 0.00.
		assertEquals("0.00", services.outstanding("1234567890"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// OK on the result dialog starts a new MainActivity, built from that intent here.
		MainActivity b = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		idle();
		View row = ((ListView) b.findViewById(R.id.lst_account)).getChildAt(0);
		// The row shows the paid-off amount as 0.0, while the total field keeps two decimals.
		assertEquals("0.0", ((TextView) row.findViewById(R.id.tvAccountPaymentEnglish)).getText().toString());
		assertEquals("0.00", ((TextView) b.findViewById(R.id.edtBalance)).getText().toString());
	}

	@Test // A barcode scan fills the account number (a cancelled one says so), a card scan the card number
	public void scanResults() {
		MainActivity a = openPayments(true);
		a.findViewById(R.id.imgScanBarCode).performClick();
		Intent scan = shadowOf(a).getNextStartedActivity();
		// The barcode scan is started as an intent with the zxing SCAN action.
		assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
		// The result is handed back through the shadow's receiveResult.
		shadowOf(a).receiveResult(scan, Activity.RESULT_CANCELED, null);
		assertEquals("Scan was Cancelled!", ShadowToast.getTextOfLatestToast());
		// The SCAN_RESULT extra only fills the field; Done still has to be pressed to look the
		// account up.
		shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "1234567890"));
		TextView account = a.findViewById(R.id.edtBarcodeNumber);
		assertEquals("1234567890", account.getText().toString());
		account.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		// The form is revealed first so that the card scan button can be used.
		a.findViewById(R.id.btnPayNow).performClick();
		a.findViewById(R.id.scanCreditCardButton).performClick();
		Intent card = shadowOf(a).getNextStartedActivity();
		assertEquals(CardIOActivity.class.getName(), card.getComponent().getClassName());
		shadowOf(a).receiveResult(card, Activity.RESULT_OK,
				new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111")));
		// The scanned card number is shown in groups of four.
		assertEquals("4111 1111 1111 1111", ((TextView) a.findViewById(R.id.edtCardNumber)).getText().toString());
	}

	@Test // A short expiry is refused; after a paid bill, a payment lost on the network is reported Failed
	public void shortExpiryAndLostPayment() {
		MainActivity a = listed("1234567890");
		// A one-digit expiry is refused before any payment is sent.
		pay(a, "1");
		assertEquals("Enter Month & Year", message());
		services.setApprovePayments(true);
		pay(a, "1226");
		assertTrue(message(), message().endsWith("Amount: 1250.75 Status: Success\n"));
		// The account is already paid, yet the payment after the dropped network still carries
		// 1250.75.
		dropNetwork();
		pay(a, "1226");
		// services is reassigned because the restart returns a new instance.
		services = ServicesStandIn.start();
		// The message keeps the earlier Success line and adds the Failed one for the lost payment.
		assertTrue(message(), message().endsWith("Amount: 1250.75 Status: Success\n\n ID: 1234567890, Amount: 1250.75 Status: Failed\n"));
	}

	@Test // With one of two accounts unticked, only the ticked one is paid, with the amount typed
	public void paysOnlyTickedAccounts() {
		MainActivity a = listed("1234567890", "3456789012");
		ListView list = a.findViewById(R.id.lst_account);
		// populateItems lays out the rows so that getChildAt(1) returns a view.
		shadowOf(list).populateItems();
		// Clicking the select icon of row 1 unticks 3456789012.
		list.getChildAt(1).findViewById(R.id.ivSelectAccountEnglish).performClick();
		set(a, R.id.edtBalance, "500.00");
		services.setApprovePayments(true);
		pay(a, "1226");
		assertEquals("Your Transaction(s) \n ID: 1234567890, Amount: 500.00 Status: Success\n", message());
		// Only the ticked account pays the typed 500.00: 1250.75 - 500.00 = 750.75, and 3456789012
		// keeps 3420.00.
		assertEquals("750.75", services.outstanding("1234567890"));
		assertEquals("3420.00", services.outstanding("3456789012"));
	}

	@Test // Paying two accounts closes every loading dialog
	public void payingTwoAccountsClosesEveryLoadingDialog() {
		MainActivity a = listed("1234567890", "3456789012");
		pay(a, "1226");
		// Approvals are off, so both payments fail, and the message ends with the second account.
		assertTrue(message(), message().endsWith("ID: 3456789012, Amount: 3420.00 Status: Failed\n"));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// No ProgressDialog may still be showing once both payments are done.
			assertFalse(d instanceof ProgressDialog && d.isShowing());
		}
	}

	@Test // Where the locale writes a decimal comma, the amount still goes as 1250.75
	public void amountSentAsTheServiceReadsIt() {
		// The German locale writes a decimal comma; a balance of 0.00 afterwards shows the amount
		// still went as 1250.75.
		Locale.setDefault(Locale.GERMANY);
		MainActivity a = listed("1234567890");
		services.setApprovePayments(true);
		pay(a, "1226");
		assertTrue(message(), message().endsWith("Amount: 1250.75 Status: Success\n"));
		assertEquals("0.00", services.outstanding("1234567890"));
	}

	/** Opens Payments in English and lists the accounts. */
	private static MainActivity listed(String... accounts) {
		// English is used, so the English number field exists.
		MainActivity a = openPayments(true);
		for (String account : accounts) {
			set(a, R.id.edtBarcodeNumber, account);
			((TextView) a.findViewById(R.id.edtBarcodeNumber)).onEditorAction(EditorInfo.IME_ACTION_DONE);
			// idle lets each lookup finish before the next number replaces the field.
			idle();
		}
		return a;
	}

	/** Opens the card form if it is not open, fills it with the expiry given and presses Pay Now. */
	private static void pay(MainActivity a, String expiry) {
		View pay = a.findViewById(R.id.btnPayNow);
		// Pressing Pay Now on a form that is already open would pay with the old values, so it is
		// pressed here only when the form is hidden.
		if (a.findViewById(R.id.rrlCreditInfo).getVisibility() != View.VISIBLE) {
			pay.performClick();
		}
		set(a, R.id.edtCardNumber, "4111111111111111");
		set(a, R.id.edtMonth, expiry);
		set(a, R.id.edtccv, "123");
		pay.performClick();
		idle();
	}

	/**
	 * Only sets the text; unlike listed, no Done action is sent.
	 */
	private static void set(MainActivity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String message() {
		// Returns null if no alert has been shown yet, and the next line then throws.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}
}
