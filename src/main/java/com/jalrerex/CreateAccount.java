/*
 * Collects an ID and a mobile number, checks that both fields are non-empty, and then either opens
 * PIN verification directly or first asks a SOAP web service to generate a PIN. A toggle chooses
 * whether the ID is treated as an Emirates ID or an Account ID. That choice is kept in
 * GlobalClass.toggleAccountIsChecked and drives both the labels and which request fields carry the
 * ID. Entered values are copied into GlobalClass statics before leaving the screen, and the
 * background task reads them from there. The worker sets status0 and status1, which onPostExecute
 * reads on the UI thread to choose between an error dialog and opening VerifyPincode.
 */
package com.jalrerex;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.lang.ref.WeakReference;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Lives as an android.app.Fragment, so getActivity() returns null once it is detached, which is
 * why the async result handler checks it before building dialogs or intents.
 */
public class CreateAccount extends Fragment {
    /**
     * NAMESPACE qualifies the SOAP method and the wrapper object, while NAMESPACE1 qualifies each
     * individual property inside the wrapper; the service sees two different namespaces in one
     * request.
     */
    private final String NAMESPACE = "http://tempuri.org/";
    private final String NAMESPACE1 = "https://integration.example/";
    private final String URL = "https://services.example/usermanagement.asmx";
    /**
     * SOAP_ACTION is NAMESPACE followed by METHOD_NAME, so changing one of them means changing
     * this value to match.
     */
    private final String SOAP_ACTION = "http://tempuri.org/GenerateUserPinMobile";
    private final String METHOD_NAME = "GenerateUserPinMobile";
    /**
     * Name of the inner SoapObject that carries every request property; it is nested inside the
     * METHOD_NAME object rather than sent as a flat argument list.
     */
    private final String METHOD_OBJECT = "objValidateUser";
    Button btnAlreadyPincodeEnglish, btnGetPinCodeEnglish;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it only holds a live dialog while
     * a request is in flight.
     */
    ProgressDialog pDialog;
    EditText edtMobileNumber, edtEmiratesId, edtEmail, edtusername, edtPassword, edtconfirm;
    TextView textmobileNumber_Arabic, textemirate_Arabic, textView2, mobileNumber, emirateid, Name, UName, UPassword, textView1;
    TextView btncancel_enlish, btncancel_Arabic, txtCommercial, txtResidential;
    ToggleButton btnSelection;
    RelativeLayout rrl, relativeLayout1;
    LinearLayout llName, lluserName, llPassword, llconfirm;
    Button btncreateuser;
    ImageView btncloseconfirm, btncloseusername, btnclosepassword, btnback_Arabic, btnback_enlish, btnclosepin;
    /**
     * Static, so the last raw response text is shared across every instance of this fragment and
     * survives the fragment being recreated.
     */
    private static String resultAccount;
    /**
     * Written on the worker thread by getresultAccountheit and read on the UI thread by
     * onPostExecute; AsyncTask's ordering is what makes the read see the write. status0 is the
     * first response property and status1 the second.
     */
    String status0, status1;
    View rootView;
    /**
     * resultValue holds resultAccount with the text "anyType" stripped out.
     */
    String VerifyClass, resultValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Clears two shared GlobalClass flags each time the view is built, so values left by other
        // screens do not carry into this one.
        GlobalClass.ClassIsChecked = false;
        GlobalClass.NewRequestClassIsChecked = false;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would add it twice.
        rootView = inflater.inflate(R.layout.activity_create_account, container, false);
        // init() looks up views through rootView, so it must run after inflation and before the
        // view is returned.
        init();
        return rootView;
    }

    /**
     * Binds every view, applies the language and ID-type labels from GlobalClass, and wires the
     * click listeners. Nothing is sent to the network here; that only happens from the get-PIN
     * button.
     */
    private void init() {
        btnSelection = (ToggleButton) rootView.findViewById(R.id.btnSelection);
        edtMobileNumber = (EditText) rootView.findViewById(R.id.edtMobileNumber);
        edtEmiratesId = (EditText) rootView.findViewById(R.id.edtEmiratesId);
        textmobileNumber_Arabic = (TextView) rootView.findViewById(R.id.textmobileNumber_Arabic);
        textemirate_Arabic = (TextView) rootView.findViewById(R.id.textemirate_Arabic);
        textView2 = (TextView) rootView.findViewById(R.id.textView2);
        mobileNumber = (TextView) rootView.findViewById(R.id.mobileNumber);
        txtCommercial = (TextView) rootView.findViewById(R.id.txtCommercial);
        emirateid = (TextView) rootView.findViewById(R.id.emirateid);
        txtResidential = (TextView) rootView.findViewById(R.id.txtResidential);
        btncancel_enlish = (TextView) rootView.findViewById(R.id.btncancel_enlish);
        btncancel_Arabic = (TextView) rootView.findViewById(R.id.btncancel_Arabic);
        btnAlreadyPincodeEnglish = (Button) rootView.findViewById(R.id.btnAlreadyPincode);
        btnGetPinCodeEnglish = (Button) rootView.findViewById(R.id.btnGetPinCode);
        relativeLayout1 = (RelativeLayout) rootView.findViewById(R.id.relativeLayout1);
        textView1 = (TextView) rootView.findViewById(R.id.textView1);
        rrl = (RelativeLayout) rootView.findViewById(R.id.rrl);
        Name = (TextView) rootView.findViewById(R.id.Name);
        llName = (LinearLayout) rootView.findViewById(R.id.llName);
        edtEmail = (EditText) rootView.findViewById(R.id.edtEmail);
        btnclosepin = (ImageView) rootView.findViewById(R.id.btnclosepin);
        UName = (TextView) rootView.findViewById(R.id.UName);
        lluserName = (LinearLayout) rootView.findViewById(R.id.lluserName);
        edtusername = (EditText) rootView.findViewById(R.id.edtusername);
        btncloseusername = (ImageView) rootView.findViewById(R.id.btncloseusername);
        UPassword = (TextView) rootView.findViewById(R.id.UPassword);
        llPassword = (LinearLayout) rootView.findViewById(R.id.llPassword);
        edtPassword = (EditText) rootView.findViewById(R.id.edtPassword);
        btnclosepassword = (ImageView) rootView.findViewById(R.id.btnclosepassword);
        llconfirm = (LinearLayout) rootView.findViewById(R.id.llconfirm);
        edtconfirm = (EditText) rootView.findViewById(R.id.edtconfirm);
        btncloseconfirm = (ImageView) rootView.findViewById(R.id.btncloseconfirm);
        btncreateuser = (Button) rootView.findViewById(R.id.btncreateuser);
        // The formatter gets the EditText through a WeakReference, so the listener does not by
        // itself keep the view alive after the fragment's view is gone.
        PhoneNumberFormatter addLineNumberFormatter = new PhoneNumberFormatter(new WeakReference<EditText>(edtMobileNumber));
        edtMobileNumber.addTextChangedListener(addLineNumberFormatter); // new Phone Number Format

        // In English mode the parallel _Arabic labels are hidden but kept in the layout
        // (INVISIBLE, not GONE), so positions stay the same in both languages. Both cancel labels
        // end up invisible on either branch.
        if (GlobalClass.toggleEnglishLanguage) {
            textmobileNumber_Arabic.setVisibility(View.INVISIBLE);
            textemirate_Arabic.setVisibility(View.INVISIBLE);
            btncancel_Arabic.setVisibility(View.INVISIBLE);
            btncancel_enlish.setVisibility(View.INVISIBLE);
        } else {
             // In the non-English branch the English labels are either refilled with the escaped
             // strings below or cleared to "" so they take no visible space in the text.
             String connect_Arabic="\u0644\u0625\u0646\u0634\u0627\u0621 \u062d\u0633\u0627\u0628\u060c \u064a\u062c\u0628 \u0627\u062f\u062e\u0627\u0644 \u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0645\u0637\u0627\u0628\u0642\u0629 \u0644\u062a\u0641\u0627\u0635\u064a\u0644 \u062d\u0633\u0627\u0628\u0643 \u0639\u0646\u062f \u0627\u0644\u0645\u0637\u0627\u0628\u0642\u0629\u060c \u0633\u0648\u0641 \u062a\u062a\u0644\u0642\u0649 \u0631\u0642\u0645 \u0627\u0644\u062a\u0639\u0631\u064a\u0641 \u0627\u0644\u0634\u062e\u0635\u064a \u0627\u0644\u0645\u0643\u0648\u0651\u0646 \u0645\u0646 \u0664 \u0623\u0631\u0642\u0627\u0645 \u0639\u0628\u0631 \u0631\u0633\u0627\u0644\u0629 \u0642\u0635\u064a\u0631\u0629";
            textView2.setText(connect_Arabic);
            mobileNumber.setText("");
            btnAlreadyPincodeEnglish.setText("\u0644\u062f\u064a\u0643 \u0631\u0642\u0645 \u062a\u0639\u0631\u064a\u0641 \u0645\u0646 \u0642\u0628\u0644!");
            btnGetPinCodeEnglish.setText("\u200e\u0627\u0644\u062d\u0635\u0648\u0644 \u0639\u0644\u0649 \u0631\u0642\u0645 \u0627\u0644\u062a\u0639\u0631\u064a\u0641 \u0627\u0644\u0634\u062e\u0635\u064a \u0639\u0628\u0631 \u0631\u0633\u0627\u0644\u0629 \u0642\u0635\u064a\u0631\u0629");
            textView1.setText("\u200e\u0625\u0646\u0634\u0627\u0621 \u062d\u0633\u0627\u0628");
            txtResidential.setText("\u200e\u0633\u0643\u0646\u064a");
            txtCommercial.setText("\u200e\u062a\u062c\u0627\u0631\u064a");
            emirateid.setText("");
            btncancel_enlish.setVisibility(View.INVISIBLE);
            btncancel_Arabic.setVisibility(View.INVISIBLE);
        }
        // Restores the toggle from the shared flag, so returning to this screen shows the ID type
        // chosen last time. Checked means Emirates ID and unchecked means Account ID; the same
        // mapping decides the request fields in getresultAccountheit.
        if (GlobalClass.toggleAccountIsChecked) {
            btnSelection.setChecked(true);
            if (GlobalClass.toggleEnglishLanguage) {
                emirateid.setText("Emirates ID");
                edtEmiratesId.setHint("Emirates ID");
            } else {
                textemirate_Arabic.setText(R.string.emirateId_arabic);
                edtEmiratesId.setHint(R.string.emirateId_arabic);
            }
        } else {
            btnSelection.setChecked(false);
            if (GlobalClass.toggleEnglishLanguage) {
                emirateid.setText("Account ID");
                edtEmiratesId.setHint("Account ID");
            } else {
                textemirate_Arabic.setText("رقم الحساب");
                edtEmiratesId.setHint(R.string.accountidarabic);
            }
        }
        // Flips the shared flag rather than reading btnSelection.isChecked(), so the flag and the
        // relabelled field stay in step even if the button's own state differs. For example, with
        // the flag true a click sets it false and relabels the field "Account ID".
        btnSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalClass.toggleAccountIsChecked) {
                    GlobalClass.toggleAccountIsChecked = false;
                    if (GlobalClass.toggleEnglishLanguage) {
                        emirateid.setText("Account ID");
                        edtEmiratesId.setHint("Account ID");
                    } else {
                        textemirate_Arabic.setText("رقم الحساب");
                        edtEmiratesId.setHint(R.string.accountidarabic);

                    }
                } else {
                    GlobalClass.toggleAccountIsChecked = true;
                    if (GlobalClass.toggleEnglishLanguage) {
                        emirateid.setText("Emirates ID");
                        edtEmiratesId.setHint("Emirates ID");
                    } else {
                        textemirate_Arabic.setText(R.string.emirateId_arabic);
                        edtEmiratesId.setHint(R.string.emirateId_arabic);
                    }
                }
            }
        });
        // Handles a user who already has a PIN: after validation it skips the web service and
        // opens VerifyPincode directly.
        btnAlreadyPincodeEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID field is checked before the mobile field, so when both are empty only the
                // ID message is shown. length() counts characters, so input of only spaces passes
                // this check.
                if (edtEmiratesId.length() == 0) {
                    // The message names whichever ID type the toggle currently selects.
                    if (GlobalClass.toggleAccountIsChecked) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle("AADC");
                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                        alertDialogBuilder.setMessage("Please Enter Emirates ID").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        // getButton is called after show() because the dialog's buttons are only
                        // created when it is first shown; before that the call returns null.
                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle("AADC");
                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                        alertDialogBuilder.setMessage("Please Enter AccountID").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                    }
                } else if (edtMobileNumber.length() == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    alertDialogBuilder.setMessage("Please Enter Valid Mobile Number").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                } else {
                    // Values go into GlobalClass statics because the next activity is started with
                    // an Intent that carries no extras.
                    GlobalClass.EmiratesId = edtEmiratesId.getText().toString();
                    GlobalClass.MobileNoAccount = edtMobileNumber.getText().toString();
                    // newStringMobilevalid is the copy the background request reads, so it must be
                    // set before the task starts.
                    GlobalClass.newStringMobilevalid = GlobalClass.MobileNoAccount;
                    Intent intent = new Intent(getActivity(), VerifyPincode.class);
                    startActivity(intent);
                }
            }
        });

        // Validates the same way as the button above, but on success it asks the service to
        // generate a PIN before moving on to VerifyPincode.
        btnGetPinCodeEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtEmiratesId.length() == 0) {
                    if (GlobalClass.toggleAccountIsChecked) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle("AADC");
                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                        alertDialogBuilder.setMessage("Please Enter Emirates ID").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setTitle("AADC");
                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                        alertDialogBuilder.setMessage("Please Enter AccountID").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                    }
                } else if (edtMobileNumber.length() == 0) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    alertDialogBuilder.setMessage("Please Enter Valid Mobile Number").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                } else {
                    GlobalClass.EmiratesId = edtEmiratesId.getText().toString();
                    GlobalClass.MobileNoAccount = edtMobileNumber.getText().toString();
                    GlobalClass.newStringMobilevalid = GlobalClass.MobileNoAccount;
                    // A fresh task is created on every click because an AsyncTask instance can
                    // only be executed once.
                    AsyncCallWS task = new AsyncCallWS();
                    // No arguments are passed; doInBackground reads the ID and mobile number from
                    // GlobalClass, which was set on the lines just above.
                    task.execute();
                }
            }
        });

        // Only the English cancel label gets a listener, and it opens the Payments screen through
        // opentermofuse.
        btncancel_enlish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                opentermofuse(Payments.class);
            }
        });
    }

    /**
     * Starts whatever activity class is passed in from this fragment's host activity; no extras
     * are attached.
     */
    public void opentermofuse(Class toclass) {
        Intent intent = new Intent(getActivity(), toclass);
        startActivity(intent);
    }

    /**
     * Runs onPreExecute (shows the progress dialog) on the UI thread, then doInBackground (the
     * SOAP call) on a worker thread, then onPostExecute (the result) back on the UI thread. It
     * shares pDialog, status0 and status1 with the enclosing fragment instead of returning a
     * result value.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // The String params are ignored; the inputs come from GlobalClass statics set by the
            // click handler.
            getresultAccountheit(GlobalClass.EmiratesId, GlobalClass.newStringMobilevalid);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before the getActivity() check, so the spinner is closed even when the
            // screen is gone.
            pDialog.dismiss();
            // The user may have left this screen while the request ran; there is nothing to show.
            if (getActivity() == null) {
                return;
            }
            // A null status0 (the call failed) or a status code containing "99" counts as a
            // rejection. Any other code takes the success path, shows status1 as a toast and moves
            // on to PIN entry.
            if (status0 == null || status0.contains("99")) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("AADC");
                alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                alertDialogBuilder.setMessage("Invalid Emirates ID & Mobile Number").setCancelable(false).setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
            } else {
                Toast.makeText(getActivity(), status1, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getActivity(), VerifyPincode.class);
                startActivity(intent);
            }
        }

        @Override
        protected void onPreExecute() {
            Log.i("pre", "onPreExecute");
            // Built on the UI thread before the worker starts; it needs a live activity, so the
            // task must not be started after the fragment is detached.
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading Please Wait");
            pDialog.setTitle("AADC");
            pDialog.setMax(2000);
            // Cancelable lets the user close the spinner with back; the request still runs and
            // onPostExecute still fires.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("progress", "onProgressUpdate");
        }
    }

    /**
     * Builds and sends the GenerateUserPinMobile SOAP request. accountId is the ID typed by
     * the user and mobile is the mobile number. This runs on the AsyncTask worker thread, so it
     * only sets fields and touches no views.
     */
    public void getresultAccountheit(String accountId, String mobile) {
        // The outer object names the SOAP method, and request1 becomes its single child. The
        // service therefore receives GenerateUserPinMobile containing objValidateUser, which
        // contains the nine properties.
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapObject request1 = new SoapObject(NAMESPACE, METHOD_OBJECT);
        // Unchecked (Account ID mode) puts the typed ID in AccountNumber, leaves EID empty and
        // sends CustomerClass COMRC. Checked (Emirates ID mode) sends AccountNumber "0", puts the
        // typed ID in EID and sends CustomerClass RES. For example, typing 12345 in Account ID
        // mode gives AccountNumber=12345 and EID="".
        if (!GlobalClass.toggleAccountIsChecked) {

            // Each property is qualified with NAMESPACE1 and typed as String, so the service
            // receives every value, numeric ones included, as text.
            PropertyInfo p1 = new PropertyInfo();
            p1.setName("Company");
            p1.setValue("AADC");
            p1.setNamespace(NAMESPACE1);
            p1.setType(String.class);
            request1.addProperty(p1);

            PropertyInfo p2 = new PropertyInfo();
            p2.setName("UserType");
            p2.setValue("C");
            p2.setNamespace(NAMESPACE1);
            p2.setType(String.class);
            request1.addProperty(p2);

            PropertyInfo p3 = new PropertyInfo();
            p3.setName("Contact");
            p3.setValue(mobile);
            p3.setNamespace(NAMESPACE1);
            p3.setType(String.class);
            request1.addProperty(p3);

            PropertyInfo p4 = new PropertyInfo();
            p4.setName("AccountNumber");
            p4.setValue(accountId);
            p4.setNamespace(NAMESPACE1);
            p4.setType(String.class);
            request1.addProperty(p4);

            PropertyInfo p5 = new PropertyInfo();
            p5.setName("StatementConstructId");
            p5.setValue("0");
            p5.setNamespace(NAMESPACE1);
            p5.setType(String.class);
            request1.addProperty(p5);

            PropertyInfo p6 = new PropertyInfo();
            p6.setName("Pin");
            p6.setValue("0");
            p6.setNamespace(NAMESPACE1);
            p6.setType(String.class);
            request1.addProperty(p6);

            PropertyInfo p7 = new PropertyInfo();
            p7.setName("Source");
            p7.setValue("IPHONE");
            p7.setNamespace(NAMESPACE1);
            p7.setType(String.class);
            request1.addProperty(p7);

            PropertyInfo p8 = new PropertyInfo();
            p8.setName("EID");
            p8.setValue("");
            p8.setNamespace(NAMESPACE1);
            p8.setType(String.class);
            request1.addProperty(p8);

            PropertyInfo p9 = new PropertyInfo();
            p9.setName("CustomerClass");
            p9.setValue("COMRC");
            p9.setNamespace(NAMESPACE1);
            p9.setType(String.class);
            request1.addProperty(p9);

        } else {

            PropertyInfo p1 = new PropertyInfo();
            p1.setName("Company");
            p1.setValue("AADC");
            p1.setNamespace(NAMESPACE1);
            p1.setType(String.class);
            request1.addProperty(p1);

            PropertyInfo p2 = new PropertyInfo();
            p2.setName("UserType");
            p2.setValue("C");
            p2.setNamespace(NAMESPACE1);
            p2.setType(String.class);
            request1.addProperty(p2);

            PropertyInfo p3 = new PropertyInfo();
            p3.setName("Contact");
            p3.setValue(mobile);
            p3.setNamespace(NAMESPACE1);
            p3.setType(String.class);
            request1.addProperty(p3);

            PropertyInfo p4 = new PropertyInfo();
            p4.setName("AccountNumber");
            p4.setValue("0");
            p4.setNamespace(NAMESPACE1);
            p4.setType(String.class);
            request1.addProperty(p4);

            PropertyInfo p5 = new PropertyInfo();
            p5.setName("StatementConstructId");
            p5.setValue("0");
            p5.setNamespace(NAMESPACE1);
            p5.setType(String.class);
            request1.addProperty(p5);

            PropertyInfo p6 = new PropertyInfo();
            p6.setName("Pin");
            p6.setValue("0");
            p6.setNamespace(NAMESPACE1);
            p6.setType(String.class);
            request1.addProperty(p6);

            PropertyInfo p7 = new PropertyInfo();
            p7.setName("Source");
            p7.setValue("IPHONE");
            p7.setNamespace(NAMESPACE1);
            p7.setType(String.class);
            request1.addProperty(p7);

            PropertyInfo p8 = new PropertyInfo();
            p8.setName("EID");
            p8.setValue(accountId);
            p8.setNamespace(NAMESPACE1);
            p8.setType(String.class);
            request1.addProperty(p8);

            PropertyInfo p9 = new PropertyInfo();
            p9.setName("CustomerClass");
            p9.setValue("RES");
            p9.setNamespace(NAMESPACE1);
            p9.setType(String.class);
            request1.addProperty(p9);
        }
        // Attaches the filled wrapper only after all properties are added, so the envelope always
        // carries the complete set in this order.
        request.addSoapObject(request1);

        // SOAP 1.1 envelope. dotNet=true makes ksoap2 write the body in the style a .NET ASMX
        // service expects, and implicitTypes=true leaves out the xsi:type attributes on the
        // values.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        // requestDump and responseDump are only filled when debug is true.
        androidHttpTransport.debug = true;
        Log.i("URL", "" + androidHttpTransport);
        try {
            // Blocking network call; this is why the method must only run off the main thread, as
            // it does from doInBackground.
            androidHttpTransport.call(SOAP_ACTION, envelope);

            // Properties are read by position, so the service must return status0 first and
            // status1 second. A reply with fewer than two properties, or one that is not a
            // SoapObject, throws and ends up in the catch below.
            SoapObject response = (SoapObject) envelope.getResponse();
            status0 = response.getProperty(0).toString();
            status1 = response.getProperty(1).toString();

            resultAccount = response.toString();
            // Removes the "anyType" type markers that ksoap2's toString prints before each nested
            // object's braces, leaving only the names and values.
            resultValue = resultAccount.replaceAll("anyType", "");
        } catch (Exception e) {
            // On any failure status0 is cleared, so onPostExecute refuses rather than act on an
            // earlier call's status. status1 and resultAccount keep what they held before.
            status0 = null;
            e.printStackTrace();
        }
    }
}
