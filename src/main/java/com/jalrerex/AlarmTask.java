package com.jalrerex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules a single NotifyService start relative to the given date; run adds one day, run1 adds
 * one hour.
 */
public class AlarmTask implements Runnable{
	// The date selected for the alarm 
	private final Calendar date;
	// The android system alarm manager
	private final AlarmManager am;
	// Your context to retrieve the alarm manager from
	private final Context context;
	/**
	 * The alarm manager is fetched once here from the given context.
	 */
	public AlarmTask(Context context, Calendar date) {
		this.context = context;
		this.am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		this.date = date;
	}
	@Override
	public void run() {
		// Request to start are service when the alarm date is upon us
		// We don't start an activity as we just want to pop up a notification into the system bar not a full activity
		Intent intent = new Intent(context, NotifyService.class);
		// NotifyService is started with this extra set to true.
		intent.putExtra("com.example.tut.service.INTENT_NOTIFY", true);
		// Request code 0 and an identical intent yield the same PendingIntent, so each new alarm
		// replaces any earlier one set by run or run1.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		// Sets an alarm - note this alarm will be lost if the phone is turned off and on again
		
		am.set(AlarmManager.RTC, date.getTimeInMillis()+AlarmManager.INTERVAL_DAY, pendingIntent);
	}
	
	
	/**
	 * Same as run but fires one hour after the date instead of one day.
	 */
	public void run1() {
		// Request to start are service when the alarm date is upon us
		// We don't start an activity as we just want to pop up a notification into the system bar not a full activity
		Intent intent = new Intent(context, NotifyService.class);
		intent.putExtra("com.example.tut.service.INTENT_NOTIFY", true);
		PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
		// Sets an alarm - note this alarm will be lost if the phone is turned off and on again
		
		am.set(AlarmManager.RTC, date.getTimeInMillis()+AlarmManager.INTERVAL_HOUR, pendingIntent);
	}
	
	
	
	

}
