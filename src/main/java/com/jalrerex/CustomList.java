/*
 * Binds parallel string lists, one entry per account, to rows that show name, payment, amount and
 * due date, with an English and an Arabic layout per row. Each row wires four actions. A long
 * press deletes the account's history and restarts MainActivity. The reminder icon binds a
 * ScheduleClient and sets or cancels a one-hour or next-day alarm. The info icon runs a background
 * task that chains two SOAP calls, copies the parsed fields into GlobalClass statics, then opens
 * MainActivity and finishes the host. The checkbox reports changes to Payments, Appdelegate and
 * the callback.
 */
package com.jalrerex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Row count comes from tvAccountNameEnglish; getView indexes every other list by the same
 * position, so those lists must be at least that long or get() throws.
 */
public class CustomList extends ArrayAdapter<String> {
	LinearLayout layoutEnglishList, layoutArabicList;
	String accountNumber;
	boolean state = false;
	/**
	 * Rebound on each reminder tap; null until the first one.
	 */
	private ScheduleClient scheduleClient;
	/**
	 * Holds the dialog of the latest info tap; each task keeps its own copy.
	 */
	ProgressDialog pDialog;
	private static final ArrayList testAccountID = new ArrayList<String>();
	private boolean addaccountauto = true;
	/**
	 * Position of the row whose checkbox changed most recently.
	 */
	int checkedPosition = 0;
	private final Activity context;
	private final ArrayList<String> tvAccountNameEnglish;
	private final ArrayList<String> tvAccountPaymentEnglish;
	private final ArrayList<String> tvAedEnglish;
	private final ArrayList<String> tvDueDateEnglish;
	private final ArrayList<String> tvAccountNumber;
	private final ArrayList<String> tvAccountCheck;
	CheckEditCallback cb;
	/**
	 * Reassigned by every getView call, so it points at the checkbox of the row built last;
	 * setfirsttrue acts on that row.
	 */
	CheckBox ivSelectAccountEnglish;

	/**
	 * SOAP namespace and the balance service endpoint, action and method used by getSoap.
	 */
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "https://mobileservices.utility.example/Services/BalanceEnquiry.asmx";
	private final String SOAP_ACTION = "http://tempuri.org/GetBalanceByAccount";
	private final String METHOD_NAME = "GetBalanceByAccount";

	/**
	 * Endpoint, action and method for the last-bill consumption call in getLastBillDetails.
	 */
	private final String URL_DETAIL = "https://mobileservices.utility.example/Services/enquiry.asmx";
	private final String SOAP_ACTION_DETAIL = "http://tempuri.org/GetLastBillConsumption";
	private final String METHOD_NAME_DETAIL = "GetLastBillConsumption";

	public CustomList(Activity context, ArrayList<String> tvAccountNameEnglish, ArrayList<String> tvAccountPaymentEnglish, ArrayList<String> tvAedEnglish, ArrayList<String> tvDueDateEnglish, ArrayList<String> tvAccountNumber, ArrayList<String> tvAccountCheck, CheckEditCallback cb) {
		// The name list is handed to ArrayAdapter, so getCount() equals its size.
		super(context, R.layout.row_account_list, tvAccountNameEnglish);
		this.tvAccountNameEnglish = tvAccountNameEnglish;
		this.tvAccountPaymentEnglish = tvAccountPaymentEnglish;
		this.tvAedEnglish = tvAedEnglish;
		this.tvDueDateEnglish = tvDueDateEnglish;
		this.tvAccountNumber = tvAccountNumber;
		this.context = context;
		this.tvAccountCheck = tvAccountCheck;
		this.cb = cb;
		// Runs once per adapter construction when auto-add is on.
		if (GlobalClass.toggleAutoAddAcIsChecked) {
			Payments.addauto();
		}
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh row is inflated on every call and the recycled view is ignored, so no listener
		// or checked state carries over between rows. A null parent means XML layout params of the
		// root are not applied.
		View rowView = inflater.inflate(R.layout.row_account_list, null, true);

		Log.i("total", "" + tvAccountNumber);

		rowView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View arg0) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				// set title
				alertDialogBuilder.setTitle("Clear Account History");

