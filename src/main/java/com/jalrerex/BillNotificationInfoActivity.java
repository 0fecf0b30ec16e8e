/*
 * Shows one bill's amount, account number, invoice id and invoice date, all read from GlobalClass
 * statics, in paired English and Arabic view sets, and shows only the set chosen by
 * GlobalClass.toggleEnglishLanguage. The English pay button stores a marker in
 * GlobalClass.BillClass and then opens MainActivity. Either reminder icon opens a dialog and binds
 * a fresh ScheduleClient. From the dialog the user can hand the current time to that client for a
 * reminder reported as one hour later or one day later. The shared state flag makes the next tap
 * on either dialog button cancel the notification and alarm instead of scheduling. onDestroy
 * unbinds whichever client was bound last.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class BillNotificationInfoActivity extends Activity 
{

	/**
	 * Holds this activity so the anonymous listeners below can pass it as a Context, since inside
	 * them this refers to the listener.
	 */
	final Context context = this;

	private RelativeLayout relativeLayout1;
	private TextView textpayment;
	private ImageButton btnMenu_icon;
	private ImageView imageView1;
	private RelativeLayout rlmain;

	private EditText edtBalance;
	private TextView txtAed;
	private TextView btnPayNow;
	private EditText edtBalance_Arabic;
	private TextView txtAed_Arabic;
	private TextView btnPayNow_Arabic;
	private RelativeLayout rrl3_English;
	private RelativeLayout rrl2_English;
	private RelativeLayout rrl1;
	private RelativeLayout rlInfoEnglish;
	private LinearLayout rlTempEnglish;
	private TextView tvAccountNameEnglish;
	private ImageView ivReminderEnglish;
	private TextView tvTempNumberEnglish;
	private TextView tvAccountNumberEnglish;
	private TextView tvTempInvoiceDateEnglish;
	private TextView tvInvoiceNumberEnglish;
	private TextView tvTempInvoiceNumberEnglish;
	private TextView tvInvoiceDateEnglish;
	private TextView tvTotalamountEnglish;
	private TextView tvAccountPaymentEnglish;
	private TextView tvDueDateEnglish;
	private RelativeLayout rlInfoArabic;
	private LinearLayout rlTempArabic;
	private TextView tvAccountNameArabic;
	private ImageView ivReminderArabic;
	private TextView tvTempNumberArabic;
	private TextView tvAccountNumberArabic;
	private TextView tvTempInvoiceDateArabic;
	private TextView tvInvoiceNumberArabic;
	private TextView tvTempInvoiceNumberArabic;
	private TextView tvInvoiceDateArabic;
	private TextView tvTotalamountArabic;
	private TextView tvAccountPaymentArabic;
	private TextView tvDueDateArabic;

	private final ArrayList<String> tvAccountNumber =new  ArrayList<String>();

	/**
	 * Stays null until the first reminder tap, is replaced on every later tap, and is unbound in
	 * onDestroy.
	 */
	ScheduleClient scheduleClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every id looked up below must exist in this layout; a missing one leaves its field null,
		// and the setText or setVisibility calls that follow would throw NullPointerException.
		setContentView(R.layout.samplebillinfo);


		relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1);
		textpayment = (TextView)findViewById(R.id.textpayment);
		btnMenu_icon = (ImageButton)findViewById(R.id.btnMenu_icon);
		imageView1 = (ImageView)findViewById(R.id.imageView1);
		rlmain = (RelativeLayout)findViewById(R.id.rlmain);
		rrl1 = (RelativeLayout)findViewById(R.id.rrl1);
		edtBalance = (EditText)findViewById(R.id.edtBalance);
		txtAed = (TextView)findViewById(R.id.txtAed);
		btnPayNow = (TextView)findViewById(R.id.btnPayNow);
		edtBalance_Arabic = (EditText)findViewById(R.id.edtBalance_Arabic);
		txtAed_Arabic = (TextView)findViewById(R.id.txtAed_Arabic);
		btnPayNow_Arabic = (TextView)findViewById(R.id.btnPayNow_Arabic);
		rrl3_English = (RelativeLayout)findViewById(R.id.rrl3_English);
		rrl2_English = (RelativeLayout)findViewById(R.id.rrl2_English);
		rlInfoEnglish = (RelativeLayout)findViewById(R.id.rlInfoEnglish);
		rlTempEnglish = (LinearLayout)findViewById(R.id.rlTempEnglish);
		tvAccountNameEnglish = (TextView)findViewById(R.id.tvAccountNameEnglish);
		ivReminderEnglish = (ImageView)findViewById(R.id.ivReminderEnglish);
		tvTempNumberEnglish = (TextView)findViewById(R.id.tvTempNumberEnglish);
		tvAccountNumberEnglish = (TextView)findViewById(R.id.tvAccountNumberEnglish);
		tvTempInvoiceDateEnglish = (TextView)findViewById(R.id.tvTempInvoiceDateEnglish);
		tvInvoiceNumberEnglish = (TextView)findViewById(R.id.tvInvoiceNumberEnglish);
		tvTempInvoiceNumberEnglish = (TextView)findViewById(R.id.tvTempInvoiceNumberEnglish);
		tvInvoiceDateEnglish = (TextView)findViewById(R.id.tvInvoiceDateEnglish);
		tvTotalamountEnglish = (TextView)findViewById(R.id.tvTotalamountEnglish);
		tvAccountPaymentEnglish = (TextView)findViewById(R.id.tvAccountPaymentEnglish);
		tvDueDateEnglish = (TextView)findViewById(R.id.tvDueDateEnglish);
		rlInfoArabic = (RelativeLayout)findViewById(R.id.rlInfoArabic);
		rlTempArabic = (LinearLayout)findViewById(R.id.rlTempArabic);
		ivReminderArabic = (ImageView)findViewById(R.id.ivReminderArabic);
		tvAccountNameArabic = (TextView)findViewById(R.id.tvAccountNameArabic);
		tvTempNumberArabic = (TextView)findViewById(R.id.tvTempNumberArabic);
		tvAccountNumberArabic = (TextView)findViewById(R.id.tvAccountNumberArabic);
		tvTempInvoiceDateArabic = (TextView)findViewById(R.id.tvTempInvoiceDateArabic);
		tvInvoiceNumberArabic = (TextView)findViewById(R.id.tvInvoiceNumberArabic);
		tvTempInvoiceNumberArabic = (TextView)findViewById(R.id.tvTempInvoiceNumberArabic);
		tvInvoiceDateArabic = (TextView)findViewById(R.id.tvInvoiceDateArabic);
		tvTotalamountArabic = (TextView)findViewById(R.id.tvTotalamountArabic);
		tvAccountPaymentArabic = (TextView)findViewById(R.id.tvAccountPaymentArabic);
		tvDueDateArabic = (TextView)findViewById(R.id.tvDueDateArabic);

		
		// Each GlobalClass value is written into both the English and the Arabic view, so
		// whichever set stays visible shows the same data; the statics must be filled before this
		// activity starts.
		edtBalance_Arabic.setText(GlobalClass.TotalAmount);
		edtBalance.setText(GlobalClass.TotalAmount);
		tvAccountNumberEnglish.setText(GlobalClass.AccountNumber);
		tvAccountNumberArabic.setText(GlobalClass.AccountNumber);
		tvInvoiceNumberEnglish.setText(GlobalClass.BillId);
		tvInvoiceNumberArabic.setText(GlobalClass.BillId);
		tvInvoiceDateEnglish.setText(GlobalClass.BillDate);
		tvInvoiceDateArabic.setText(GlobalClass.BillDate);
		tvAccountPaymentEnglish.setText(GlobalClass.TotalAmount);
		tvAccountPaymentArabic.setText(GlobalClass.TotalAmount);
		
		
		
		
		

		btnPayNow.setOnClickListener(new View.OnClickListener() 
		{
		
			@Override
			public void onClick(View v) 
			{
				// Both branches set the same marker and start the same activity, so the outcome
				// does not depend on this test.
				if(GlobalClass.TotalAmount.contains("0.00"))
				{
					Intent i =new Intent(BillNotificationInfoActivity.this,MainActivity.class);
					// The marker is set before startActivity, so it already holds
					// "BillNotification" by the time MainActivity starts.
					GlobalClass.BillClass ="BillNotification";
					startActivity(i);				
				}				
				else
				{				
					Intent i =new Intent(BillNotificationInfoActivity.this,MainActivity.class);
					GlobalClass.BillClass ="BillNotification";
					startActivity(i);		
				}
			}
		});
		
		
		
		btnPayNow_Arabic.setOnClickListener(new View.OnClickListener() 
		{
			
					@Override
			public void onClick(View arg0) 
		{
			}
		});
		
		
		
		
		
		
		

		// One listener is shared by both reminder icons, so the dialog behaves the same whichever
		// language set is showing.
		View.OnClickListener reminderListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// A new dialog and a new ScheduleClient are created and bound on every tap of the
				// reminder icon; the previous client is unbound first.
				final Dialog dialog = new Dialog(context);
				// The previous client is unbound before it is replaced, so repeated taps do not
				// stack up open bindings.
				if (scheduleClient != null) {
					scheduleClient.doUnbindService();
				}
				scheduleClient = new ScheduleClient(context);
				scheduleClient.doBindService();
				dialog.setContentView(R.layout.dialog_set_reminder);





				// These lookups run on the dialog after its setContentView; calling them before
				// that, or on the activity, would return null.
				final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
				final Button AfterOneHourBtn = (Button) dialog.findViewById(R.id.btnDialogOneHour);
				final Button DialogTomorrowBtn = (Button) dialog.findViewById(R.id.btnDialogTomorrow);
				final Button ExitBtn = (Button) dialog.findViewById(R.id.btnDialogCancel);

				// When English is off, the title and the three button labels from the layout are
				// overwritten with the escaped literals below.
				if(!GlobalClass.toggleEnglishLanguage){
					tvTitle.setText("\u200e\u062a\u0630\u0643\u064a\u0631\u064a");
					AfterOneHourBtn.setText("\u200e\u0628\u0639\u062f \u0633\u0627\u0639\u0629");
					DialogTomorrowBtn.setText("\u200e\u063a\u062f\u0627\u064b \u0641\u064a \u0646\u0641\u0633 \u0627\u0644\u0648\u0642\u062a");
					ExitBtn.setText("\u200e\u0627\u0644\u063a\u0627\u0621");
				}

				ExitBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only closes the dialog; it neither unbinds the client nor changes state,
						// so the next dialog sees the same toggle position.
						dialog.cancel();
					}
				});


				AfterOneHourBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Calendar c = Calendar.getInstance();
						int day = c.get(Calendar.DATE);
						int month = c.get(Calendar.MONTH);
						int year = c.get(Calendar.YEAR);

						int hour = c.get(Calendar.HOUR_OF_DAY);
						int minute = c.get(Calendar.MINUTE);
						int second = c.get(Calendar.SECOND);
						// Reading each field and setting it back leaves c at the current moment,
						// with milliseconds untouched, so the client receives the present time.
						c.set(year, month, day);
						c.set(Calendar.HOUR_OF_DAY,hour);
						c.set(Calendar.MINUTE,minute);
						c.set(Calendar.SECOND,second);
						// Toggles between scheduling the reminder and cancelling the shown notification
						if (!state) 
						{
							// state is one field of the activity, shared by both dialog buttons
							// and by every dialog opened; once either button schedules, the next
							// tap on either one cancels.
							scheduleClient.setAlarmForNotification1(c);

							// The time shown is c moved on by the one-hour delay; minute is
							// shown without zero padding.
							c.add(Calendar.HOUR_OF_DAY, 1);
							// Tapped at 23:30, the added hour rolls c into the next day, so the
							// toast shows the next day's date with hour 0 and minute 30; the month
							// is shown plus one because Calendar.MONTH counts from 0.
							Toast.makeText(
									context,
									"Notification set for Account : "+GlobalClass.AccountNumber+"On" + c.get(Calendar.DATE) + "/"+ (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR)+ "at" + c.get(Calendar.HOUR_OF_DAY)+ ":" + minute ,
									Toast.LENGTH_SHORT).show();
							// state flips only after the client call returns, so if that call
							// throws, the next tap tries to schedule again.
							state = true;
						}
						else 
						{
							String ns = Context.NOTIFICATION_SERVICE;
							// The notification manager is fetched from the application context;
							// cancel removes the notification posted under
							// NotifyService.NOTIFICATION and does nothing if none is showing.
							NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
									.getSystemService(ns);
							// Cancels the bill notification and the alarm that was scheduled.
							mNotificationManager.cancel(NotifyService.NOTIFICATION);
							scheduleClient.cancelAlarmForNotification();
							Toast.makeText(getApplicationContext(),
									"Notification Cancelled ",
									Toast.LENGTH_SHORT).show();
							// Resetting state lets the next tap on either button schedule again.
							state = false;
						}
					}
				});


				DialogTomorrowBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Calendar c = Calendar.getInstance();
						int day = c.get(Calendar.DATE);
						int month = c.get(Calendar.MONTH);
						int year = c.get(Calendar.YEAR);
						int hour = c.get(Calendar.HOUR_OF_DAY);
						int minute = c.get(Calendar.MINUTE);
						int second = c.get(Calendar.SECOND);
						// As in the one-hour handler, this leaves c at the current moment before
						// it is handed to the client.
						c.set(year, month, day);
						c.set(Calendar.HOUR_OF_DAY,hour);
						c.set(Calendar.MINUTE,minute);
						c.set(Calendar.SECOND,second);
						if (!state)
						{
							// Scheduling through a different client method than the one-hour
							// button, but with the same current-time Calendar.
							scheduleClient.setAlarmForNotification(c);

							// The date shown is c moved on by a day, rolling over the month and year.
							c.add(Calendar.DATE, 1);
							// The time shown uses the hour and minute read before the add, which
							// is unchanged by adding a day; on the last day of a month, the add
							// rolls to day 1 of the next month, and past December into the next
							// year.
							Toast.makeText(context, "Notification set for: "+GlobalClass.AccountNumber+" On"+ c.get(Calendar.DATE) + "/"+ (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR)+ "at" + hour+":"+minute, Toast.LENGTH_SHORT).show();
							state = true;
						}
						else 
						{
							String ns = Context.NOTIFICATION_SERVICE;
							NotificationManager mNotificationManager = (NotificationManager) getApplicationContext()
									.getSystemService(ns);
							mNotificationManager.cancel(NotifyService.NOTIFICATION);
							scheduleClient.cancelAlarmForNotification();
							Toast.makeText(context, "Notification Cancelled ",
									Toast.LENGTH_SHORT).show();
							// Back to false, so either button schedules on its next tap.
							state = false;
						}
					}
				});


				// Shown only after all three button listeners are attached, so no tap can reach a
				// button that has no handler.
				dialog.show();
			}
		};
		// Both icons get the listener, but only the icon in the visible language set can be
		// tapped.
		ivReminderEnglish.setOnClickListener(reminderListener);
		ivReminderArabic.setOnClickListener(reminderListener);





		// Exactly one language set is hidden here: with English on the Arabic views go, otherwise
		// the English ones, and the other set is made visible.
		if(GlobalClass.toggleEnglishLanguage){arabicVisibilityGone();}
		else {englishVisibilityGone();}


	}


	/**
	 * Hides every English view and shows its Arabic partner; each view in the first group has a
	 * counterpart in the second, so a new view added to one set needs its partner added in both
	 * helper methods.
	 */
	private void englishVisibilityGone() {

		edtBalance.setVisibility(View.GONE);
		txtAed.setVisibility(View.GONE);
		btnPayNow.setVisibility(View.GONE);
		rlInfoEnglish.setVisibility(View.GONE);
		rlTempEnglish.setVisibility(View.GONE);
		ivReminderEnglish.setVisibility(View.GONE);
		tvAccountNameEnglish.setVisibility(View.GONE);
		tvTempNumberEnglish.setVisibility(View.GONE);
		tvAccountNumberEnglish.setVisibility(View.GONE);
		tvTempInvoiceDateEnglish.setVisibility(View.GONE);
		tvInvoiceNumberEnglish.setVisibility(View.GONE);
		tvTempInvoiceNumberEnglish.setVisibility(View.GONE);
		tvInvoiceDateEnglish.setVisibility(View.GONE);
		tvTotalamountEnglish.setVisibility(View.GONE);
		tvAccountPaymentEnglish.setVisibility(View.GONE);
		tvDueDateEnglish.setVisibility(View.GONE);



		edtBalance_Arabic.setVisibility(View.VISIBLE);
		txtAed_Arabic.setVisibility(View.VISIBLE);
		btnPayNow_Arabic.setVisibility(View.VISIBLE);
		rlInfoArabic.setVisibility(View.VISIBLE);
		rlTempArabic.setVisibility(View.VISIBLE);
		ivReminderArabic.setVisibility(View.VISIBLE);
		tvAccountNameArabic.setVisibility(View.VISIBLE);
		tvTempNumberArabic.setVisibility(View.VISIBLE);
		tvAccountNumberArabic.setVisibility(View.VISIBLE);
		tvTempInvoiceDateArabic.setVisibility(View.VISIBLE);
		tvInvoiceNumberArabic.setVisibility(View.VISIBLE);
		tvTempInvoiceNumberArabic.setVisibility(View.VISIBLE);
		tvInvoiceDateArabic.setVisibility(View.VISIBLE);
		tvTotalamountArabic.setVisibility(View.VISIBLE);
		tvAccountPaymentArabic.setVisibility(View.VISIBLE);
		tvDueDateArabic.setVisibility(View.VISIBLE);
	}

	/**
	 * Mirror of englishVisibilityGone: hides the Arabic views and shows the English ones.
	 */
	private void arabicVisibilityGone() {

		// Same list of views as englishVisibilityGone with the roles swapped, so the two methods
		// must be edited together.
		edtBalance_Arabic.setVisibility(View.GONE);
		txtAed_Arabic.setVisibility(View.GONE);
		btnPayNow_Arabic.setVisibility(View.GONE);
		rlInfoArabic.setVisibility(View.GONE);
		rlTempArabic.setVisibility(View.GONE);
		ivReminderArabic.setVisibility(View.GONE);
		tvAccountNameArabic.setVisibility(View.GONE);
		tvTempNumberArabic.setVisibility(View.GONE);
		tvAccountNumberArabic.setVisibility(View.GONE);
		tvTempInvoiceDateArabic.setVisibility(View.GONE);
		tvInvoiceNumberArabic.setVisibility(View.GONE);
		tvTempInvoiceNumberArabic.setVisibility(View.GONE);
		tvInvoiceDateArabic.setVisibility(View.GONE);
		tvTotalamountArabic.setVisibility(View.GONE);
		tvAccountPaymentArabic.setVisibility(View.GONE);
		tvDueDateArabic.setVisibility(View.GONE);



		edtBalance.setVisibility(View.VISIBLE);
		txtAed.setVisibility(View.VISIBLE);
		btnPayNow.setVisibility(View.VISIBLE);
		rlInfoEnglish.setVisibility(View.VISIBLE);
		rlTempEnglish.setVisibility(View.VISIBLE);
		ivReminderEnglish.setVisibility(View.VISIBLE);
		tvAccountNameEnglish.setVisibility(View.VISIBLE);
		tvTempNumberEnglish.setVisibility(View.VISIBLE);
		tvAccountNumberEnglish.setVisibility(View.VISIBLE);
		tvTempInvoiceDateEnglish.setVisibility(View.VISIBLE);
		tvInvoiceNumberEnglish.setVisibility(View.VISIBLE);
		tvTempInvoiceNumberEnglish.setVisibility(View.VISIBLE);
		tvInvoiceDateEnglish.setVisibility(View.VISIBLE);
		tvTotalamountEnglish.setVisibility(View.VISIBLE);
		tvAccountPaymentEnglish.setVisibility(View.VISIBLE);
		tvDueDateEnglish.setVisibility(View.VISIBLE);

	}
	/**
	 * Starts false so the first dialog tap schedules; being an instance field, it starts false
	 * again whenever a new instance of this activity is created.
	 */
	boolean state=false;

	@Override
	protected void onDestroy() {
		// Unbind from the reminder service if it was bound
		if (scheduleClient != null) {
			// The null check covers an activity closed before any reminder tap, when no client was
			// ever created or bound.
			scheduleClient.doUnbindService();
		}
		// The superclass call comes after the unbind, so the client is released while the
		// activity's context is still available.
		super.onDestroy();
	}

}
