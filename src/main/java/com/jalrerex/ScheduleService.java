package com.jalrerex;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Calendar;

/**
 * Bound service that sets the bill reminders through AlarmTask. ScheduleClient binds to it.
 */
public class ScheduleService extends Service {

	/**
	 * Handed to the binding client so it can call the service directly; both live in the same
	 * process.
	 */
	public class ServiceBinder extends Binder {
		ScheduleService getService() {
			// This returns the live instance. The cast works because client and service share a
			// process.
			return ScheduleService.this;
		}
	}

	private final IBinder mBinder = new ServiceBinder();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Nothing to do when started; it only works while bound.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Sets the reminder one day after the given time.
	 */
	public void setAlarm(Calendar c) {
		// The service is only the context here. The alarm belongs to the app and stays set after
		// the client unbinds.
		new AlarmTask(this, c).run();
	}

	/**
	 * Sets the reminder one hour after the given time.
	 */
	public void setAlarm1(Calendar c) {
		new AlarmTask(this, c).run1();
	}
}
