/*
 * Checks login on MainActivity against an account that is created through AccountUser before each
 * test. The setup fills GlobalClass statics before AccountUser is built, types email, user name,
 * password and confirmation, and presses create; it then builds MainActivity and shows LOGIN, so
 * every test can assume user salem with password Secret1. login types both fields and presses
 * Login. Results are read from the latest alert dialog, from the next started intent and from the
 * LoggedIn default preference.
 */
package com.jalrerex;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

	/**
	 * Rebuilt before each test and left showing the login view.
	 */
	private MainActivity main;

	@Before
	public void registerAndOpenLogin() {
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.toggleAccountIsChecked = false;
		GlobalClass.EmiratesId = "1234567890";
		GlobalClass.newStringMobilevalid = "050-1234567";
		GlobalClass.textQuestion = "What is your nick name?";
		GlobalClass.textReturnAnswer = "Falcon";
		GlobalClass.waterString = "empty";
		// The account is created before MainActivity is built, so the logins below have a user to
		// find.
		Activity user = Robolectric.buildActivity(AccountUser.class).setup().get();
		type(user, R.id.edtEmail, "salem@mail.ae");
		type(user, R.id.edtusername, "salem");
		type(user, R.id.edtPassword, "Secret1");
		type(user, R.id.edtconfirm, "Secret1");
		user.findViewById(R.id.btncreateuser).performClick();
		idle();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// displayView switches straight to the login view, without the slide menu.
		main.displayView(MainActivity.LOGIN);
	}

	// The registered user logs in: MainActivity (Payments) opens and LoggedIn is stored.
	@Test
	public void registeredUserLogsIn() {
		login("salem", "Secret1");
		// Success starts a new MainActivity rather than changing the fragment in main.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("LoggedIn", false));
		// Built from that intent, the new activity must open on PAYMENTS.
		MainActivity next = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(MainActivity.PAYMENTS, next.getCurrentPosition());
	}

	// Rules: an empty field and a wrong password are refused; nothing opens, LoggedIn stays unset.
	@Test
	public void refusesEmptyFieldAndWrongPassword() {
		// An empty password gives a different message from a wrong one, so the empty-field check
		// is told apart from the password check.
		login("salem", "");
		assertEquals("Enter UserName & Password", latestMessage());
		login("salem", "Secret2");
		assertEquals("Invalid UserName & Password", latestMessage());
		// Returns null only if neither refused login started an activity.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("LoggedIn", false));
	}

	// "forgot password" opens ForgotPasswordActivity showing the CreateAccount screen.
	@Test
	public void forgotPasswordShowsCreateAccount() {
		main.findViewById(R.id.textViewforgotpassword).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
		Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
		assertEquals("Forgot Password", forgot.getTitle().toString());
		assertTrue(forgot.getFragmentManager().findFragmentById(android.R.id.content) instanceof CreateAccount);
		assertTrue(forgot.findViewById(R.id.btnGetPinCode).isShown());
	}

	// Error path: with the services unreachable a login is refused, also after one that went through.
	@Test
	public void refusesLoginWhenServicesDown() {
		// The original host is saved so that it can be restored for the second login.
		String host = services.host();
		// Pointing services.host at an address the test treats as unreachable must give the same
		// refusal as a wrong password.
		System.setProperty("services.host", "http://127.0.0.1:1");
		login("salem", "Secret1");
		assertEquals("Invalid UserName & Password", latestMessage());
		System.setProperty("services.host", host);
		// With the host restored, the same credentials go through, so the earlier refusal came
		// from the address alone.
		login("salem", "Secret1");
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// A login that went through must not let a later one succeed once the services are
		// unreachable again.
		System.setProperty("services.host", "http://127.0.0.1:1");
		login("salem", "Secret1");
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private void login(String user, String password) {
		// setText replaces what is in the field, so repeated calls never add up.
		type(main, R.id.edtUserName, user);
		type(main, R.id.edtPassword, password);
		main.findViewById(R.id.buttonLogin).performClick();
		idle();
	}

	/**
	 * Returns the message of the most recent alert; if an action shows no new dialog, an older
	 * message is still returned.
	 */
	private static String latestMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
