package com.jalrerex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the alarm AlarmTask sets. When the start carries INTENT_NOTIFY it posts the bill
 * reminder, then stops itself.
 */
public class NotifyService extends Service {

	/**
	 * The extra AlarmTask puts on the intent.
	 */
	public static final String INTENT_NOTIFY = "com.example.tut.service.INTENT_NOTIFY";
	/**
	 * The id that CustomList, Payments and BillNotificationInfoActivity cancel.
	 */
	public static final int NOTIFICATION = 142;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, or one without the extra, posts nothing.
		if (intent != null && intent.getBooleanExtra(INTENT_NOTIFY, false)) {
			showNotification();
		}
		// The service stops after every start, posted or not. START_NOT_STICKY keeps the system
		// from restarting it.
		stopSelf();
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Tapping the notification opens the bill screen, which reads the bill from GlobalClass.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification() {
		String title = getString(R.string.app_name);
		String text;
		if (GlobalClass.toggleEnglishLanguage) {
			text = "Reminder: your bill is due";
		} else {
			text = "تذكير: موعد دفع فاتورتك";
		}
		// Request code 0 with no flags reuses a matching existing PendingIntent, so every reminder
		// opens the same screen.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, BillNotificationInfoActivity.class), 0);
		// Auto-cancel removes the notification when it is tapped. The other screens cancel it by
		// NOTIFICATION.
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(R.drawable.aadc_app_icon)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(text)
				.setWhen(System.currentTimeMillis())
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Posting with the same id replaces an earlier reminder instead of adding a second one.
		mNM.notify(NOTIFICATION, notification);
	}
}