				// set dialog message
				alertDialogBuilder.setMessage("Do You Want to Clear the History of Account ?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						DatabaseOperations DB = new DatabaseOperations(context.getApplicationContext());

						// Removes the stored history for this row's account.
						DB.deleteUser(DB, tvAccountNumber.get(position));

						Toast.makeText(context, tvAccountNumber.get(position) + " Bill Id Cleared Successfully", Toast.LENGTH_LONG).show();
						Intent i = new Intent(getContext(), MainActivity.class);
						// The flag is set before the activity starts; FLAG_ACTIVITY_CLEAR_TOP
						// drops activities above an existing MainActivity instead of stacking a
						// new one.
						GlobalClass.waterString = "ClearDB";
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getContext().startActivity(i);
					}
				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// if this button is clicked, just close
						// the dialog box and do nothing
						dialog.cancel();
					}
				});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

				// Reports the long press as not consumed.
				return false;
			}
		});
		layoutEnglishList = (LinearLayout) rowView.findViewById(R.id.layoutEnglishList);
		layoutArabicList = (LinearLayout) rowView.findViewById(R.id.layoutArabicList);

		TextView tvAccountNameEnglish = (TextView) rowView.findViewById(R.id.tvAccountNameEnglish);
		TextView tvAccountPaymentEnglish = (TextView) rowView.findViewById(R.id.tvAccountPaymentEnglish);
		TextView tvAedEnglish = (TextView) rowView.findViewById(R.id.tvAedEnglish);
		TextView tvDueDateEnglish = (TextView) rowView.findViewById(R.id.tvDueDateEnglish);
		ImageView imageivReminderEnglish = (ImageView) rowView.findViewById(R.id.ivReminderEnglish);
		ImageView imageivInfoEnglish = (ImageView) rowView.findViewById(R.id.ivInfoEnglish);
		ivSelectAccountEnglish = (CheckBox) rowView.findViewById(R.id.ivSelectAccountEnglish);

		TextView tvAccountNameArabic = (TextView) rowView.findViewById(R.id.tvAccountNameArabic);
		TextView tvAccountPaymentArabic = (TextView) rowView.findViewById(R.id.tvAccountPaymentArabic);
		TextView tvAedArabic = (TextView) rowView.findViewById(R.id.tvAedArabic);
		TextView tvDueDateArabic = (TextView) rowView.findViewById(R.id.tvDueDateArabic);
		// Seeds the box from Payments. For any valid position this test passes when
		// tvAccountNumber is as long as the name list, so the seed is always replaced below.
		boolean check = Payments.getaccountauto();
		ivSelectAccountEnglish.setChecked(check);
		int ArraySize = tvAccountNumber.size();
		if (position <= ArraySize) {
			// Net result of both blocks: auto-add on leaves the box checked; auto-add off takes
			// the stored "true" or "false" for this row, and stays unchecked when tvAccountCheck
			// is empty or holds another string.
			if (!GlobalClass.toggleAutoAddAcIsChecked) {
				ivSelectAccountEnglish.setChecked(false);
			} else {
					ivSelectAccountEnglish.setChecked(true);
					String newCheck = String.valueOf(GlobalClass.toggleAutoAddAcIsChecked);
					Log.i("Auto Add True", newCheck);
				
			}
			if (!GlobalClass.toggleAutoAddAcIsChecked) {
				// These setChecked calls run before the listener is attached, so they do not reach
				// Payments or the callback.
				if (tvAccountCheck.size() > 0 && tvAccountCheck.get(position).equals("false")) {
					ivSelectAccountEnglish.setChecked(false);
					String newCheck = String.valueOf(ivSelectAccountEnglish.isChecked());
					Log.i("Auto Add False and Check False", newCheck);
				}
				if (tvAccountCheck.size() > 0 && tvAccountCheck.get(position).equals("true")) {
					ivSelectAccountEnglish.setChecked(true);
					String newCheck = String.valueOf(ivSelectAccountEnglish.isChecked());
					Log.i("Auto Add False and Check True", newCheck);

				}
			} else {
				if (GlobalClass.toggleAutoAddAcIsChecked) {
					ivSelectAccountEnglish.setChecked(true);
					String newCheck = String.valueOf(GlobalClass.toggleAutoAddAcIsChecked);
					Log.i("Auto Add True (1st Time Add)", newCheck);
				}
				if (!GlobalClass.toggleAutoAddAcIsChecked) {
					ivSelectAccountEnglish.setChecked(false);
					String newCheck = String.valueOf(GlobalClass.toggleAutoAddAcIsChecked);
					Log.i("Auto Add False (1st Time Add)", newCheck);
				}
			}
		}

		// INVISIBLE, not GONE, keeps the hidden layout's space in the row.
		if (GlobalClass.toggleEnglishLanguage) {
			layoutArabicList.setVisibility(View.INVISIBLE);
			layoutEnglishList.setVisibility(View.VISIBLE);
		} else {
			layoutArabicList.setVisibility(View.VISIBLE);
			layoutEnglishList.setVisibility(View.INVISIBLE);
		}

		imageivReminderEnglish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(context);

				// A new ScheduleClient is bound on each reminder tap, replacing the field once the
				// previous one is unbound. onStop unbinds the last one.
				if (scheduleClient != null) {
					scheduleClient.doUnbindService();
				}
				scheduleClient = new ScheduleClient(getContext());
				scheduleClient.doBindService();

				dialog.setContentView(R.layout.dialog_set_reminder);
				TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
				Button AfterOneHourBtn = (Button) dialog.findViewById(R.id.btnDialogOneHour);
				Button DialogTomorrowBtn = (Button) dialog.findViewById(R.id.btnDialogTomorrow);
				Button ExitBtn = (Button) dialog.findViewById(R.id.btnDialogCancel);

				// When English is off, the escaped strings replace the dialog's title and button
				// labels.
				if (!GlobalClass.toggleEnglishLanguage) {
					tvTitle.setText("\u200e\u062a\u0630\u0643\u064a\u0631\u064a");
					AfterOneHourBtn.setText("\u200e\u0628\u0639\u062f \u0633\u0627\u0639\u0629");
					DialogTomorrowBtn.setText("\u200e\u063a\u062f\u0627\u064b \u0641\u064a \u0646\u0641\u0633 \u0627\u0644\u0648\u0642\u062a");
					ExitBtn.setText("\u200e\u0627\u0644\u063a\u0627\u0621");
				}

				ExitBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				AfterOneHourBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Calendar fields start at the current time.
						final Calendar c = Calendar.getInstance();
						int day = c.get(Calendar.DAY_OF_MONTH);
						int month = c.get(Calendar.MONTH);
						int year = c.get(Calendar.YEAR);
						int hour = c.get(Calendar.HOUR_OF_DAY);
						int minute = c.get(Calendar.MINUTE);
						int second = c.get(Calendar.SECOND);

						// Resetting the calendar to its own current fields leaves the time
						// unchanged. The alarm methods add the hour or the day themselves; the
						// calendar is moved on only afterwards, for the toast text.
						c.set(year, month, day);
						c.set(Calendar.HOUR_OF_DAY, hour);
						c.set(Calendar.MINUTE, minute);
						c.set(Calendar.SECOND, second);

						// state is a single adapter-wide field, so the one-hour and tomorrow
						// buttons on every row share one toggle. A second press on any row cancels
						// notification 142 and its alarm rather than setting a new reminder.
						if (state == false) {
							scheduleClient.setAlarmForNotification1(c);
							// Tell the user about what we did.
							c.add(Calendar.HOUR_OF_DAY, 1);
							// MONTH is zero-based, so March (2) shows as 3. The hour comes from
							// the advanced calendar: at 23:30 the add rolls to 00:30 the next day
							// and the toast shows the new date. Minute is the original value,
							// which one added hour leaves unchanged.
							Toast.makeText(getContext(), "Notification set for Account : " + tvAccountNumber.get(position) + "On" + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + "at" + c.get(Calendar.HOUR_OF_DAY) + ":" + minute, Toast.LENGTH_SHORT).show();
							state = true;

						} else {
							// Cancelling clears both the posted notification with id
							// NotifyService.NOTIFICATION and the scheduled alarm.
							String ns = Context.NOTIFICATION_SERVICE;
							NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(ns);
							notificationManager.cancel(NotifyService.NOTIFICATION);
							scheduleClient.cancelAlarmForNotification();
							Toast.makeText(getContext(), "Notification Cancelled ", Toast.LENGTH_SHORT).show();
							state = false;

						}
					}
				});
				DialogTomorrowBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final Calendar c = Calendar.getInstance();
						int day = c.get(Calendar.DAY_OF_MONTH);
						int month = c.get(Calendar.MONTH);
						int year = c.get(Calendar.YEAR);
						int hour = c.get(Calendar.HOUR_OF_DAY);
						int minute = c.get(Calendar.MINUTE);
						int second = c.get(Calendar.SECOND);

						c.set(year, month, day);
						c.set(Calendar.HOUR_OF_DAY, hour);
						c.set(Calendar.MINUTE, minute);
						c.set(Calendar.SECOND, second);

						if (state == false) {
							scheduleClient.setAlarmForNotification(c);
							// Tell the user about what we did.
							c.add(Calendar.DAY_OF_MONTH, 1);
							Toast.makeText(getContext(), "Notification set for: " + tvAccountNumber.get(position) + " On" + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + "at" + hour + ":" + minute, Toast.LENGTH_SHORT).show();
							state = true;
						} else {
							String ns = Context.NOTIFICATION_SERVICE;
							NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(ns);
							notificationManager.cancel(NotifyService.NOTIFICATION);
							scheduleClient.cancelAlarmForNotification();
							Toast.makeText(getContext(), "Notification Cancelled ", Toast.LENGTH_SHORT).show();
							state = false;
						}
					}
				});
				dialog.show();
			}
		});
		imageivInfoEnglish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pDialog = new ProgressDialog(context);
				pDialog.setMessage("Loading Please Wait");
				pDialog.setTitle("Loading ...");
				// Max matters only for a horizontal progress style; the default spinner style
				// shows no figure.
				pDialog.setMax(5000);
				pDialog.setCancelable(true);
				pDialog.show();

				// The account is handed to the task, so a second info tap before the first
				// finishes cannot change which account the first queries.
				accountNumber = tvAccountNumber.get(position);

				// The task copies pDialog as it is built, after the assignment above.
				CreditCard_AsyncCallWS task = new CreditCard_AsyncCallWS();

				// Call execute
				task.execute(accountNumber);
			}
		});

		// The English views are filled from the lists with the same names as the views.
		tvAccountNameEnglish.setText(this.tvAccountNameEnglish.get(position));
		tvAccountPaymentEnglish.setText(this.tvAccountPaymentEnglish.get(position));
		tvAedEnglish.setText(this.tvAedEnglish.get(position));
		// "\b" is the backspace control character and goes into the text as is.
		tvDueDateEnglish.setText("DUE :\b" + (this.tvDueDateEnglish.get(position)));

		// The payment text doubles as the checkbox's accessibility description.
		ivSelectAccountEnglish.setContentDescription(this.tvAccountPaymentEnglish.get(position));

		// The Arabic views show the same English-list values; only the due-date prefix differs.
		tvAccountNameArabic.setText(this.tvAccountNameEnglish.get(position));
		tvAccountPaymentArabic.setText(this.tvAccountPaymentEnglish.get(position));
		tvAedArabic.setText(this.tvAedEnglish.get(position));
		tvDueDateArabic.setText("\u062a\u0627\u0631\u064a\u062e \u0627\u0644\u0633\u062f\u0627\u062f :\b" + (this.tvDueDateEnglish.get(position)));

		// Attached last, so only user taps or setfirsttrue reach it.
		ivSelectAccountEnglish.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				checkedPosition = position;
				// Payments receives the row and the new state before the shared flags change.
				Payments.addamount(context, checkedPosition, arg1);
				if (arg1) {
					String newCheck = String.valueOf(arg1);
					// Stores "true" or "false" for this row.
					Appdelegate.getInstance().setData(newCheck, position);
					GlobalClass.PaynowIsChecked = true;
					// The true set just above is overwritten, so the net value equals
					// toggleAutoAddAcIsChecked on both branches.
					GlobalClass.PaynowIsChecked = GlobalClass.toggleAutoAddAcIsChecked;
				} else {
					String newCheck = String.valueOf(arg1);
					Log.i("Check Box", newCheck);
					Appdelegate.getInstance().setData(newCheck, position);
					GlobalClass.PaynowIsChecked = false;
					GlobalClass.PaynowIsChecked = GlobalClass.toggleAutoAddAcIsChecked;
				}
				// Called after Payments, Appdelegate and the flag are updated, so the callback
				// sees the new state.
				cb.checkEditable();
			}
		});
		return rowView;
	}

	/**
	 * Runs getSoap off the main thread and closes its dialog when done.
	 */
	class CreditCard_AsyncCallWS extends AsyncTask<String, Void, Void> {
		// The dialog shown for this tap, kept so a later tap's dialog does not replace it here.
		private final ProgressDialog dialog = pDialog;

		@Override
		protected Void doInBackground(String... params) {
			// This runs on a worker thread, yet getLastBillDetails starts an activity from it. The
			// progress dialog is dismissed only after both SOAP calls end, whether they succeed or
			// fail. params[0] is the account of the tapped row.
			getSoap(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread even when getSoap swallowed an exception.
			dialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	};

	/**
	 * Asks the balance service for one account and flattens the reply into a JSONObject. The
	 * flattened fields go into GlobalClass, and then the detail call runs. Any failure lands in
	 * the catch: getLastBillDetails is skipped, and GlobalClass fields assigned before the failure
	 * keep their new values.
	 */
	public void getSoap(final String accountId) {

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		Log.i("AccountInfo", "doInBackground111111");

		PropertyInfo CompanyName = new PropertyInfo();
		CompanyName.setName("CompanyName");
		CompanyName.setValue("AADC");
		// The company code is fixed; only the account varies per call.
		request.addProperty(CompanyName);
		
		
		PropertyInfo AccountID = new PropertyInfo();
		AccountID.setName("AccountID");
		AccountID.setValue(accountId);
		request.addProperty(AccountID);
		


		// VER11 selects SOAP 1.1. dotNet and implicitTypes match the .asmx service's
		// expectations for unqualified parameters without xsi types.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.implicitTypes = true;

		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		// debug fills requestDump and responseDump, which are logged below.
		androidHttpTransport.debug = true;
		Log.i("INFOURL", "" + androidHttpTransport);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);

			// The cast throws if the reply body is a primitive; the catch absorbs it.
			SoapObject response = (SoapObject) envelope.getResponse();


			Log.i("Request", androidHttpTransport.requestDump);
			Log.i("Response", androidHttpTransport.responseDump);

			Log.i("Response", response.toString());

			if (response.toString().contains("AccountNumber")) {
				Log.i("OBJECTSTRING", "String");
			}
			JSONObject hashMap = new JSONObject();

			int propertyCount = response.getPropertyCount();
			// Iterating properties
			System.out.println(">>>>>property count is>>>" + propertyCount);
			// Flattening reaches two levels. Top-level primitives are kept by name. A nested
			// object contributes its primitive children, and only through one wrapper holding a
			// single child. put replaces values, so a repeated name keeps the last one seen.
			for (int index = 0; index < propertyCount; index++) {
				Object finalObject = response.getProperty(index);
				PropertyInfo propertyInfo = new PropertyInfo();
				response.getPropertyInfo(index, propertyInfo);

				if (finalObject instanceof SoapPrimitive) {
					hashMap.put(propertyInfo.name, finalObject.toString());
				} else {
					SoapObject obj = (SoapObject) finalObject;
					int innerPropertyCount = obj.getPropertyCount();

					if (innerPropertyCount == 1) {
						// The single child is cast to SoapObject; a primitive child throws
						// ClassCastException and ends the parse.
						obj = (SoapObject) obj.getProperty(0);
						innerPropertyCount = obj.getPropertyCount();
					}

					for (int innerIndex = 0; innerIndex < innerPropertyCount; innerIndex++) {
						Object finalObj = obj.getProperty(innerIndex);
						PropertyInfo propertyInfo1 = new PropertyInfo();
						obj.getPropertyInfo(innerIndex, propertyInfo1);

						if (finalObj instanceof SoapPrimitive) {
							hashMap.put(propertyInfo1.name, finalObj.toString());
						}
					}
				}
			}

			// getString throws JSONException for a missing key, so a reply without AccountNumber
			// stops here.
			Log.i("ObjectAccountNumber", "" + hashMap.getString("AccountNumber"));
			// fails when the response carries no due date
			hashMap.getString("BillDueDate");

			// contains() scans the whole reply text, nested levels included. A name found deeper
			// than the flattening reaches passes this test, yet getString then throws.
			if (response.toString().contains("PremiseType")) {
				GlobalClass.PremiseType = hashMap.getString("PremiseType");
			} else {
				GlobalClass.PremiseType = "NA";
			}

			if (response.toString().contains("AccountNumber")) {
				GlobalClass.AccountNumber = hashMap.getString("AccountNumber");
			} else {
				GlobalClass.AccountNumber = "NA";
			}

			if (response.toString().contains("BillID")) {
				GlobalClass.BillId = hashMap.getString("BillID");
				// BillDate is read whenever BillID appears, so a reply with BillID but no BillDate
				// throws here.
				GlobalClass.BillDate = hashMap.getString("BillDate");
			} else {
				GlobalClass.BillId = "NA";
				GlobalClass.BillDate = "NA";
			}
			if (response.toString().contains("OutstandingAmount")) {
				GlobalClass.TotalAmount = hashMap.getString("OutstandingAmount");
			} else {
				GlobalClass.TotalAmount = "NA";
			}

			// Replaces the PremiseType set above with the language-preferred value, or "N/A" when
			// both fields are missing or empty.
			GlobalClass.PremiseType = getBestSuited(hashMap, "PremiseType", "PremiseTypeAra");

			GlobalClass.PersonName = getBestSuited(hashMap, "PersonEnglishName", "PersonArabicName");

			Log.i("AccountNumber", GlobalClass.AccountNumber);
			Log.i("GlobalClass.BillId", GlobalClass.BillId);
			Log.i("GlobalClass.BillDate", GlobalClass.BillDate);
			Log.i("GlobalClass.TotalAmount", GlobalClass.AccountNumber);

			// Passes the number from the reply, or "NA" when the text lacked the name.
			getLastBillDetails(GlobalClass.AccountNumber);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches last-bill consumption for the account and cuts six values out of the reply text into
	 * GlobalClass. It then starts MainActivity and finishes the host activity.
	 */
	public void getLastBillDetails(final String accountNumber) {

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_DETAIL);

		Log.i("AccountInfo", "doInBackground111111");
		PropertyInfo CompanyName = new PropertyInfo();
		CompanyName.setName("COMPANY");
		CompanyName.setValue("AADC");
		request.addProperty(CompanyName);

		PropertyInfo AccountID = new PropertyInfo();
		AccountID.setName("ACCOUNTNO");
		AccountID.setValue(accountNumber);
		request.addProperty(AccountID);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.implicitTypes = true;

		envelope.setOutputSoapObject(request);
		// The second argument is the timeout in milliseconds, 60 seconds here.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_DETAIL, 60000);
		androidHttpTransport.debug = true;
		Log.i("INFOURL", "" + androidHttpTransport);
		try {
			androidHttpTransport.call(SOAP_ACTION_DETAIL, envelope);

			SoapObject response = (SoapObject) envelope.getResponse();

			Log.i("Request", androidHttpTransport.requestDump);
			Log.i("Response", androidHttpTransport.responseDump);

			Log.i("Response", response.toString());

			if (response.toString().contains("AccountNumber")) {
				Log.i("OBJECTSTRING", "String");
			}

			// values are read from the "Key=value;" text form of the response
			String responseText = response.toString();
			// Each value runs from the end of its "Key=" marker to the next ';'. The offset is the
			// marker's length, 18 for "ElectricityUOMEng=", so "ElectricityUOMEng=kWh;" yields
			// "kWh". When a marker is absent, indexOf gives -1 and the start becomes one less than
			// the marker's length. A substring whose end falls before its start throws, leaving
			// earlier fields set and skipping navigation.
			GlobalClass.electricityUnit = responseText.substring(responseText.indexOf("ElectricityUOMEng=") + 18, responseText.indexOf(";", responseText.indexOf("ElectricityUOMEng=")));
			System.out.println("GlobalClass.electricityUnit>>>>"+GlobalClass.electricityUnit);
			GlobalClass.electricityTotalConsumption = responseText.substring(responseText.indexOf("ElectricityCurrentAmount=")+25, responseText.indexOf(";", responseText.indexOf("ElectricityCurrentAmount=")));
			System.out.println("GlobalClass.electricityTotalConsumption>>>>"+GlobalClass.electricityTotalConsumption);
			GlobalClass.electricityPrice = responseText.substring(responseText.indexOf("ElectricityBillSrvQty=")+22, responseText.indexOf(";", responseText.indexOf("ElectricityBillSrvQty=")));
			System.out.println("GlobalClass.electricityPrice>>>>"+GlobalClass.electricityPrice);
			
			GlobalClass.waterUnit = responseText.substring(responseText.indexOf("WaterUOMEng=")+12, responseText.indexOf(";", responseText.indexOf("WaterUOMEng=")));
			System.out.println("GlobalClass.waterUnit>>>>"+GlobalClass.waterUnit);
			GlobalClass.waterTotalConsumption = responseText.substring(responseText.indexOf("WaterCurrentAmount=")+19, responseText.indexOf(";", responseText.indexOf("WaterCurrentAmount=")));
			System.out.println("GlobalClass.waterTotalConsumption>>>>"+GlobalClass.waterTotalConsumption);
			GlobalClass.waterPrice = responseText.substring(responseText.indexOf("WaterBillSrvQty=")+16, responseText.indexOf(";", responseText.indexOf("WaterBillSrvQty=")));
			System.out.println("GlobalClass.waterPrice>>>>"+GlobalClass.waterPrice);

			// Reached only when all six extractions succeed; the flag is set before the activity
			// starts.
			Intent intent = new Intent(getContext(), MainActivity.class);
			GlobalClass.BillClass = "BillClass";
			getContext().startActivity(intent);
			((Activity) getContext()).finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the value for the current language, with the other language as fallback when that
	 * key is missing or empty. English values are wrapped in U+202A/U+202C and Arabic values in
	 * U+202B/U+202C, the Unicode left-to-right and right-to-left embedding marks. For example,
	 * English on, empty PersonEnglishName and PersonArabicName "X" gives the right-to-left form of
	 * "X"; neither present gives "N/A".
	 */
	public String getBestSuited(JSONObject hashMap, String engField, String araField) {
		String bestValue = "N/A";
		try {
			if (GlobalClass.toggleEnglishLanguage) {
				if (hashMap.has(engField)) {
					if (!TextUtils.isEmpty(hashMap.getString(engField))) {
						bestValue = "\u202A" + hashMap.getString(engField) + "\u202C";
					} else {
						if (hashMap.has(araField) && !TextUtils.isEmpty(hashMap.getString(araField))) {
							bestValue = "\u202B" + hashMap.getString(araField) + "\u202C";
						}
					}
				} else {
					if (hashMap.has(araField) && !TextUtils.isEmpty(hashMap.getString(araField))) {
						bestValue = "\u202B" + hashMap.getString(araField) + "\u202C";
					}
				}
			} else {
				if (hashMap.has(araField)) {
					if (!TextUtils.isEmpty(hashMap.getString(araField))) {
						bestValue = "\u202B" + hashMap.getString(araField) + "\u202C";
					} else {
						if (hashMap.has(engField) && !TextUtils.isEmpty(hashMap.getString(engField))) {
							bestValue = "\u202A" + hashMap.getString(engField) + "\u202C";
						}
					}
				} else {
					if (hashMap.has(engField) && !TextUtils.isEmpty(hashMap.getString(engField))) {
						bestValue = "\u202A" + hashMap.getString(engField) + "\u202C";
					}
				}
			}
		} catch (Exception e) {

		}
		return bestValue;
	}

	/**
	 * Needs at least one getView call first, or the field is null and this throws. If the box
	 * changes, setChecked fires that row's listener; the flag is then forced to true after it
	 * runs.
	 */
	public void setfirsttrue() {
		ivSelectAccountEnglish.setChecked(true);
		GlobalClass.PaynowIsChecked = true;
	}

	/**
	 * ArrayAdapter has no lifecycle, so this runs only when the owner calls it.
	 */
	protected void onStop() {
		// Unbind from the reminder service if it was bound
		if (scheduleClient != null) {
			scheduleClient.doUnbindService();
		}
	}

}
