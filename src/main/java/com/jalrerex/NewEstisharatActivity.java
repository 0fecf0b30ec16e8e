/*
 * Collects an account number and a mobile number, checks them, and opens a case through two SOAP
 * calls made off the UI thread. A CreateEstisharat task first calls getAccountDetail, which looks
 * up PersonID, AccountID and PremiseID for the typed account and then passes them to
 * createEstisharat. createEstisharat parses StatusCode and caseId into fields. onPostExecute reads
 * those fields on the UI thread, and on success stores a record through DatabaseHandler and closes
 * the screen. GlobalClass.toggleEnglishLanguage decides whether the views with the "ar" suffix or
 * their counterparts are shown.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NewEstisharatActivity extends Activity {

	private DatabaseHandler db;
	private EditText accountNoEdt;
	private EditText mobileNoedt;
	private Button submitButton;
	private TextView cancelTextView;
	private TextView textView1;
	private TextView cancelTextViewar;
	private TextView textViewar1;
	private Button submitButtonar;
	/**
	 * Both calls share NAMESPACE. The case call goes to URL with SOAP_ACTION, and the lookup goes
	 * to URL_GET_DETAIL with SOAP_ACTION_GET_DETAIL.
	 */
	private final String NAMESPACE = "http://tempuri.org/";
	private final String METHOD_NAME = "CreateCCBEstisharatCase";
	private final String SOAP_ACTION = "http://tempuri.org/CreateCCBEstisharatCase";
	private final String URL = "https://soap-gateway.example/Portal/enquiry.asmx";
	private TextView acclbl;
	private TextView acclblar;
	private TextView mnumber;
	private TextView mnumberar;
	
	private final String METHOD_NAME_GET_DETAIL = "GetAccountDetails";
	private final String SOAP_ACTION_GET_DETAIL = "http://tempuri.org/GetAccountDetails";
	private final String URL_GET_DETAIL = "https://soap-gateway.example/Portal/usermanagement.asmx";
	
	/**
	 * Filled by getAccountDetail from the lookup response and then handed to createEstisharat.
	 */
	private String PersonID;
	private String AccountID;
	private String PremiseID;
	/**
	 * Starts empty, so if no call ever sets it, the TextUtils.isEmpty check in onPostExecute
	 * treats the request as failed. StatusCode starts null, and equalsIgnoreCase returns false for
	 * null.
	 */
	private String caseId = "";
	private String StatusCode;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getUiComponents();
	}
	
	
	private void getUiComponents(){
		
		
		// requestWindowFeature must come before setContentView, which is why both live here rather
		// than being split.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_estisharat);
		
		db = new DatabaseHandler(this);
		cancelTextView = (TextView) findViewById(R.id.cancelTextView);
		cancelTextViewar = (TextView) findViewById(R.id.cancelTextViewar);
		acclbl = (TextView) findViewById(R.id.acclbl);
		acclblar = (TextView) findViewById(R.id.acclblar);
		textView1 = (TextView) findViewById(R.id.textView1);
		textViewar1 = (TextView) findViewById(R.id.textViewar1);
		mnumber = (TextView) findViewById(R.id.mnumber);
		mnumberar = (TextView) findViewById(R.id.mnumberar);
		accountNoEdt = (EditText) findViewById(R.id.accountNoEdt);
		mobileNoedt = (EditText) findViewById(R.id.mobileNoedt);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButtonar = (Button) findViewById(R.id.submitButtonar);
		
		submitButtonar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: account, then mobile presence, then length. Length counts
				// characters, so "050-123456" (10 characters including the dash) passes.
				if(accountNoEdt.getText().toString().isEmpty()){
					Toast.makeText(NewEstisharatActivity.this, "Please enter account number", 3000).show();
				} else if (mobileNoedt.getText().toString().isEmpty()) {
					Toast.makeText(NewEstisharatActivity.this, "Please enter mobile number", 3000).show();
				} 
				else if (mobileNoedt.getText().toString().length() < 10) {
					Toast.makeText(NewEstisharatActivity.this, "Mobile number is not valid", 3000).show();
				} 
				else {
					// A new task is built on every click because an AsyncTask instance can be
					// executed only once.
					CreateEstisharat create = new CreateEstisharat();
					create.execute();
				}
			}
		});
		
		// Same checks as the "ar" button. Only one of the two buttons is visible at a time.
		submitButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(accountNoEdt.getText().toString().isEmpty()){
					Toast.makeText(NewEstisharatActivity.this, "Please enter account number", 3000).show();
				} else if (mobileNoedt.getText().toString().isEmpty()) {
					Toast.makeText(NewEstisharatActivity.this, "Please enter mobile number", 3000).show();
				} 
				else if (mobileNoedt.getText().toString().length() < 10) {
					Toast.makeText(NewEstisharatActivity.this, "Mobile number is not valid", 3000).show();
				} 
				else {
					CreateEstisharat create = new CreateEstisharat();
					create.execute();
				}
			}
		});
		cancelTextViewar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cancelTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// When the flag is true, the "ar" views are hidden and the others shown; when it is false,
		// the reverse.
		if (GlobalClass.toggleEnglishLanguage) {
			cancelTextViewar.setVisibility(View.GONE);
			submitButtonar.setVisibility(View.GONE);
			acclblar.setVisibility(View.GONE);
			mnumberar.setVisibility(View.GONE);
			textViewar1.setVisibility(View.GONE);
			
			textView1.setVisibility(View.VISIBLE);
			cancelTextView.setVisibility(View.VISIBLE);
			submitButton.setVisibility(View.VISIBLE);
			acclbl.setVisibility(View.VISIBLE);
			mnumber.setVisibility(View.VISIBLE);

		} else {
			cancelTextViewar.setVisibility(View.VISIBLE);
			submitButtonar.setVisibility(View.VISIBLE);
			acclblar.setVisibility(View.VISIBLE);
			mnumberar.setVisibility(View.VISIBLE);
			textViewar1.setVisibility(View.VISIBLE);

			textView1.setVisibility(View.GONE);
			cancelTextView.setVisibility(View.GONE);
			submitButton.setVisibility(View.GONE);
			acclbl.setVisibility(View.GONE);
			mnumber.setVisibility(View.GONE);

		}
	}

	
