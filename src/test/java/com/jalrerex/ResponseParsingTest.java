/*
 * Checks how reply fields become displayed names: the Arabic fallback for an empty English name in
 * a Payments row and its bill view, a table of getBestSuited cases run against both CustomList and
 * Payments, and the info icon's failure path when the services host cannot be reached.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static com.jalrerex.BillDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ResponseParsingTest extends AppTest {

	/**
	 * Unicode directional marks: expected English text is wrapped as LRE…PDF and Arabic text as
	 * RLE…PDF.
	 */
	private static final String LRE = "\u202A", RLE = "\u202B", PDF = "\u202C";
	private static final String ARABIC_NAME = "فاطمة علي الكعبي";

	// Rule: a reply's empty English name falls back to the Arabic one, in the Payments row and in CustomList's bill view.
	@Test
	public void emptyEnglishNameFallsBackToArabicInRowAndBill() {
		View row = BillDetailsTest.listAccount("2345678901");
		// The row joins the wrapped name and the wrapped premises type with " - ". The name here
		// is the Arabic one, because the reply's English name is empty.
		assertEquals(RLE + ARABIC_NAME + PDF + " - " + LRE + "Flat" + PDF, text(row, R.id.tvAccountNameEnglish));
		assertEquals("0.00", text(row, R.id.tvAccountPaymentEnglish));
		View bill = BillDetailsTest.openBill(row).findViewById(R.id.layoutEnglish);
		assertEquals(RLE + ARABIC_NAME + PDF, text(bill, R.id.tvPesonNamerEnglish));
		assertEquals(LRE + "Flat" + PDF, text(bill, R.id.tvPremisesTyperEnglish));
		assertEquals("0.00", text(bill, R.id.tvAccountPaymentEnglish));
	}

	// Rule: getBestSuited (CustomList's and Payments') prefers the screen language, falls back to the other, else "N/A".
	@Test
	public void bestSuitedPrefersTheLanguageAndFallsBack() throws Exception {
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.BillClass = "A";
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Payments payments = (Payments) main.getFragmentManager().findFragmentById(R.id.frame_container);
		CustomList list = new CustomList(main, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(),
				new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), payments);
		// Each case is {language is English, reply JSON, expected text}. For example, "true" with
		// {e:'',a:'B'} prefers English, finds it empty and gives RLE + "B" + PDF, while two empty
		// or missing names give "N/A". Unquoted keys and single quotes are accepted by org.json's
		// lenient parser.
		String[][] cases = {
				{"true", "{e:'A',a:'B'}", LRE + "A" + PDF}, {"true", "{e:'',a:'B'}", RLE + "B" + PDF},
				{"true", "{a:'B'}", RLE + "B" + PDF}, {"true", "{e:'',a:''}", "N/A"},
				{"false", "{e:'A',a:'B'}", RLE + "B" + PDF}, {"false", "{e:'A',a:''}", LRE + "A" + PDF},
				{"false", "{e:'A'}", LRE + "A" + PDF}, {"false", "{}", "N/A"}};
		for (String[] c : cases) {
			GlobalClass.toggleEnglishLanguage = Boolean.parseBoolean(c[0]);
			JSONObject map = new JSONObject(c[1]);
			// Payments' getBestSuited reads its hashMap field rather than taking the reply as an
			// argument, so the same reply is stored there before the call.
			payments.hashMap = map;
			// The reply JSON is the assertion message, so a failure names its case.
			assertEquals(c[1], c[2], list.getBestSuited(map, "e", "a"));
			assertEquals(c[1], c[2], payments.getBestSuited("e", "a"));
		}
	}

	// Error path: with the services unreachable the info tap starts nothing and closes its progress dialog.
	@Test
	public void infoTapWithServicesDownStaysOnTheList() {
		View row = BillDetailsTest.listAccount("1234567890");
		// Port 1 on the local machine, where nothing is expected to listen, so the service call
		// fails.
		System.setProperty("services.host", "http://127.0.0.1:1");
		row.findViewById(R.id.ivInfoEnglish).performClick();
		// The progress dialog is captured right after the tap, before idle() lets the failing
		// request finish.
		Dialog progress = ShadowDialog.getLatestDialog();
		idle();
		assertNull(shadowOf((Activity) row.getContext()).getNextStartedActivity());
		assertFalse(progress.isShowing());
	}
}
