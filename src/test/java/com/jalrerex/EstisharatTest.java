/*
 * Covers consultation requests. The add item on the Consultations screen of MainActivity opens
 * NewEstisharatActivity, which sends the case to the services, stores it through DatabaseHandler
 * and closes on success. openForm keeps the host activity's controller and pauses it, as happens
 * when the form covers it. Resuming the host afterwards lets the test check that the list shows
 * the new case. submit fills the account and mobile and runs the looper so the request's result is
 * handled.
 */
package com.jalrerex;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EstisharatTest extends AppTest {

	private ActivityController<MainActivity> host;

	@Before
	public void english() {
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.waterString = "empty";
	}

	// A consultation for a known account is created, stored and listed on Consultations after returning.
	@Test
	public void consultationIsCreatedStoredAndListed() {
		NewEstisharatActivity form = openForm();
		submit(form, "1234567890", "0501234567");
		assertEquals("Request submitted successfully!", ShadowToast.getTextOfLatestToast());
		// A successful request closes the form.
		assertTrue(form.isFinishing());
		Map<String, String> sent = services.cases().get(0);
		assertEquals("3100000011", sent.get("PersonID"));
		// The services receive the mobile number as 050-1234567, while the list shows it as typed.
		assertEquals("050-1234567", sent.get("MobilePhoneNumber"));
		// The host is resumed only after the form has finished, and the list is read after that.
		host.resume();
		ListView list = host.get().findViewById(R.id.listEmergency);
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		// The row shows the case id the services received, with a Case ID prefix.
		assertEquals("Case ID " + sent.get("CCBCaseID"), ((TextView) row.findViewById(R.id.caseId)).getText().toString());
		assertEquals("Mobile 0501234567", ((TextView) row.findViewById(R.id.mobileId)).getText().toString());
		assertEquals("Account 1234567890", ((TextView) row.findViewById(R.id.accountId)).getText().toString());
	}

	// A short mobile number and an unknown account are refused and nothing is stored.
	@Test
	public void shortMobileAndUnknownAccountAreRefused() {
		NewEstisharatActivity form = openForm();
		// 050123 has only six digits and is refused before the account is looked up.
		submit(form, "1234567890", "050123");
		assertEquals("Mobile number is not valid", ShadowToast.getTextOfLatestToast());
		// The account 9999999999 is unknown, so the request is refused after the lookup.
		submit(form, "9999999999", "0501234567");
		assertEquals("Please check the information entered and try again!", ShadowToast.getTextOfLatestToast());
		// After both refusals the form stays open, nothing has reached the services and nothing is
		// stored locally.
		assertFalse(form.isFinishing());
		assertTrue(services.cases().isEmpty());
		assertTrue(new DatabaseHandler(form).getAllContacts().isEmpty());
	}

	private NewEstisharatActivity openForm() {
		host = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf((ListView) host.get().findViewById(R.id.list_slidermenu)).performItemClick(MainActivity.ESTISHARAT);
		shadowOf(host.get()).clickMenuItem(MainActivity.MENU_ADD);
		NewEstisharatActivity form = Robolectric.buildActivity(NewEstisharatActivity.class,
				shadowOf(host.get()).getNextStartedActivity()).setup().get();
		// Pausing the host here lets the later resume refresh its list.
		host.pause();
		return form;
	}

	private static void submit(NewEstisharatActivity form, String account, String mobile) {
		((TextView) form.findViewById(R.id.accountNoEdt)).setText(account);
		((TextView) form.findViewById(R.id.mobileNoedt)).setText(mobile);
		// The tap is followed by idle so the request's result, whether toast or finish, is handled
		// before the checks.
		form.findViewById(R.id.submitButton).performClick();
		idle();
	}
}