/**
 * Runs on the task's background thread, after getAccountDetail. It sends five properties, parses
 * the reply, and leaves its results in StatusCode and caseId for onPostExecute.
 */
public void createEstisharat(String personid, String premiseId, String accountid) {
						
			SoapObject request = new SoapObject(
					NAMESPACE, METHOD_NAME);
			Log.i("AccountInfo", "doInBackground111111");
			PropertyInfo accountStringPI = new PropertyInfo();
			accountStringPI.setName("Company");
			accountStringPI.setValue("AADC");
			request.addProperty(accountStringPI);
			
			PropertyInfo accountStringPI2 = new PropertyInfo();
			accountStringPI2.setName("PersonID");
			accountStringPI2.setValue(personid);
			request.addProperty(accountStringPI2);
			
			PropertyInfo accountStringPI3 = new PropertyInfo();
			accountStringPI3.setName("AccountID");
			accountStringPI3.setValue(accountNoEdt.getText().toString());
			request.addProperty(accountStringPI3);
			
			PropertyInfo accountStringPI4 = new PropertyInfo();
			accountStringPI4.setName("PremiseID");
			accountStringPI4.setValue(premiseId);
			request.addProperty(accountStringPI4);
			
			PropertyInfo accountStringPI5 = new PropertyInfo();
			accountStringPI5.setName("MobilePhoneNumber");
			String mob = mobileNoedt.getText().toString();
			// the service expects the number as "xxx-rest"
			if(!mob.contains("-")){
				// Validation guarantees at least 10 characters, so substring(0, 3) is in range.
				// For example, "0501234567" becomes "050-1234567", while input already holding a
				// dash is sent unchanged.
				mob = mob.substring(0, 3) + "-" + mob.substring(3, mob.length());
			}
			accountStringPI5.setValue(mob);
			request.addProperty(accountStringPI5);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// dotNet makes ksoap2 write the parameters in the form ASP.NET services expect.
			// implicitTypes leaves out the xsi:type attributes.
			envelope.dotNet = true;
			envelope.implicitTypes = true;
			envelope.setOutputSoapObject(request);
			// Timeout is 60000 ms, which is 60 seconds.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,60000);
		
			androidHttpTransport.debug = true;
				Log.i("INFOURL",""+androidHttpTransport);
			try {
				// A blocking network call, which is why this method must run inside doInBackground
				// and not on the UI thread.
				androidHttpTransport.call(SOAP_ACTION, envelope);
				SoapObject response = (SoapObject) envelope.getResponse();
				
				Log.i("Request", androidHttpTransport.requestDump);
				Log.i("Response", androidHttpTransport.responseDump);
				// For reply text containing "StatusCode=1000;", the index of the key plus 11 (the
				// length of "StatusCode=") up to the next semicolon cuts out "1000".
				String resp = response.toString();
				// values are read from the "Key=value;" text of the response
				StatusCode = resp.substring(resp.indexOf("StatusCode=")+11,
						resp.indexOf(";", resp.indexOf("StatusCode=")));
				System.out.println("StatusCode>>>>"+StatusCode);
				// The +10 skips "CCBCaseID=". For example, "CCBCaseID=98765;" yields "98765".
				caseId = resp.substring(resp.indexOf("CCBCaseID=")+10,
						resp.indexOf(";", resp.indexOf("CCBCaseID=")));
				
				
			} catch (Exception e) {
				// This runs on a background thread, and a Toast must be shown on the UI thread.
				// caseId and StatusCode keep whatever values they held before.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(NewEstisharatActivity.this,
								"Error occured! Please try again!",
								Toast.LENGTH_LONG).show();
					}
				});
				e.printStackTrace();
			}
	}
	
