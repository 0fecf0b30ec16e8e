package com.jalrerex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

/**
 * Binds to ScheduleService and asks it to set bill reminders. The callers bind and then set a
 * reminder from a dialog button; binding is asynchronous, so a reminder asked for before the
 * connection has arrived is set right away through AlarmTask with this client's context, which
 * schedules the same alarm the service would.
 */
public class ScheduleClient {

	private final Context mContext;
	// The bound service; null until the connection arrives or when the binder was not ours.
	private ScheduleService mBoundService;
	private boolean mIsBound;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			// A binder from another process would be a proxy and not a ServiceBinder.
			// mBoundService then stays null and the AlarmTask fallback is used.
			if (service instanceof ScheduleService.ServiceBinder) {
				mBoundService = ((ScheduleService.ServiceBinder) service).getService();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			// Until the service reconnects, reminders go through the AlarmTask fallback.
			mBoundService = null;
		}
	};

	public ScheduleClient(Context context) {
		mContext = context;
	}

	/**
	 * Starts binding; the service is created if needed and lives while bound.
	 */
	public void doBindService() {
		try {
			// bindService returns false when the service cannot be bound, and doUnbindService then
			// skips unbinding.
			mIsBound = mContext.bindService(new Intent(mContext, ScheduleService.class),
					mConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Log.e("ScheduleClient", "bind failed", e);
			mIsBound = false;
		}
	}

	/**
	 * Reminder one day after the given time (the "tomorrow" button).
	 */
	public void setAlarmForNotification(Calendar c) {
		if (mBoundService != null) {
			mBoundService.setAlarm(c);
		} else {
			new AlarmTask(mContext, c).run();
		}
	}

	/**
	 * Reminder one hour after the given time (the "after one hour" button).
	 */
	public void setAlarmForNotification1(Calendar c) {
		if (mBoundService != null) {
			mBoundService.setAlarm1(c);
		} else {
			new AlarmTask(mContext, c).run1();
		}
	}

	/**
	 * Cancels the reminder either method set: AlarmTask's request code 0 and NotifyService intent.
	 */
	public void cancelAlarmForNotification() {
		((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE))
				.cancel(PendingIntent.getService(mContext, 0, new Intent(mContext, NotifyService.class), 0));
	}

	/**
	 * Safe to call when not bound, or more than once.
	 */
	public void doUnbindService() {
		if (mIsBound) {
			try {
				mContext.unbindService(mConnection);
			} catch (Exception e) {
				Log.e("ScheduleClient", "unbind failed", e);
			}
			// The state is cleared even when unbind threw, so a second call does nothing.
			mIsBound = false;
			mBoundService = null;
		}
	}
}
