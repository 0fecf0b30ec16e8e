/*
 * Drives account creation across its screens: the create-account view of MainActivity, then
 * VerifyPincode, SelectionQuestion and AccountUser, and finally a login with the new user. follow
 * builds each screen from the intent the previous one recorded, and it also checks which activity
 * was requested. refused taps a button and expects an alert with an exact message and no new
 * activity. click runs the main looper after the tap, so background requests finish before any
 * assertion. Other tests point services.host at a closed port to show that requests are refused
 * while the services are down.
 */
package com.jalrerex;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CreateAccountTest extends AppTest {

	private MainActivity main;

	@Before
	public void openCreateAccount() {
		// The six question texts are cleared so a question chosen in an earlier test does not
		// count as chosen here.
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.toggleAccountIsChecked = true;
		GlobalClass.textQuestion1 = GlobalClass.textQuestion2 = GlobalClass.textQuestion3 = null;
		GlobalClass.textQuestion4 = GlobalClass.textQuestion5 = GlobalClass.textQuestion6 = null;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// displayView switches MainActivity to its create-account screen before each test.
		main.displayView(MainActivity.CREATE_ACCOUNT);
	}

	// Account number + mobile -> PIN (wrong one refused) -> question (none refused) -> user, who can then log in.
	@Test
	public void createsAccountThroughPinQuestionAndUser() {
		// btnSelection switches the ID field from Emirates ID to account ID; the label check
		// confirms the switch.
		main.findViewById(R.id.btnSelection).performClick();
		assertEquals("Account ID", text(main, R.id.emirateid));
		type(main, R.id.edtEmiratesId, "1234567890");
		type(main, R.id.edtMobileNumber, "0501234567");
		click(main, R.id.btnGetPinCode);
		// The mobile number typed as 0501234567 comes back in the toast grouped as 050-1234567.
		assertEquals("A PIN has been sent by SMS to 050-1234567", ShadowToast.getTextOfLatestToast());
		// pinFor gives the PIN the services issued for that account, or null when none was issued,
		// as for the unknown account below.
		String pin = services.pinFor("1234567890");
		VerifyPincode verify = follow(main, VerifyPincode.class);
		// The wrong PIN never equals the real one: if the issued PIN is 0000 the test types 1111,
		// otherwise it types 0000.
		type(verify, R.id.edtPin, pin.equals("0000") ? "1111" : "0000");
		refused(verify, R.id.btnverifypin, "Invalid Pincode Number");
		type(verify, R.id.edtPin, pin);
		click(verify, R.id.btnverifypin);
		SelectionQuestion question = follow(verify, SelectionQuestion.class);
		// Continue is refused while no question row has been ticked.
		refused(question, R.id.btncontinue, "Please Select Any Question");
		question.findViewById(R.id.llpartialDisconnection).performClick();
		type(question, R.id.edtAnswer, "Falcon");
		click(question, R.id.btncontinue);
		AccountUser user = follow(question, AccountUser.class);
		register(user, "salem@mail.ae", "salem", "Secret1", "Secret1");
		assertEquals("User salem created", ShadowToast.getTextOfLatestToast());
		// Logging in with the new username and password must start a MainActivity, which follow
		// asserts.
		main.displayView(MainActivity.LOGIN);
		type(main, R.id.edtUserName, "salem");
		type(main, R.id.edtPassword, "Secret1");
		click(main, R.id.buttonLogin);
		follow(main, MainActivity.class);
	}

	// Rules: empty ID (label per toggle) or mobile, unknown account, empty PIN, empty answer, empty user fields, password mismatch.
	@Test
	public void refusesMissingOrWrongInput() {
		// With no ID entered, the message names the Emirates ID; after btnSelection it names the
		// account ID instead.
		refused(main, R.id.btnGetPinCode, "Please Enter Emirates ID");
		main.findViewById(R.id.btnSelection).performClick();
		refused(main, R.id.btnGetPinCode, "Please Enter AccountID");
		type(main, R.id.edtEmiratesId, "9999999999");
		// An ID without a mobile number is refused before any request is made.
		refused(main, R.id.btnGetPinCode, "Please Enter Valid Mobile Number");
		type(main, R.id.edtMobileNumber, "0501234567");
		// 9999999999 is unknown to the services, so the request is refused and no PIN is issued
		// for it.
		refused(main, R.id.btnGetPinCode, "Invalid Emirates ID & Mobile Number");
		assertNull(services.pinFor("9999999999"));
		// btnAlreadyPincode goes straight to PIN entry without requesting a PIN.
		click(main, R.id.btnAlreadyPincode);
		VerifyPincode verify = follow(main, VerifyPincode.class);
		refused(verify, R.id.btnverifypin, "Please Enter Pincode Number");
		// SelectionQuestion and AccountUser are built without intents so that their own checks can
		// be tested outside the flow.
		SelectionQuestion question = Robolectric.buildActivity(SelectionQuestion.class).setup().get();
		question.findViewById(R.id.llcompleteDisconnection).performClick();
		refused(question, R.id.btncontinue, "Please Enter Answer ");
		AccountUser user = Robolectric.buildActivity(AccountUser.class).setup().get();
		// The user fields are checked in order (email, username, password, confirmation), each
		// refused while it is empty.
		refused(user, R.id.btncreateuser, "Enter EmailId");
		type(user, R.id.edtEmail, "salem@mail.ae");
		refused(user, R.id.btncreateuser, "Enter Username");
		type(user, R.id.edtusername, "salem");
		refused(user, R.id.btncreateuser, "Enter Password");
		type(user, R.id.edtPassword, "Secret1");
		refused(user, R.id.btncreateuser, "Enter ConfirmPassword");
		// Once all four fields are filled, a confirmation that differs from the password gives the
		// combined invalid message.
		type(user, R.id.edtconfirm, "Secret2");
		refused(user, R.id.btncreateuser, "Invalid EmailId,UserName,MobileNumber &Password ");
	}

	// Rule: the seventh row has no question, so ticking it after another row leaves none chosen.
	@Test
	public void seventhRowLeavesNoQuestion() {
		SelectionQuestion question = Robolectric.buildActivity(SelectionQuestion.class).setup().get();
		question.findViewById(R.id.llpartialDisconnection).performClick();
		// llFire is the seventh row; ticking it after llpartialDisconnection leaves no question
		// chosen, even with an answer typed.
		question.findViewById(R.id.llFire).performClick();
		type(question, R.id.edtAnswer, "Falcon");
		refused(question, R.id.btncontinue, "Please Select Any Question");
	}

	// Rule: neither a PIN request nor a registration writes the ID or the mobile number to the log.
	@Test
	public void logsNoIdOrMobile() {
		type(main, R.id.edtEmiratesId, "1234567890");
		type(main, R.id.edtMobileNumber, "0501234567");
		click(main, R.id.btnGetPinCode);
		register(Robolectric.buildActivity(AccountUser.class).setup().get(), "salem@mail.ae", "salem", "Secret1", "Secret1");
		assertEquals("User salem created", ShadowToast.getTextOfLatestToast());
		// The fragment 1234567 is part of both the ID 1234567890 and the mobile 0501234567, so one
		// check covers both; the log tag names any failing entry.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.tag, String.valueOf(item.msg).contains("1234567"));
		}
	}

	// Error path: with the services unreachable the PIN request and the registration are refused, also after ones that went through.
	@Test
	public void refusesWhenServicesDown() {
		// The working host is saved so it can be restored halfway through.
		String host = services.host();
		type(main, R.id.edtEmiratesId, "1234567890");
		type(main, R.id.edtMobileNumber, "0501234567");
		// AccountUser is built while the services are still reachable; only its button taps happen
		// while they are down.
		AccountUser user = Robolectric.buildActivity(AccountUser.class).setup().get();
		// Port 1 on the loopback address stands for services that cannot be reached.
		System.setProperty("services.host", "http://127.0.0.1:1");
		refused(main, R.id.btnGetPinCode, "Invalid Emirates ID & Mobile Number");
		register(user, "salem@mail.ae", "salem", "Secret1", "Secret1");
		// register itself asserts nothing, so the alert is read here.
		assertEquals("Invalid EmailId,UserName,MobileNumber &Password ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		System.setProperty("services.host", host);
		click(main, R.id.btnGetPinCode);
		follow(main, VerifyPincode.class);
		// The user fields are still filled from register, so a tap alone retries the registration.
		click(user, R.id.btncreateuser);
		assertEquals("User salem created", ShadowToast.getTextOfLatestToast());
		// Cutting the services off again shows that an earlier success does not let later requests
		// through.
		System.setProperty("services.host", "http://127.0.0.1:1");
		refused(main, R.id.btnGetPinCode, "Invalid Emirates ID & Mobile Number");
		refused(user, R.id.btncreateuser, "Invalid EmailId,UserName,MobileNumber &Password ");
	}

	// Error path: leaving the screen while the PIN request runs starts nothing.
	@Test
	public void leavingDuringPinRequestStartsNothing() {
		type(main, R.id.edtEmiratesId, "1234567890");
		type(main, R.id.edtMobileNumber, "0501234567");
		// The tap is not followed by idle, so the request's result is still queued when its dialog
		// is cancelled and the screen changes.
		main.findViewById(R.id.btnGetPinCode).performClick();
		ShadowDialog.getLatestDialog().cancel();
		main.displayView(MainActivity.PAYMENTS);
		// Only now does the queued result run; it must start no activity.
		idle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * Fills the four user fields and taps create, leaving the outcome for the caller to check.
	 */
	private static void register(Activity user, String email, String name, String password, String confirm) {
		type(user, R.id.edtEmail, email);
		type(user, R.id.edtusername, name);
		type(user, R.id.edtPassword, password);
		type(user, R.id.edtconfirm, confirm);
		click(user, R.id.btncreateuser);
	}

	private static void refused(Activity activity, int button, String message) {
		click(activity, button);
		// The latest alert must carry exactly this message, and the tap must have started no
		// activity.
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails at once if the screen requested a different activity than the one expected.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// idle runs the main thread's queue, so the results of background tasks are handled before
		// the caller goes on.
		idle();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
