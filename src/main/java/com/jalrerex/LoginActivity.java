/*
 * Presents a login form, then checks the typed credentials against a SOAP web service and opens
 * MainActivity when the service answers with status "1000". onCreateView warns if there is no
 * connection, switches text, hints and alignment between English and Arabic by
 * GlobalClass.toggleEnglishLanguage, and wires the buttons. A login click copies both fields into
 * static strings and starts AsyncCallWS. The task shows pDialog, calls getresultAccountheit on a
 * background thread, and reads StatusCodeValue when it finishes. The click handler, the task and
 * the SOAP method pass data only through these shared fields.
 */
package com.jalrerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends Fragment {
    Button buttonLogin;
    TextView buttonCancel;
	private final String NAMESPACE = "http://tempuri.org/";
	private final String NAMESPACE1 = "https://intsrv.example/";
	private final String URL = "https://services.example/portal/usermanagement.asmx";
	private final String SOAP_ACTION = "http://tempuri.org/VerifyPortalUser";
	private final String METHOD_NAME = "VerifyPortalUser";
	private String TAG = "MainActivity";
	String resultValue;
	ProgressDialog pDialog;
	/**
	 * Holds the text form of the last SOAP response; being static, it is shared by every instance
	 * of this fragment.
	 */
	private static String resultAccount;
	TextView request;
	EditText edtUserName, edtPassword;
	TextView textViewforgotpassword;

	/**
	 * Set by the login click just before the task starts and read in doInBackground, because
	 * execute() is called with no arguments.
	 */
	private static String userName, password;
	private static String newString;
	LinearLayout llLogin_english;
	/**
	 * Written on the background thread and read on the UI thread in onPostExecute; only the value
	 * "1000" counts as a successful login.
	 */
	String StatusCodeValue;
    ConnectionDetector cd;
    View rootView;

	boolean isInternetPresent = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both global flags are cleared every time this view is built.
		GlobalClass.ClassIsChecked= false;
		GlobalClass.NewRequestClassIsChecked=false;
        cd = new ConnectionDetector(getActivity());
        isInternetPresent = cd.isConnectingToInternet();
        // A missing connection only shows a warning; the form is still built and the login button
        // still works.
        if (!isInternetPresent)
        {
            // no internet connection
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);
        }
		rootView = inflater.inflate(R.layout.dialog_login, container, false);

        edtUserName=(EditText)rootView.findViewById(R.id.edtUserName);

       edtPassword=(EditText)rootView.findViewById(R.id.edtPassword);
		llLogin_english=(LinearLayout)rootView.findViewById(R.id.llLogin_english);
       buttonCancel=(TextView) rootView.findViewById(R.id.CancelText);
		buttonLogin =(Button)rootView.findViewById(R.id.buttonLogin);
		textViewforgotpassword=(TextView) rootView.findViewById(R.id.textViewforgotpassword);
		textViewforgotpassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent i = new Intent(getActivity(),
                        ForgotPasswordActivity.class);
                startActivity(i);
			}
		});

		// English keeps left gravity with end ellipsis; the other branch swaps in Arabic texts and
		// hints, right gravity and start ellipsis.
		if(GlobalClass.toggleEnglishLanguage) {
			llLogin_english.setVisibility(View.VISIBLE);
			edtPassword.setVisibility(View.VISIBLE);
			edtUserName.setVisibility(View.VISIBLE);
			edtPassword.setGravity(Gravity.LEFT);
			edtPassword.setEllipsize(TextUtils.TruncateAt.END);
			edtUserName.setGravity(Gravity.LEFT);
			edtUserName.setEllipsize(TextUtils.TruncateAt.END);
		}
		else {
			textViewforgotpassword.setText("نسيت كلمة المرور");
			llLogin_english.setVisibility(View.VISIBLE);
			edtPassword.setHint(R.string.password_arabic);
			edtUserName.setHint(R.string.username_arabic);
			buttonLogin.setText("\u200Eالدخول");
			buttonCancel.setText("\u200Eالغاء");
			edtPassword.setGravity(Gravity.RIGHT);
			edtPassword.setEllipsize(TextUtils.TruncateAt.START);
			edtUserName.setGravity(Gravity.RIGHT);
			edtUserName.setEllipsize(TextUtils.TruncateAt.START);

		}

		buttonLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only empty fields are refused; a field holding only spaces passes this check.
				if(edtUserName.getText().length()== 0 || edtPassword.getText().length() == 0){
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());
					alertDialogBuilder.setTitle("AADC");
					alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
					alertDialogBuilder.setMessage("Enter UserName & Password");

					alertDialogBuilder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					// The dialog's buttons exist only after show(), so the button is styled here
					// rather than on the builder.
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
				}
				else{
					userName = edtUserName.getText().toString(); // user name and password passed to the web service

					password = edtPassword.getText().toString();


					// Each click creates a new task, because an AsyncTask instance can run only
					// once.
					AsyncCallWS task = new AsyncCallWS();
					task.execute();

				}


			}
		});



		return rootView;
	}

	/**
	 * The status flag picks the icon: true gives the app icon, false the connection-failure icon.
	 */
	public void showAlertDialog(Activity context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.aadc_app_icon : R.drawable.internetfail);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		// Showing Alert Message

		alertDialog.show();
	}
	/**
	 * The declared String parameters go unused; credentials arrive through the static fields.
	 */
	private class AsyncCallWS extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... params) {
			Log.i(TAG, "doInBackground");
			// Writes StatusCodeValue as a side effect; if the call fails, the field is null.
			getresultAccountheit(userName, password); // to call web service with user details

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// A null StatusCodeValue (the call failed) gets the error dialog.
			try{
				Log.i(TAG, "onPostExecute");
				pDialog.dismiss();

				Log.i(TAG, "PostResult"+StatusCodeValue);
				// Calling equals on the literal keeps a null status (failed call) from throwing,
				// so it falls to the error branch.
				if("1000".equals(StatusCodeValue)){
					GlobalClass.waterString="LoginActivity";
					Intent intent = new Intent(getActivity(), MainActivity.class);
					startActivity(intent);
					// The LoggedIn preference is written as true only on success.
					PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
							.putBoolean("LoggedIn", true).commit();




				}
				else{
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							getActivity());
					alertDialogBuilder.setTitle("AADC");
					alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
					alertDialogBuilder.setMessage("Invalid UserName & Password").setCancelable(false)

							.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
					Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
					pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
					
				}

			}
			catch(Exception e)
			{
				e.printStackTrace();

			}

		}
		@Override
		protected void onPreExecute() {
			Log.i(TAG, "onPreExecute");

			// Created here and dismissed in onPostExecute; the user may cancel the dialog, but the
			// web call keeps running.
			pDialog = new ProgressDialog(getActivity());
			pDialog.setMessage("Loading Please Wait");
			pDialog.setTitle("Loading ...");
			pDialog.setMax(2000);
			pDialog.setCancelable(true);
			pDialog.show();

		}
		
		@Override
		protected void onProgressUpdate(Void... values) {
			Log.i(TAG, "onProgressUpdate");

		}
		
	}

	/**
	 * Builds a VerifyPortalUser request with three string properties in NAMESPACE (a fixed company
	 * name, the user name and the password), sends it synchronously and stores the first property
	 * of the reply in StatusCodeValue. It blocks on the network, so it must run off the UI thread,
	 * as doInBackground does.
	 */
	public void getresultAccountheit(String userName, String password)   // verifies the portal user through the web service
	{

		SoapObject request = new SoapObject(
				NAMESPACE, METHOD_NAME);

		PropertyInfo credit1 = new PropertyInfo();
		credit1.setName("CompanyName");
		credit1.setValue("AADC");
		credit1.setNamespace(NAMESPACE);
		credit1.setType(String.class);
		request.addProperty(credit1);

		PropertyInfo credit2 = new PropertyInfo();
		credit2.setName("UserName");
		credit2.setValue(userName);
		credit2.setNamespace(NAMESPACE);
		credit2.setType(String.class);
		request.addProperty(credit2);

		PropertyInfo credit3 = new PropertyInfo();
		credit3.setName("Password");
		credit3.setValue(password);
		credit3.setNamespace(NAMESPACE);
		credit3.setType(String.class);
		request.addProperty(credit3);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		Log.i("soap", "" + envelope);

		// dotNet makes ksoap2 use the element style that .NET ASMX services expect, and
		// implicitTypes leaves out the xsi:type attributes.
		envelope.dotNet = true;
		envelope.implicitTypes = true;

		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		// Debug mode keeps the raw reply text, which is logged from responseDump after the call.
		androidHttpTransport.debug = true;

		Log.i("URL", "" + androidHttpTransport);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			String responseDump = androidHttpTransport.responseDump;
			Log.i("Response", responseDump);


			// Property 0 of the reply is taken as the status code: a reply whose first property is
			// 1000 yields "1000" and a successful login.
			SoapObject response = (SoapObject) envelope.getResponse();
			resultAccount = response.toString();
			// resultValue is the response text with every "anyType" removed.
			resultValue = resultAccount.replaceAll("anyType", "");

			Log.i("Result", "" + resultAccount);

			StatusCodeValue=response.getProperty(0).toString();

			Log.i("statusCode", StatusCodeValue);

		} catch (Exception e) {

			// Resetting to null keeps an earlier "1000" from a previous attempt from counting as
			// success after a failed call.
			StatusCodeValue = null;
			e.printStackTrace();

		}

	}
}
