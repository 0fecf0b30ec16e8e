/*
 * Registers a new user account through a SOAP web service. onCreate binds the form, sets labels
 * for the current language, and wires the create button. That button checks the email, username,
 * password and confirm fields in that order and starts AsyncCallWS only when all four are
 * non-empty. The task shows a progress dialog, builds and sends the CreateUserMobile request on a
 * worker thread through getresultAccountheit, and then reports on the UI thread. The two threads
 * hand results over through the status0, status1 and resultAccount fields, while the language,
 * account-type flag, identifier, mobile number, security question and answer all come from static
 * fields in GlobalClass.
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

public class AccountUser extends Activity {
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it always refers to the dialog of
     * the most recent task.
     */
    ProgressDialog pDialog;
    ImageView btnback_enlish, btnback_Arabic,btncloseusername,btncloseconfirm
    ,btnclosepin,btnclosepassword;
    /**
     * The SOAP action is the namespace followed by METHOD_NAME, and the request element built from
     * NAMESPACE and METHOD_NAME must agree with it.
     */
    private final String SOAP_ACTION = "http://tempuri.org/CreateUserMobile";
    private final String NAMESPACE = "http://tempuri.org/";
    /**
     * Tags the identity properties Company, UserType, Contact, AccountNumber, EID and Username.
     * The remaining properties use NAMESPACE.
     */
    private final String NAMESPACE1 = "https://intsrv.utility.example/";
    private final String URL = "https://mobileservices.utility.example/Mobile/usermanagement.asmx";
    private final String METHOD_NAME = "CreateUserMobile";
    /**
     * Name of the inner element that holds every registration property; it is nested inside the
     * METHOD_NAME element.
     */
    private final String METHOD_OBJECT = "objRegisterUserMobile";
    /**
     * Holds the whole response text with each occurrence of "anyType" removed.
     */
    String resultValue;
    EditText edtEmail, edtusername, edtPassword, edtconfirm;
    /**
     * First property of the last response, which decides success or refusal in onPostExecute. It
     * is set to null when the call throws.
     */
    String status0;
    /**
     * Second property of the last response, shown as the toast text when the call is not refused.
     */
    String status1;
    /**
     * The full response text, which is logged in both getresultAccountheit and onPostExecute.
     */
    String resultAccount;
    TextView textEmailArabic, textpasswordArabic, textconfirmpswdArabic,
            textConfirmPassword, textuserNameArabic, textView1, Name, UName, UPassword;
    Button btncreateuser;
    LinearLayout llconfirm,lluserName,llName,llPassword;RelativeLayout rrl;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_account_user);

        // This logs the question read from GlobalClass when the screen opens.
        Log.i("Question", GlobalClass.textQuestion);

        // These lookups have to follow setContentView; before it, findViewById has no layout to
        // search.
        edtEmail = (EditText) findViewById(R.id.edtEmail);
        edtusername = (EditText) findViewById(R.id.edtusername);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtconfirm = (EditText) findViewById(R.id.edtconfirm);

        textEmailArabic = (TextView) findViewById(R.id.textEmailArabic);
        textpasswordArabic = (TextView) findViewById(R.id.textpasswordArabic);
        textconfirmpswdArabic = (TextView) findViewById(R.id.textconfirmpswdArabic);
        textConfirmPassword = (TextView) findViewById(R.id.textConfirmPassword);
        textuserNameArabic = (TextView) findViewById(R.id.textuserNameArabic);
        textView1 = (TextView) findViewById(R.id.textView1);
        Name = (TextView) findViewById(R.id.Name);
        UName = (TextView) findViewById(R.id.UName);
        UPassword = (TextView) findViewById(R.id.UPassword);
        btncreateuser = (Button) findViewById(R.id.btncreateuser);
        btnback_enlish = (ImageView) findViewById(R.id.btnback_enlish);
        btnback_Arabic = (ImageView) findViewById(R.id.btnback_Arabic);

        // The checks run in a fixed order, and only the first empty field gets a dialog. A field
        // holding only spaces has a non-zero length and passes. The password and confirm fields
        // are not compared here; both are sent to the server as typed.
        btncreateuser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // An empty email is the only case with a separate Arabic dialog; the other three
                // checks use the English builder in both languages.
                if (edtEmail.length() == 0) {
                    if (GlobalClass.toggleEnglishLanguage) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                                AccountUser.this);
                        alertDialogBuilder.setTitle("AADC");
                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                        // set dialog message
                        alertDialogBuilder
                                .setMessage("Enter EmailId")
                                .setCancelable(false)
                                .setPositiveButton("Exit",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        Button pbutton = alertDialog
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setBackground(getResources()
                                .getDrawable(R.drawable.dialogcornerorange));
                    } else {

                        // For Arabic, RightJustifyAlertDialog is built directly instead of through
                        // a builder. Its button, title and message are set on the dialog itself,
                        // and no icon is set.
                        final AlertDialog dialog = new RightJustifyAlertDialog(
                                AccountUser.this);
                        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "حسنا",
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();

                                    }
                                });

                        dialog.setTitle("AADC");
                        dialog.setMessage("أدخل البريد الإلكتروني معرف");

                        // the button only exists once the dialog is shown
                        dialog.show();

                        Button pbutton = dialog
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setBackground(getResources()
                                .getDrawable(R.drawable.dialogcornerorange));

                    }
                } else if (edtusername.length() == 0) {
                    // An empty username shows the English dialog in either language, as an empty
                    // password does.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            AccountUser.this);
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Enter Username")
                            .setCancelable(false)
                            .setPositiveButton("Exit",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));

                } else if (edtPassword.length() == 0) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            AccountUser.this);
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Enter Password")
                            .setCancelable(false)
                            .setPositiveButton("Exit",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));


                } else if (edtconfirm.length() == 0) {

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            AccountUser.this);
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    // set dialog message
                    alertDialogBuilder
                            .setMessage("Enter ConfirmPassword")
                            .setCancelable(false)
                            .setPositiveButton("Exit",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                } else {

                    // A new task is created on every tap because an AsyncTask instance can run
                    // only once. Repeated taps can therefore start overlapping calls that share
                    // the same status fields.
                    AsyncCallWS task = new AsyncCallWS();
                    // Call execute
                    task.execute();


                }

            }
        });

        // In English, the Arabic labels and both back images are hidden. The Arabic branch sets
        // Arabic heading and button text and blanks the English labels instead.
        if (GlobalClass.toggleEnglishLanguage) {
            textuserNameArabic.setVisibility(View.INVISIBLE);
            textEmailArabic.setVisibility(View.INVISIBLE);
            textpasswordArabic.setVisibility(View.INVISIBLE);
            textconfirmpswdArabic.setVisibility(View.INVISIBLE);
            btnback_Arabic.setVisibility(View.INVISIBLE);
            btnback_enlish.setVisibility(View.INVISIBLE);


        } else {

            // The heading begins with U+200E, the invisible left-to-right mark, placed before the
            // Arabic text.
            textView1.setText("\u200eإنشاء حساب");
            Name.setText("");
            UName.setText("");
            UPassword.setText("");
            btncreateuser.setText("مستخدم جديد");
            textConfirmPassword.setText("");
            // Both back images end up invisible in either language. Since invisible views take no
            // clicks, leaving this screen goes through onKeyDown.
            btnback_enlish.setVisibility(View.INVISIBLE);
            btnback_Arabic.setVisibility(View.INVISIBLE);

        }

        btnback_enlish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Unlike the Arabic image, this path does not set GlobalClass.waterString before
                // opening SelectionQuestion.
                Intent i = new Intent(AccountUser.this, SelectionQuestion.class);

                startActivity(i);
            }
        });

        btnback_Arabic.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Puts the create-account tag into the shared static field before
                // SelectionQuestion starts.
                GlobalClass.waterString = "CreateAccount";
                Intent i = new Intent(AccountUser.this, SelectionQuestion.class);
                startActivity(i);
            }
        });

    }

    /**
     * Runs on the AsyncTask worker thread. It builds an objRegisterUserMobile element of eleven
     * string properties, wraps it in a CreateUserMobile request, and posts it. Nothing is
     * returned; results are left in status0, status1, resultAccount and resultValue. The username,
     * password, confirm and email values are read straight from the EditText fields when the
     * request is built.
     */
    public void getresultAccountheit(String accountId, String mobile) {
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        SoapObject request1 = new SoapObject(NAMESPACE, METHOD_OBJECT);

        Log.i("Question", GlobalClass.textQuestion);

        // The flag decides which identifier the passed accountId fills. When false, it is sent
        // as AccountNumber and EID is empty. When true, it is sent as EID and AccountNumber is
        // "0". The caller passes GlobalClass.EmiratesId in both cases.
        if (GlobalClass.toggleAccountIsChecked == false) {

            // Both branches add the same eleven properties in the same order; only AccountNumber
            // and EID differ. A change to one branch has to be mirrored in the other.
            PropertyInfo credit1 = new PropertyInfo();
            credit1.setName("Company");
            // A fixed company code, sent unchanged on every registration.
            credit1.setValue("AADC");
            credit1.setNamespace(NAMESPACE1);
            credit1.setType(String.class);
            request1.addProperty(credit1);

            PropertyInfo credit2 = new PropertyInfo();
            credit2.setName("UserType");
            // A fixed user type, sent the same way in both branches.
            credit2.setValue("C");
            credit2.setNamespace(NAMESPACE1);
            credit2.setType(String.class);

            request1.addProperty(credit2);

            PropertyInfo credit3 = new PropertyInfo();
            credit3.setName("Contact");
            // The mobile number comes from the caller, which passes
            // GlobalClass.newStringMobilevalid.
            credit3.setValue(mobile);
            credit3.setNamespace(NAMESPACE1);
            credit3.setType(String.class);

            request1.addProperty(credit3);

            PropertyInfo credit4 = new PropertyInfo();
            credit4.setName("AccountNumber");
            credit4.setValue(accountId);
            credit4.setNamespace(NAMESPACE1);
            credit4.setType(String.class);

            request1.addProperty(credit4);

            PropertyInfo credit8 = new PropertyInfo();
            credit8.setName("EID");
            credit8.setValue("");
            credit8.setNamespace(NAMESPACE1);
            credit8.setType(String.class);

            request1.addProperty(credit8);

            PropertyInfo credit9 = new PropertyInfo();
            credit9.setName("Username");
            // The username is read from the form when the request is built, not when the button
            // was tapped.
            credit9.setValue(edtusername.getText().toString());
            credit9.setNamespace(NAMESPACE1);
            credit9.setType(String.class);


            request1.addProperty(credit9);

            PropertyInfo credit10 = new PropertyInfo();
            credit10.setName("Password");
            credit10.setValue(edtPassword.getText().toString());
            // From Password onward, each property is tagged with NAMESPACE instead of NAMESPACE1.
            // The same split applies in the other branch.
            credit10.setNamespace(NAMESPACE);
            credit10.setType(String.class);


            request1.addProperty(credit10);

            PropertyInfo credit11 = new PropertyInfo();
            credit11.setName("ConfirmPassword");
            credit11.setValue(edtconfirm.getText().toString());
            credit11.setNamespace(NAMESPACE);
            credit11.setType(String.class);


            request1.addProperty(credit11);

            PropertyInfo credit12 = new PropertyInfo();
            credit12.setName("Email");
            credit12.setValue(edtEmail.getText().toString());
            credit12.setNamespace(NAMESPACE);
            credit12.setType(String.class);


            request1.addProperty(credit12);
            PropertyInfo credit13 = new PropertyInfo();
            credit13.setName("PasswordQuestion");
            // The security question and answer come from shared GlobalClass fields, not from any
            // field on this screen.
            credit13.setValue(GlobalClass.textQuestion);
            credit13.setNamespace(NAMESPACE);
            credit13.setType(String.class);


            request1.addProperty(credit13);
            PropertyInfo credit14 = new PropertyInfo();
            credit14.setName("PasswordAnswer");
            // A null here would be sent as a null-valued property; this method does no check of
            // its own.
            credit14.setValue(GlobalClass.textReturnAnswer);
            credit14.setNamespace(NAMESPACE);
            credit14.setType(String.class);


            request1.addProperty(credit14);


        } else {


            PropertyInfo credit1 = new PropertyInfo();
            credit1.setName("Company");
            credit1.setValue("AADC");
            credit1.setNamespace(NAMESPACE1);
            credit1.setType(String.class);
            request1.addProperty(credit1);

            PropertyInfo credit2 = new PropertyInfo();
            credit2.setName("UserType");
            credit2.setValue("C");
            credit2.setNamespace(NAMESPACE1);
            credit2.setType(String.class);

            request1.addProperty(credit2);

            PropertyInfo credit3 = new PropertyInfo();
            credit3.setName("Contact");
            credit3.setValue(mobile);
            credit3.setNamespace(NAMESPACE1);
            credit3.setType(String.class);

            request1.addProperty(credit3);

            PropertyInfo credit4 = new PropertyInfo();
            credit4.setName("AccountNumber");
            // Here AccountNumber is the fixed string "0", and the identifier goes into EID
            // instead.
            credit4.setValue("0");
            credit4.setNamespace(NAMESPACE1);
            credit4.setType(String.class);

            request1.addProperty(credit4);

            PropertyInfo credit8 = new PropertyInfo();
            credit8.setName("EID");
            credit8.setValue(accountId);
            credit8.setNamespace(NAMESPACE1);
            credit8.setType(String.class);

            request1.addProperty(credit8);

            PropertyInfo credit9 = new PropertyInfo();
            credit9.setName("Username");
            credit9.setValue(edtusername.getText().toString());
            credit9.setNamespace(NAMESPACE1);
            credit9.setType(String.class);


            request1.addProperty(credit9);

            PropertyInfo credit10 = new PropertyInfo();
            credit10.setName("Password");
            credit10.setValue(edtPassword.getText().toString());
            credit10.setNamespace(NAMESPACE);
            credit10.setType(String.class);


            request1.addProperty(credit10);

            PropertyInfo credit11 = new PropertyInfo();
            credit11.setName("ConfirmPassword");
            credit11.setValue(edtconfirm.getText().toString());
            credit11.setNamespace(NAMESPACE);
            credit11.setType(String.class);


            request1.addProperty(credit11);

            PropertyInfo credit12 = new PropertyInfo();
            credit12.setName("Email");
            credit12.setValue(edtEmail.getText().toString());
            credit12.setNamespace(NAMESPACE);
            credit12.setType(String.class);


            request1.addProperty(credit12);
            PropertyInfo credit13 = new PropertyInfo();
            credit13.setName("PasswordQuestion");
            credit13.setValue(GlobalClass.textQuestion);
            credit13.setNamespace(NAMESPACE);
            credit13.setType(String.class);


            request1.addProperty(credit13);
            PropertyInfo credit14 = new PropertyInfo();
            credit14.setName("PasswordAnswer");
            credit14.setValue(GlobalClass.textReturnAnswer);
            credit14.setNamespace(NAMESPACE);
            credit14.setType(String.class);


            request1.addProperty(credit14);


        }
        // Nesting request1 inside request puts the objRegisterUserMobile element within the
        // CreateUserMobile element of the SOAP body.
        request.addSoapObject(request1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11); // Tell the envelope what SOAP version you need.

        // In ksoap2, dotNet switches serialization to the style .NET services use, and
        // implicitTypes leaves out the xsi:type attributes on the properties.
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        // With debug on, the transport keeps the raw exchange. Without it, responseDump would be
        // null and the Log.i call below would throw.
        androidHttpTransport.debug = true;

        Log.i("URL", "" + androidHttpTransport);
        try {
            // Any exception from the call or from reading the response clears status0, so
            // onPostExecute refuses rather than act on an earlier call's status.
            androidHttpTransport.call(SOAP_ACTION, envelope);

            String responseDump = androidHttpTransport.responseDump;

            Log.i("Response", responseDump);

            // If the response is not a SoapObject, the cast throws and the catch clears status0.
            SoapObject response = (SoapObject) envelope.getResponse();


            // Status values are taken by position, not by name. For example, a response whose
            // children are a status code and a message puts the code in status0 and the message in
            // status1.
            status0 = response.getProperty(0).toString();
            status1 = response.getProperty(1).toString();

            resultAccount = response.toString();

            // replaceAll treats its first argument as a regular expression, but "anyType" has no
            // special characters, so it matches literally. For example, anyType{a=1; } becomes
            // {a=1; }.
            resultValue = resultAccount.replaceAll("anyType", "");

            Log.i("Result", "" + resultAccount);

        } catch (Exception e) {
            // status1 is left as it was, but onPostExecute never reads it when status0 is null.
            status0 = null;
            e.printStackTrace();
        }

    }


    /**
     * The task's callbacks run in order: onPreExecute on the UI thread, doInBackground on a worker
     * thread, then onPostExecute on the UI thread. The task is started with no arguments, so
     * params is empty.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // Only the activity's fields link this call to onPostExecute. Those fields are written
            // here and read after the task completes.
            getresultAccountheit(GlobalClass.EmiratesId, GlobalClass.newStringMobilevalid);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog is dismissed first, so the result dialog or toast is not covered
            // by it.
            pDialog.dismiss();
            // A null status (the call failed) or one containing "99" is treated as a rejected
            // registration. Any other status shows the server's second property as a toast.
            if (status0 == null || status0.contains("99")) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        AccountUser.this);

                alertDialogBuilder.setTitle("AADC");
                alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                // set dialog message
                alertDialogBuilder
                        .setMessage("Invalid EmailId,UserName,MobileNumber &Password ")
                        .setCancelable(false)
                        .setPositiveButton("Exit",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                // create alert dialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                // show it
                alertDialog.show();

                Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));


            } else {
                 // After a status other than a refusal, this screen stays open, and the toast is
                 // the only report.
                 Toast.makeText(AccountUser.this, status1, Toast.LENGTH_LONG).show();
            }
            Log.i("PostResult", "" + resultAccount);

            }


        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(AccountUser.this);
            pDialog.setMessage("Loading Please Wait");
            pDialog.setTitle("AADC");
            pDialog.setMax(2000);
            // Because the dialog is cancelable, the user can dismiss it with back, but the web
            // call keeps running and onPostExecute still follows.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i("progress", "onProgressUpdate");
        }

    }

    /**
     * This method overrides Activity.onKeyDown even without the annotation, because its signature
     * matches.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // SelectionQuestion is started without finishing this activity, so this screen stays
            // on the back stack beneath it.
            Intent i = new Intent(AccountUser.this, SelectionQuestion.class);
            startActivity(i);

        }

        // The back event is still passed on to the superclass after the new screen is started, so
        // it is not consumed here.
        return super.onKeyDown(keyCode, event);
    }
}
