/*
 * Shows a PIN entry screen and sends the entered PIN, with a mobile number and an id held in
 * GlobalClass, to a SOAP user-validation service. When the first field of the reply does not
 * contain "99", it moves on to SelectionQuestion. A verify click checks that the field is not
 * empty, then runs AsyncCallWS: onPreExecute shows a progress dialog, doInBackground calls
 * getresultAccountheit off the UI thread, and onPostExecute reads the status0 and status1 fields
 * that call leaves behind. The back images and the hardware back key set GlobalClass.waterString
 * to "CreateAccount" and start MainActivity.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fields here are shared between the click handler, the background call and the post-execute step,
 * which run one after another for each verify click.
 */
public class VerifyPincode extends Activity {
	EditText edtPin;
	/**
	 * Copy of the PIN text, read again from edtPin on each verify click before the task starts;
	 * only the unchecked branch of getresultAccountheit sends it.
	 */
	String pinCodeNumber;

	Button btnverifypin;
	ImageView btnclosepin, btnback_enlish, btnback_Arabic;
	RelativeLayout rrl;
	TextView Name, textpinCodeArabic, textView1;
	LinearLayout llName;

	/**
	 * SOAP_ACTION and METHOD_NAME name the same operation; NAMESPACE is used for the outer request
	 * and the wrapper object, and NAMESPACE1 for every field inside the wrapper.
	 */
	private final String SOAP_ACTION = "http://tempuri.org/ValidateUserPinMobile";

	private final String NAMESPACE = "http://tempuri.org/";
	private final String NAMESPACE1 = "https://integration-ns.example/";
	private final String URL = "https://mobile-services.example/portal/usermanagement.asmx";
	private final String METHOD_NAME = "ValidateUserPinMobile";
	private final String METHOD_OBJECT = "objValidateUser";

	ProgressDialog pDialog;	
	/**
	 * resultAccount holds the string form of the whole response, and resultValue holds the same
	 * text with every "anyType" removed.
	 */
	String resultAccount, resultValue;
	