/**
 * Looks up the account's identifiers and then chains into createEstisharat. If anything here
 * throws, the catch skips the case call, so onPostExecute decides using the earlier field values.
 */
public void getAccountDetail() {
		
		SoapObject request = new SoapObject(
				NAMESPACE, METHOD_NAME_GET_DETAIL);
		Log.i("AccountInfo", "doInBackground111111");
		PropertyInfo accountStringPI = new PropertyInfo();
		accountStringPI.setName("Company");
		accountStringPI.setValue("AADC");
		request.addProperty(accountStringPI);
		
		PropertyInfo accountStringPI2 = new PropertyInfo();
		accountStringPI2.setName("AccountID");
		accountStringPI2.setValue(accountNoEdt.getText().toString());
		request.addProperty(accountStringPI2);
		
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.implicitTypes = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_GET_DETAIL,60000);
	
		androidHttpTransport.debug = true;
			Log.i("INFOURL",""+androidHttpTransport);
		try {
			androidHttpTransport.call(SOAP_ACTION_GET_DETAIL, envelope);
			SoapObject response = (SoapObject) envelope.getResponse();
			
			Log.i("Request", androidHttpTransport.requestDump);
			Log.i("Response", androidHttpTransport.responseDump);
			Log.i("Response", response.toString());
			if(response.toString().contains("AccountNumber")){
					Log.i("OBJECTSTRING", "String");
			}
		 
			String resp = response.toString();
			// +9 is the length of "PersonID=". For example, "PersonID=555;" gives "555".
			PersonID = resp.substring(resp.indexOf("PersonID=")+9,
					resp.indexOf(";", resp.indexOf("PersonID=")));
			 AccountID = resp.substring(resp.indexOf("AccountID=")+10,
					resp.indexOf(";", resp.indexOf("AccountID=")));
					
			 // +10 is the length of "PremiseID=". Each lookup takes the first occurrence of its
			 // key and the first semicolon after it.
			 PremiseID = resp.substring(resp.indexOf("PremiseID=")+10,
						resp.indexOf(";", resp.indexOf("PremiseID=")));
			 System.out.println(">>>>id>>>>"+PersonID+">>>>>"+PersonID+">>>>>"+AccountID+">>>>>");
				// Reached only if all three values parsed without an exception.
				createEstisharat(PersonID, PremiseID, AccountID);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * onPreExecute shows a dialog on the UI thread, doInBackground performs both SOAP calls, and
	 * onPostExecute dismisses the dialog and acts on caseId and StatusCode.
	 */
	class CreateEstisharat extends AsyncTask<String, Void, Void> {

		ProgressDialog pDialog;

		@Override
		protected Void doInBackground(String... params) {
			getAccountDetail();
		
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			pDialog.dismiss();
			// Success needs a non-empty caseId without "cod" and a StatusCode equal to "1000". For
			// example, caseId "98765" with StatusCode "1000" is saved, while an empty caseId
			// always shows the retry message.
			if (!(caseId) .contains("cod") && !TextUtils.isEmpty(caseId) && "1000".equalsIgnoreCase(StatusCode)) {
				EstisharatWrapper wrapper = new EstisharatWrapper();
				wrapper.setAccount_no(accountNoEdt.getText().toString());
				wrapper.setMobile_number(mobileNoedt.getText().toString());
				wrapper.setCase_id(caseId);
				// Stores the account and mobile exactly as typed, without the dash added for the
				// service, together with the returned case id.
				db.addContact(wrapper);
				finish();
			Toast.makeText(NewEstisharatActivity.this,
					"Request submitted successfully!",
					Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(NewEstisharatActivity.this,
						"Please check the information entered and try again!",
						Toast.LENGTH_LONG).show();

			}
		}

		@Override
		protected void onPreExecute() {
			// Created here on the UI thread and dismissed first thing in onPostExecute.
			pDialog = new ProgressDialog(NewEstisharatActivity.this);
			pDialog.setMessage("Loading Please Wait");
			pDialog.setTitle("Loading ...");
			pDialog.setMax(5000);
			pDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}
}
