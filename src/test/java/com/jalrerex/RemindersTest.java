/*
 * Robolectric tests of the reminder dialog, opened from a Payments row, from
 * BillNotificationInfoActivity and from the Payments bill view. Each test opens the dialog with
 * openReminder, then taps one-hour or tomorrow through tapAndCheckAlarm. That helper reads the
 * next alarm from the shared shadow alarm manager and checks when it fires. While an alarm is set,
 * the next tap on either button cancels it, and assertCancelled checks this through the toast text
 * and an empty alarm queue.
 */
package com.jalrerex;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemindersTest extends AppTest {

	/**
	 * Millisecond delays: 60 × 60 × 1000 = 3600000 for one hour, and 24 × HOUR = 86400000 for
	 * tomorrow.
	 */
	private static final long HOUR = 3600000L, DAY = 86400000L;

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Shadows of the application's own system services, so alarms and notifications posted by the
	 * code under test can be read back here.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** Taps the dialog button and returns the intent of the alarm it set, checking it fires after the given delay. */
	private Intent tapAndCheckAlarm(Dialog dialog, int button, long delay) {
		// The time is taken before the click, so trigger time minus now should come out close to
		// the expected delay.
		long now = Calendar.getInstance().getTimeInMillis();
		dialog.findViewById(button).performClick();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// Allows one minute of slack. For example, a one-hour tap at now = T passes if the trigger
		// lies between T + 3540000 and T + 3660000.
		assertTrue(Math.abs(alarm.triggerAtTime - now - delay) < 60000L);
		// Returns the intent inside the alarm's PendingIntent, which the first test hands to
		// NotifyService as if the alarm had fired.
		return shadowOf(alarm.operation).getSavedIntent();
	}

	private static Dialog openReminder(View icon) {
		icon.performClick();
		// Lets the click's queued work run before the latest dialog is read.
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private void assertCancelled() {
		// Trimming allows for whitespace around the toast text.
		assertEquals("Notification Cancelled", ShadowToast.getTextOfLatestToast().trim());
		// Null here means the cancel left no alarm scheduled at all.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	// The row's reminder sets one-hour and tomorrow alarms; the alarm posts 142, which opens the bill screen; a second tap cancels it.
	@Test
	public void rowReminderAlarmPostsNotificationAndSecondTapCancels() {
		View row = BillDetailsTest.listAccount("1234567890");
		// Makes a bindService call for ScheduleService connect to a real ScheduleService binder,
		// so the row's reminder goes through the bound path.
		shadowOf((Application) app).setComponentNameAndServiceForBindService(
				new ComponentName(app, ScheduleService.class),
				Robolectric.buildService(ScheduleService.class).create().get().onBind(null));
		Dialog dialog = openReminder(row.findViewById(R.id.ivReminderEnglish));
		Intent fired = tapAndCheckAlarm(dialog, R.id.btnDialogOneHour, HOUR);
		// Runs NotifyService with the alarm's intent, as the alarm would (flags 0, start id 1).
		Robolectric.buildService(NotifyService.class, fired).create().startCommand(0, 1);
		Notification note = notes.getNotification(142);
		assertEquals(BillNotificationInfoActivity.class.getName(),
				shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
		// With the one-hour alarm still set, this tap cancels it, and the posted notification 142
		// goes with it.
		dialog.findViewById(R.id.btnDialogOneHour).performClick();
		assertNull(notes.getNotification(142));
		assertCancelled();
		// After a cancel, the next tap sets a new alarm again.
		tapAndCheckAlarm(dialog, R.id.btnDialogTomorrow, DAY);
	}

	// BillNotificationInfoActivity's own reminder (ScheduleClient's unbound path): tomorrow, then a tap cancels, then one hour.
	@Test
	public void billScreenReminderTogglesBetweenSettingAndCancelling() {
		// These statics are read when the activity is set up: the language decides which icon is
		// visible, and the account number shows up in the toast.
		GlobalClass.toggleEnglishLanguage = true;
		GlobalClass.AccountNumber = "1234567890";
		Activity screen = Robolectric.buildActivity(BillNotificationInfoActivity.class).setup().get();
		Dialog dialog = openReminder(screen.findViewById(R.id.ivReminderEnglish));
		tapAndCheckAlarm(dialog, R.id.btnDialogTomorrow, DAY);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Notification set for: 1234567890"));
		// The tomorrow alarm is set, so a tap on the other button still cancels rather than
		// replacing it.
		dialog.findViewById(R.id.btnDialogOneHour).performClick();
		assertCancelled();
		tapAndCheckAlarm(dialog, R.id.btnDialogOneHour, HOUR);
	}

	// In Arabic the bill screen's visible reminder icon opens the reminder dialog.
	@Test
	public void billScreenReminderInArabic() {
		// In Arabic, the reminder is reached through the Arabic icon.
		GlobalClass.toggleEnglishLanguage = false;
		GlobalClass.AccountNumber = "1234567890";
		Activity screen = Robolectric.buildActivity(BillNotificationInfoActivity.class).setup().get();
		Dialog dialog = openReminder(screen.findViewById(R.id.ivReminderArabic));
		tapAndCheckAlarm(dialog, R.id.btnDialogOneHour, HOUR);
	}

	// The reminder on Payments' bill view sets an alarm and closes its dialog; the next tap cancels.
	@Test
	public void billViewReminderOnPayments() {
		// Takes the reminder icon inside the English layout of the bill view that openBill
		// returns.
		View icon = BillDetailsTest.openBill(BillDetailsTest.listAccount("1234567890"))
				.findViewById(R.id.layoutEnglish).findViewById(R.id.ivReminderEnglish);
		Dialog dialog = openReminder(icon);
		tapAndCheckAlarm(dialog, R.id.btnDialogOneHour, HOUR);
		// Setting the alarm closes the dialog, so the icon has to be tapped again to get a dialog
		// for the cancel.
		assertFalse(dialog.isShowing());
		dialog = openReminder(icon);
		dialog.findViewById(R.id.btnDialogTomorrow).performClick();
		assertCancelled();
	}
}