	/**
	 * First and second properties of the response; both are reset to null at the start of each
	 * call, so a failed call leaves null, which onPostExecute treats as an invalid PIN.
	 */
	String status0,status1 ;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_verify);

		textpinCodeArabic = (TextView) findViewById(R.id.textpinCodeArabic);
		textView1 = (TextView) findViewById(R.id.textView1);

		btnback_enlish = (ImageView) findViewById(R.id.btnback_enlish);
		btnback_Arabic = (ImageView) findViewById(R.id.btnback_Arabic);
		rrl = (RelativeLayout) findViewById(R.id.rrl);
		Name = (TextView) findViewById(R.id.Name);
		llName = (LinearLayout) findViewById(R.id.llName);

		edtPin = (EditText) findViewById(R.id.edtPin);
		pinCodeNumber = edtPin.getText().toString();

		btnclosepin = (ImageView) findViewById(R.id.btnclosepin);
		btnverifypin = (Button) findViewById(R.id.btnverifypin);

		// -----------------Toggle Functionality----------------//
		if (GlobalClass.toggleEnglishLanguage) {
			// English mode only hides the Arabic label; both back images are made INVISIBLE in
			// either branch, so back navigation otherwise goes through onKeyDown.
			textpinCodeArabic.setVisibility(View.INVISIBLE);

			btnback_Arabic.setVisibility(View.INVISIBLE);
			btnback_enlish.setVisibility(View.INVISIBLE);
		} else {

			// Arabic mode replaces the title and button text and clears Name, while the Arabic
			// label stays visible.
			textView1.setText("تأكيد رقم الحساب");
			Name.setText("");
			btnverifypin.setText("رقم التعريف تأكيد");
			btnback_enlish.setVisibility(View.INVISIBLE);
			btnback_Arabic.setVisibility(View.INVISIBLE);
		}
		
		btnback_enlish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same navigation as the Arabic back image and the hardware back key: set the
				// shared waterString, then start MainActivity.
				GlobalClass.waterString = "CreateAccount";
				Intent i = new Intent(VerifyPincode.this, MainActivity.class);
				startActivity(i);
			}
		});

		btnback_Arabic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GlobalClass.waterString = "CreateAccount";
				Intent i = new Intent(VerifyPincode.this, MainActivity.class);
				startActivity(i);
			}
		});

		btnverifypin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// An empty field shows a non-cancelable alert and sends no request; its only
				// button just closes the dialog.
				if (edtPin.length() == 0) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							VerifyPincode.this);

					alertDialogBuilder.setTitle("PowerGrid");
					alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
					alertDialogBuilder
							.setMessage("Please Enter Pincode Number")
							.setCancelable(false)
							.setPositiveButton("Exit",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					// The positive button can only be fetched after show(), because AlertDialog
					// creates its buttons when it is shown.
					Button pbutton = alertDialog
							.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setBackground(getResources().getDrawable(
							R.drawable.dialogcornerorange));
				} else {
					// Read at click time, since the value taken in onCreate was read before the
					// user typed anything.
					pinCodeNumber = edtPin.getText().toString();
					// An AsyncTask instance can execute only once, so each click builds a new one;
					// the blocking SOAP call must not run on the main thread.
					AsyncCallWS task = new AsyncCallWS();
					task.execute();
				}
			}
		});
	}

	/**
	 * Builds the request as an outer ValidateUserPinMobile object holding one objValidateUser
	 * wrapper with nine string properties, then posts it and blocks until the service replies. All
	 * failures are swallowed, so callers learn the outcome only through status0 and status1.
	 */
	public void getresultAccountheit(String accountId, String mobile) {
		status0 = null;
		status1 = null;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapObject request1 = new SoapObject(NAMESPACE, METHOD_OBJECT);

		// The two branches differ only in how accountId is sent. Unchecked sends it as
		// AccountNumber with an empty EID and class COMRC. Checked sends AccountNumber "0", puts
		// accountId in EID, uses class RES, and reads the PIN from edtPin directly rather than
		// from pinCodeNumber.
		if (GlobalClass.toggleAccountIsChecked == false) {

			PropertyInfo Company = new PropertyInfo();
			Company.setName("Company");
			Company.setValue("AADC");
			Company.setNamespace(NAMESPACE1);
			Company.setType(String.class);
			request1.addProperty(Company);

			PropertyInfo UserType = new PropertyInfo();
			UserType.setName("UserType");
			UserType.setValue("C");
			UserType.setNamespace(NAMESPACE1);
			UserType.setType(String.class);
			request1.addProperty(UserType);

			PropertyInfo Contact = new PropertyInfo();
			Contact.setName("Contact");
			Contact.setValue(mobile);
			Contact.setNamespace(NAMESPACE1);
			Contact.setType(String.class);
			request1.addProperty(Contact);

			PropertyInfo AccountNumber = new PropertyInfo();
			AccountNumber.setName("AccountNumber");
			AccountNumber.setValue(accountId);
			AccountNumber.setNamespace(NAMESPACE1);
			AccountNumber.setType(String.class);
			request1.addProperty(AccountNumber);

			PropertyInfo StatementConstructId = new PropertyInfo();
			StatementConstructId.setName("StatementConstructId");
			StatementConstructId.setValue("0");
			StatementConstructId.setNamespace(NAMESPACE1);
			StatementConstructId.setType(String.class);
			request1.addProperty(StatementConstructId);

			PropertyInfo Pin = new PropertyInfo();
			Pin.setName("Pin");
			Pin.setValue(pinCodeNumber);
			Pin.setNamespace(NAMESPACE1);
			Pin.setType(String.class);
			request1.addProperty(Pin);

			PropertyInfo Source = new PropertyInfo();
			Source.setName("Source");
			Source.setValue("IPHONE");
			Source.setNamespace(NAMESPACE1);
			Source.setType(String.class);
			request1.addProperty(Source);

			PropertyInfo EID = new PropertyInfo();
			EID.setName("Company");
			EID.setValue("");
			EID.setNamespace(NAMESPACE1);
			EID.setType(String.class);
			request1.addProperty(EID);

			PropertyInfo CustomerClass = new PropertyInfo();
			CustomerClass.setName("CustomerClass");
			CustomerClass.setValue("COMRC");
			CustomerClass.setNamespace(NAMESPACE1);
			CustomerClass.setType(String.class);
			request1.addProperty(CustomerClass);
		} else {

			PropertyInfo Company = new PropertyInfo();
			Company.setName("Company");
			Company.setValue("AADC");
			Company.setNamespace(NAMESPACE1);
			Company.setType(String.class);
			request1.addProperty(Company);

			PropertyInfo UserType = new PropertyInfo();
			UserType.setName("UserType");
			UserType.setValue("C");
			UserType.setNamespace(NAMESPACE1);
			UserType.setType(String.class);
			request1.addProperty(UserType);

			PropertyInfo Contact = new PropertyInfo();
			Contact.setName("Contact");
			Contact.setValue(mobile);
			Contact.setNamespace(NAMESPACE1);
			Contact.setType(String.class);
			request1.addProperty(Contact);

			PropertyInfo AccountNumber = new PropertyInfo();
			AccountNumber.setName("AccountNumber");
			AccountNumber.setValue("0");
			AccountNumber.setNamespace(NAMESPACE1);
			AccountNumber.setType(String.class);
			request1.addProperty(AccountNumber);

			PropertyInfo StatementConstructId = new PropertyInfo();
			StatementConstructId.setName("StatementConstructId");
			StatementConstructId.setValue("0");
			StatementConstructId.setNamespace(NAMESPACE1);
			StatementConstructId.setType(String.class);
			request1.addProperty(StatementConstructId);

			PropertyInfo Pin = new PropertyInfo();
			Pin.setName("Pin");
			Pin.setValue(edtPin.getText().toString());
			Pin.setNamespace(NAMESPACE1);
			Pin.setType(String.class);
			request1.addProperty(Pin);

			PropertyInfo Source = new PropertyInfo();
			Source.setName("Source");
			Source.setValue("IPHONE");
			Source.setNamespace(NAMESPACE1);
			Source.setType(String.class);
			request1.addProperty(Source);

			PropertyInfo EID = new PropertyInfo();
			EID.setName("Company");
			EID.setValue(accountId);
			EID.setNamespace(NAMESPACE1);
			EID.setType(String.class);
			request1.addProperty(EID);

			PropertyInfo CustomerClass = new PropertyInfo();
			CustomerClass.setName("CustomerClass");
			CustomerClass.setValue("RES");
			CustomerClass.setNamespace(NAMESPACE1);
			CustomerClass.setType(String.class);
			request1.addProperty(CustomerClass);
		}
		// Nesting gives the body the shape ValidateUserPinMobile > objValidateUser > fields.
		request.addSoapObject(request1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the body in the style an ASMX service expects, and
		// implicitTypes leaves out the xsi:type attributes on each value.
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		// debug keeps the raw request and response text on the transport, and the responseDump
		// logged below depends on it.
		androidHttpTransport.debug = true;

		Log.i("URL", "" + androidHttpTransport);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String responseDump = androidHttpTransport.responseDump;
			Log.i("Response", responseDump);
			// getResponse returns the first child of the response body, and the cast expects a
			// complex object. Any exception from the network, a SOAP fault, the cast or a missing
			// property jumps to the catch. If it happens after status0 is set, status0 keeps that
			// value.
			SoapObject response = (SoapObject) envelope.getResponse();			
			status0 = response.getProperty(0).toString();
			status1 = response.getProperty(1).toString();			
			resultAccount = response.toString();
			// For example, a response string "anyType{a=1; }" becomes "{a=1; }".
			resultValue = resultAccount.replaceAll("anyType", "");			
			Log.i("Result", "" + resultAccount);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs onPreExecute, then doInBackground, then onPostExecute; the first and last run on the UI
	 * thread, so they may touch views.
	 */
	private class AsyncCallWS extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			// GlobalClass.EmiratesId becomes accountId and newStringMobilevalid becomes mobile.
			getresultAccountheit(GlobalClass.EmiratesId,
					GlobalClass.newStringMobilevalid);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// pDialog is created in onPreExecute for this same run, so it is set by the time this
			// runs.
			pDialog.dismiss();

			// "99" anywhere in status0 counts as failure, so "099" fails while "00" passes.
			// Otherwise status1 is shown as a toast and SelectionQuestion starts; this activity is
			// not finished, so back returns to it.
			if (status0 == null || status0.contains("99")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						VerifyPincode.this);

				alertDialogBuilder.setTitle("PowerGrid");
				alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
				alertDialogBuilder.setMessage("Invalid Pincode Number")
						.setCancelable(false)
						.setPositiveButton("Exit",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {

										dialog.cancel();
									}
								});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();
				Button pbutton = alertDialog
						.getButton(DialogInterface.BUTTON_POSITIVE);
				pbutton.setBackground(getResources().getDrawable(
						R.drawable.dialogcornerorange));

			} else {
				Toast.makeText(VerifyPincode.this, status1, Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(VerifyPincode.this,
						SelectionQuestion.class);
				startActivity(intent);
			}
			Log.i("PostResult", "" + resultAccount);
		}

		@Override
		protected void onPreExecute() {

			Log.i("pre", "onPreExecute");
			// A new dialog is made for each run, replacing any earlier one in pDialog.
			pDialog = new ProgressDialog(VerifyPincode.this);
			pDialog.setMessage("Loading Please Wait");
			pDialog.setTitle("PowerGrid");
			// The max only applies to the horizontal style; this dialog uses the default spinner.
			// Being cancelable lets the user dismiss it while the request keeps running.
			pDialog.setMax(2000);
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected void onProgressUpdate(Void... values) {

			// Called only when publishProgress is used; doInBackground never calls it.
			Log.i("progress", "onProgressUpdate");
		}

	}

	/**
	 * The HOME branch does nothing. Back starts MainActivity and then also passes the event to
	 * super, which keeps the default back handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_HOME) {

		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			GlobalClass.waterString = "CreateAccount";
			Intent i = new Intent(VerifyPincode.this, MainActivity.class);
			startActivity(i);
		}
		return super.onKeyDown(keyCode, event);
	}
}
