/*
 * Lets the user collect utility accounts in a list, keep that list in a local database, and pay
 * the ticked accounts by card through SOAP web services. Six static lists move in step: entry i of
 * each holds the account number, outstanding amount, currency label, due date, display name and
 * tick flag of one account. onCreateView loads those lists from the database. A 10-character
 * account number entered in either language's field runs getDueService on a background task, which
 * appends the account, rewrites every row to the database and rebuilds the list through
 * createlist. The first tap on a pay button opens the card form; the next tap starts one
 * CreditCard_AsyncCallWS per ticked account, each followed by an AsyncCallWSCARD that fetches the
 * account's new balance, with a summary dialog after the account marked last. When
 * GlobalClass.BillClass holds the bill marker, a single bill with a reminder dialog replaces the
 * list.
 */
package com.jalrerex;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import info.slidingmenu.model.BackPressListener;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Fragment behind the account list, the single-bill view and the card payment form. It registers
 * itself in init as the activity's back listener and passes itself to CustomList as the
 * CheckEditCallback, so back presses reach onBackButtonPressed and tick changes reach
 * checkEditable.
 */
public class Payments extends Fragment implements BackPressListener, CheckEditCallback {

    /** Soap Object NAMESPACE URL **/
    final private String NAMESPACE = "http://tempuri.org/";
    /**
     * Endpoint for every account lookup in this class: getDueService, getPayMethod and
     * getresultAccountheitArabic all post to it, each with its own action and method pair.
     */
    final private String URL = "https://mobileservices.aadc.ae/AADC/BalanceEnquiry.asmx";
    /**
     * This action and METHOD_NAME are used by the post-payment refetch in getPayMethod. That reply
     * is read by taking its first child object and copying that child's primitive properties into
     * hashMap.
     */
    final private String SOAP_ACTION = "http://tempuri.org/GetAccountBalanceByAccount";
    final private String METHOD_NAME = "GetAccountBalanceByAccount";
    /**
     * This action and METHOD_NAME_DUEDATE are used by getDueService, the lookup that runs when an
     * account number is entered. Its reply is flattened differently and must carry AccountNumber
     * and BillDueDate.
     */
    final private String SOAP_ACTION_DUEDATE = "http://tempuri.org/GetBalanceByAccount";
    final private String METHOD_NAME_DUEDATE = "GetBalanceByAccount";
    private String TAG = "MainActivity";
    /****************************
     * CARD NAME SPACE
     ******************************************/
    final private String CreditCard_NAMESPACE = "http://tempuri.org/";
    /**
     * Namespace set on each of the ten card fields inside the nested model object. The outer
     * AuthorizeEPayment element uses CreditCard_NAMESPACE instead.
     */
    final private String CreditCard_NAMESPACE1 = "https://adweaintsrv.adweag.ae/";
    final private String CreditCard_URL = "https://mobileservices.aadc.ae/AADC/ePaymentGateway.asmx";
    final private String CreditCard_SOAP_ACTION = "http://tempuri.org/AuthorizeEPayment";
    final private String CreditCard_METHOD_NAME = "AuthorizeEPayment";
    /**
     * Element name of the nested object in CreditCard_getresultAccountheit that carries the card
     * fields. It is created with an empty namespace and each field sets its own namespace.
     */
    final private String CreditCard_METHOD_OBJECT = "oePaymentAuthorizationModel";
    /********************
     * SHARED PREFERENCES
     ****************************************/
    SharedPreferences sharedpreferences;
    // Active CheckBox
    public static Boolean addaccountauto;
    // Total Balance value
    static Boolean totalValue = false;
    // To hold ACCOUNTNO
    private static final ArrayList testtvAccountnumber = new ArrayList();
    // To hold accountname
    private static final ArrayList testtvAccountNameEnglish = new ArrayList();
    // To hold Payment
    private static final ArrayList testtvAccountPaymentEnglish = new ArrayList();
    // AED value
    private static final ArrayList testttvAedEnglish = new ArrayList();
    // Duedate value
    private static final ArrayList testttvDueDateEnglish = new ArrayList();
    // Check value
    private static final ArrayList testaddAccountCheck = new ArrayList();
    // Total Count
    static float total = 0;
    // Other Instances
    Cursor CR;
    /**
     * yyyy-MM-dd due date from the last getDueService call. That method resets it to null at the
     * start, and it stays null if BillDueDate fails to parse. getresultAccountheit then stores an
     * empty string as the due date.
     */
    String DueDateSoap;
    /**
     * Scratch fields for the pay loops. Each iteration overwrites them and passes them to
     * task.execute right away, so after the loop they hold only the last ticked account.
     */
    String payAccountNo;
    String payAmount;
    Button PaynowButton;
    /**
     * Card number from the last card scan, in the scanner's formatted form with a trailing
     * newline. onActivityResult copies it into edtCardNumber.
     */
    String resultStr;
    // Connection Detector
    ConnectionDetector cd;
    // Progress Dialog
    ProgressDialog pDialog;
    /**
     * Filled once in onCreateView. A false value only shows a dialog; lookups and payments can
     * still be started.
     */
    boolean isInternetPresent = false;
    // JSON Object
    JSONObject hashMap;
    public Boolean englishlang;
    public static RelativeLayout rl_login;
    public static RelativeLayout rl_login_arabic;
    // ActionBar
    ActionBar actBar;
    ToggleButton addaccountsauto_ToggleButton;
    ToggleButton englishlang_ToggleButton;
    public static PopupWindow popupWindow;
    public static PopupWindow fadePopup;
    public static RelativeLayout language_pos;
    public static RelativeLayout btnShare;
    public static RelativeLayout btnContact;
    public static RelativeLayout btnTerm;
    public static RelativeLayout btnClear;
    public static RelativeLayout language_pos_Arabic;
    public static RelativeLayout btnShare_Arabic;
    public static RelativeLayout btnContact_Arabic;
    public static RelativeLayout btnTerm_Arabic;
    public static RelativeLayout btnClear_Arabic;
    //Add Account
    public static RelativeLayout addAccountPos;
    public static RelativeLayout addAccountPos_arabic;
    static Context context;
    /**
     * These views are static so that the static addamount and addauto can update them without a
     * fragment instance. init assigns them again each time a view is created, so they point at the
     * latest inflated layout.
     */
    private static ImageButton btnMenu_icon;
    private static TextView textpayment;
    private static EditText edtBalance;
    private static EditText edtBalance_arabic;
    private static TextView txtAed;
    private static TextView txtAed_arabic;
    private static TextView btnPayNow;
    private static TextView btnPayNow_arabic;
    RelativeLayout layoutSwitch;
    RelativeLayout layoutSwitchen;
    private EditText edtCardNumber;
    private EditText edtccv;
    /******************** CARD SCANNER **********************************************/
    private int MY_SCAN_REQUEST_CODE = 100;
    EditText edtMonth;
    /**
     * Connection to the reminder service. Each reminder dialog unbinds any earlier client before
     * binding a new one, and onDestroy unbinds the last one.
     */
    ScheduleClient scheduleClient;
    /**
     * Second property of the last AuthorizeEPayment response, or "UnSuccessful" if the last call
     * threw.
     */
    private String creditcardResult = "UnSuccessful";
    /**
     * Shared by the payment tasks and the refetch task. The tasks mostly hide it, and onDestroy
     * checks whether it is shown before closing the cursor.
     */
    private ProgressBar progressBarview;
    /**
     * Set from the account lookups. The post-execute handlers treat null as "no result".
     */
    String StatusCode;
    /**
     * True from the first pay-button tap that opens the card form until onBackButtonPressed
     * restores the list. The back handler uses it to pick which screen to go back to.
     */
    boolean creditcardshowing = false;
    // Result summary shown after all card payments
    String AlertValue = "Your Transaction(s) ";
    /**
     * Each CreditCard_AsyncCallWS appends one line to the result summary, e.g. "\n ID: 1234567890,
     * Amount: 20.25 Status: Success\n". The field is set only when the fragment object is created,
     * so lines from earlier payment rounds in the same instance stay in the text.
     */
    private RelativeLayout relativeLayout1;
    View rootView;
    private RelativeLayout rrl1;
    TextView btnMenuicon;
    private AutoCompleteTextView edtBarcodeNumber;
    private AutoCompleteTextView edtBarcodeNumber_arabic;
    private ImageView btnSearch;
    private ImageView btnSearch_arabic;
    private View view2;
    private View view2_arabic;
    private ImageView closeButton;
    private ImageView closeButton_arabic;
    private ImageView imgScanBarcode;
    private ImageView imgScanBarcode_arabic;
    private TextView textView1;
    private TextView textView1_arabic;
    private RelativeLayout rrl2_English;
    private RelativeLayout rrl2_Arabic;
    private RelativeLayout rrl3_English;
    private LinearLayout rrlCreditInfo;
    private RelativeLayout rlmain;
    private ListView accountListView;
    private TextView totalConsumptionElectricity;
    private TextView priceWater;
    private TextView priceElectricity;
    private TextView unitElectricity;
    private TextView totalConsumptionWater;
    private TextView unitWater;
    private TextView totalConsumptionElectricityen;
    private TextView priceWateren;
    private TextView priceElectricityen;
    private TextView unitElectricityen;
    private TextView totalConsumptionWateren;
    private TextView unitWateren;
    Button creditCardScanButton;
    private TextView tvAccountNumberEnglish;
    private TextView tvTempNumberEnglish;
    private TextView tvInvoiceNumberEnglish;
    private TextView tvTempInvoiceNumberEnglish;
    private TextView tvInvoiceDateEnglish;
    private TextView tvTempInvoiceDateEnglish;
    private TextView tvTotalamountEnglish;
    private TextView tvPremisesTyperEnglish;
    private TextView tvPesonNamerEnglish;
    private RelativeLayout layoutEnglish;
    private RelativeLayout englishLayout;
    private RelativeLayout LayoutArabic;
    private TextView tvAccountPaymentArabic;
    private LinearLayout rlTempArabic;
    private TextView tvDueDateArabic;
    private TextView tvAccountNumberArabic;
    private ImageView ivReminderArabic;
    private TextView tvTempNumberArabic;
    private TextView tvAccountNameArabic;
    private TextView tvInvoiceNumberArabic;
    private TextView tvTempInvoiceNumberArabic;
    private TextView tvInvoiceDateArabic;
    private TextView tvTempInvoiceDateArabic;
    private TextView tvTotalamountArabic;
    private TextView tvPremisesTyperArabic;
    private TextView tvPesonNamerArabic;
    private TextView tvAccountNameEnglishBill;
    private RelativeLayout rlInfoArabic;
    private ImageView ivReminderEnglish;
    private TextView tvAccountPaymentEnglishBill;
    private TextView tvDueDateEnglishBill;
    /**
     * Toggle shared by both reminder buttons in both reminder dialogs. If false, a tap sets an
     * alarm and makes it true; the next tap of either button cancels the alarm and resets it to
     * false.
     */
    boolean state = false;

    /**
     * Deletes the database row of every account now in the static lists, then empties all six
     * lists together so their indexes stay aligned. It does not touch total, so a caller that
     * clears the list also has to reset the balance. If the lists are empty, no rows are deleted,
     * even if the database still has some.
     */
    public static void clearhistory(Context ctx) {
        // List of Accounts
        DatabaseOperations DB = new DatabaseOperations(ctx);
        for (int i = 0; i < testtvAccountnumber.size(); i++) {
            DB.deleteUser(DB, testtvAccountnumber.get(i).toString());
        }
        testtvAccountnumber.clear();
        testaddAccountCheck.clear();
        testtvAccountNameEnglish.clear();
        testtvAccountPaymentEnglish.clear();
        testttvAedEnglish.clear();
        testttvDueDateEnglish.clear();

    }

    /**
     * Turning auto-add off also sets total to zero. Turning it on leaves total as it is; addauto
     * recomputes it.
     */
    public static void setaddaccountauto(boolean temp) {
        addaccountauto = temp;
        if (!addaccountauto) {
            total = 0f;

        }
    }

    /**
     * Unboxes the static Boolean, so it throws NullPointerException if neither onCreateView nor
     * setaddaccountauto has assigned it yet.
     */
    public static boolean getaccountauto() {
        return addaccountauto;
    }

    /**
     * Adds or subtracts the payment at index, depending on checked, and refreshes both
     * balance fields and the colour of the pay buttons. Example: total 120.50, unchecking an entry
     * of 20.25 gives 100.25. A payment string that is not a number throws NumberFormatException.
     */
    public static void addamount(Activity context, int index, boolean checked) {
        int sign = 1;
        if (!checked) {
            sign = -1;
        }
        // sign is +1 or -1, so the same line handles both selecting and deselecting an entry.
        total += Float.parseFloat(testtvAccountPaymentEnglish.get(index).toString()) * sign;
        // Formatted in Locale.US whatever the device's locale, as the balance text is sent as the
        // payment amount.
        String str = String.format(Locale.US, "%.2f", total);
        // The button colours set in the block below are then overwritten by the two total checks
        // further down. The final colour depends on total alone: orange above zero, grey
        // otherwise.
        Log.i("checkedOrnot", "" + checked);
        Log.i("StringFormat", str);
        edtBalance.setText("" + str);
        edtBalance_arabic.setText("" + str);
        if (checked) {
            if (edtBalance.length() > 0) {
                if (total > 0) {
                    btnPayNow.setTextColor(context.getResources().getColor(R.color.orange_color));
                    btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.orange_color));
                } else {
                    btnPayNow.setTextColor(context.getResources().getColor(R.color.counter_text_color));
                    btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.counter_text_color));
                }
            } else {
                btnPayNow.setTextColor(context.getResources().getColor(R.color.counter_text_color));
                btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.counter_text_color));
            }
        } else {
            btnPayNow.setTextColor(context.getResources().getColor(R.color.counter_text_color));
            btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.counter_text_color));
        }

        // This block and the next set totalValue and the button colours from total. For example,
        // unticking the only entry of 20.25 brings total to 0.00, which greys both pay buttons and
        // sets totalValue to false.
        if (edtBalance.getText().toString() != null) {
            Log.i("EditText", "" + edtBalance.getText().toString());
            if (total > 0.00) {
                totalValue = true;
                btnPayNow.setTextColor(context.getResources().getColor(R.color.orange_color));
                btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.orange_color));
            } else {
                totalValue = false;
                btnPayNow.setTextColor(context.getResources().getColor(R.color.counter_text_color));
                btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.counter_text_color));
            }
        } else {
            totalValue = false;
            btnPayNow.setTextColor(context.getResources().getColor(R.color.counter_text_color));
            btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.counter_text_color));
        }
        if (edtBalance_arabic.getText().toString() != null) {
            Log.i("EditText", "" + edtBalance.getText().toString());
            if (total > 0.00) {
                totalValue = true;
                btnPayNow.setTextColor(context.getResources().getColor(R.color.orange_color));
                btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.orange_color));
            } else {
                totalValue = false;
                btnPayNow.setTextColor(context.getResources().getColor(R.color.counter_text_color));
                btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.counter_text_color));
            }
        } else {
            totalValue = false;
            btnPayNow.setTextColor(context.getResources().getColor(R.color.counter_text_color));
            btnPayNow_arabic.setTextColor(context.getResources().getColor(R.color.counter_text_color));
        }

    }

    /**
     * Sums every entry's outstanding amount, whether or not it is ticked, and writes the total to
     * both balance fields. Example: entries "120.50" and "0.00" give "120.50". Setting the text
     * fires the balance-field watchers added in init, which turn the buttons orange whenever the
     * field is not empty. A non-numeric amount throws NumberFormatException before any field is
     * updated.
     */
    public static void addauto() {
        Log.i("AddAuto", "ADdAuto");
        total = 0f;
        for (int i = 0; i < testtvAccountPaymentEnglish.size(); i++) {
            total = total + Float.parseFloat(testtvAccountPaymentEnglish.get(i).toString());

        }
        String str = String.format(Locale.US, "%.2f", total);

        edtBalance.setText("" + str);
        Log.i("Balance", "" + str);
        edtBalance_arabic.setText("" + str);
        Log.i("BalanceArabic", "" + str);
        // totalValue ends up as total > 0. The Arabic-field check below repeats the same test, so
        // it decides the final value.
        if (edtBalance.length() > 0) {
            Log.i("EditText", "" + edtBalance.getText().toString());
            if (total > 0.00) {
                totalValue = true;
                Log.i("totalValue", "" + totalValue);
            } else {
                totalValue = false;
                Log.i("totalValuefalse", "" + totalValue);
            }
        } else {
            totalValue = false;
        }
        if (edtBalance_arabic.getText().toString() != null) {
            Log.i("EditText", "" + edtBalance_arabic.getText().toString());
            if (total > 0.00) {
                totalValue = true;
            } else {
                totalValue = false;
            }
        } else {
            totalValue = false;
        }
    }

    /**
     * Resets the shared balance and all six lists, inflates the layout, wires the views in init
     * and reloads the account list from the database. It then installs the editor listeners that
     * start lookups. init must run before the database loop, because that loop colours btnPayNow
     * and btnPayNow_arabic, which init assigns.
     */
    @SuppressWarnings("static-access")

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /** GET TOGGLE FROM STATIC CLASS **/

        // Get Toggle from Global Class and check toggle is clicked
        addaccountauto = GlobalClass.toggleAutoAddAcIsChecked;
        // The static lists outlive the view, so they are emptied here before the database reload
        // to avoid showing each row twice.
        total = 0;
        testtvAccountnumber.clear();
        testtvAccountPaymentEnglish.clear();
        testttvAedEnglish.clear();
        testttvDueDateEnglish.clear();
        testtvAccountNameEnglish.clear();
        testaddAccountCheck.clear();
        // GlobalClass.waterString is a cross-screen marker. Here a value containing "ClearDB" is
        // consumed and cleared. The payment summary's OK handler sets it to "PaymentCard".
        if (GlobalClass.waterString.contains("ClearDB")) {

            total = 0;
            Log.i("Clear", "All Clear");
            GlobalClass.waterString = "";
        }
        // Both GlobalClass flags are cleared each time this screen builds its view.
        GlobalClass.ClassIsChecked = false;
        GlobalClass.NewRequestClassIsChecked = false;
        rootView = inflater.inflate(R.layout.activity_payments, container, false);


        init();
        /************** CHECK NET CONNECTION **********************/
        cd = new ConnectionDetector(getActivity());
        // Connectivity is checked only once, when the view is created.
        isInternetPresent = cd.isConnectingToInternet();

        if (!isInternetPresent) {
            showAlertDialog(getActivity(), "No Internet Connection",
                    "You don't have internet connection.", false);

        }

        DatabaseOperations DB = new DatabaseOperations(getActivity()
                .getBaseContext());
        // Cursor columns as read below: 0 account number, 1 outstanding amount, 2 due date, 3
        // display name, 4 stored tick flag. Only column 4 is logged; the other four are copied
        // into the lists.
        CR = DB.getInformation(DB);
        // moveToFirst runs before the count check so that the do-while below can read the first
        // row straight away. The do-while is reached only when there is at least one row.
        CR.moveToFirst();


        if (CR.getCount() > 0) {
            testtvAccountnumber.clear();
            testtvAccountPaymentEnglish.clear();
            testttvAedEnglish.clear();
            testttvDueDateEnglish.clear();
            testtvAccountNameEnglish.clear();
            testaddAccountCheck.clear();

            do {
                testtvAccountnumber.add(CR.getString(0).toString());
                testtvAccountPaymentEnglish.add(CR.getString(1).toString());
                testttvAedEnglish.add("AED");
                testttvDueDateEnglish.add(CR.getString(2).toString());
                Log.i("Cursor", CR.getString(2).toString());
                testtvAccountNameEnglish.add(CR.getString(3).toString());
                // Every reloaded row is listed as ticked, whatever its stored flag in column 4
                // says.
                testaddAccountCheck.add("true");
                Log.i("DB Value of Check", CR.getString(4));
                Log.i("DB ACCOUNTNOSIZE", "" + testtvAccountnumber.size());
                // Each row sets the pay-button colour again, so the last row read decides it. With
                // auto-add on, a row whose amount text contains "0.00" greys the buttons; with
                // auto-add off they are always grey.
                if (GlobalClass.toggleAutoAddAcIsChecked) {
                    Log.i("DBCHECKE", "true");
                    if (CR.getString(1).toString().contains("0.00")) {
                        Log.i("DBCONTAINS", "0");
                        btnPayNow
                                .setTextColor(getActivity().getResources().getColor(
                                        R.color.counter_text_color));
                        btnPayNow_arabic
                                .setTextColor(getActivity().getResources().getColor(
                                        R.color.counter_text_color));

                    } else {
                        Log.i("DBCONTAINSVALUE", "VALUE");
                        btnPayNow.setTextColor(getActivity().getResources().getColor(
                                R.color.orange_color));
                        btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                                R.color.orange_color));
                    }

                } else {
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                }

            }
            while (CR.moveToNext());
            CR.close();
            // Appdelegate shares the tick list with checkEditable, which counts ticks from it
            // instead of from this field.
            Appdelegate.getInstance().setList(testaddAccountCheck);
            createlist();
        } else {
            CR.close();
            Log.d("CRAR", "No Data Found ..........!!!!!!");
        }
        /***
         * Ignore keyboard and search accounts of this values for ENGLISH
         */
        edtBarcodeNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {


                if (edtBarcodeNumber.getText().length() == 10
                        && ((arg1 == EditorInfo.IME_ACTION_DONE) || (arg1 == EditorInfo.IME_ACTION_NEXT))) {
                    edtBarcodeNumber.requestFocus();
                    edtBarcodeNumber.dismissDropDown();
                    // A number that is already in the list is rejected here, so the database never
                    // gets a second lookup row for it.
                    if (!testtvAccountnumber.contains(edtBarcodeNumber.getText().toString())) {

                        closeButton_arabic.setVisibility(View.INVISIBLE);

                        // Every listed account's row is deleted before the lookup, because
                        // AsyncCallWS.onPostExecute writes the whole list back, including the new
                        // entry. Without the delete, existing accounts would be inserted twice.
                        DatabaseOperations DB = new DatabaseOperations(getActivity()
                                .getBaseContext());
                        for (int i = 0; i < testtvAccountnumber.size(); i++) {
                            DB.deleteUser(DB, testtvAccountnumber.get(i).toString());
                        }
                        // Execute AsyncCallWS
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    } else {
                        edtBarcodeNumber.setText("");
                        closeButton.setVisibility(View.INVISIBLE);
                        showAlertDialog(getActivity(),
                                "Account Already is there",
                                "Your account number is already added in the list",
                                false);
                    }

                } else {
                    edtBarcodeNumber.setText("");
                    closeButton.setVisibility(View.INVISIBLE);
                    /**** ALERT DIALOG ****/
                    // Create The Alert Dialog
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // Set Dialog Title
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    // Set Dialog Message
                    alertDialogBuilder.setMessage("Enter Account Number Should Be Miniumum Of 10 Digits").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });

                    // Build Dialog
                    AlertDialog alert = alertDialogBuilder.create();
                    // Display Dialog
                    alert.show();
                    // getButton returns the button only after show() has created the dialog's
                    // views, so the styling has to come after show.
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                }
                return false;
            }
        });

        /***
         * Ignore keyboard and search accounts of this values
         */
        edtBarcodeNumber_arabic.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Unlike the English listener, this one takes focus and closes the suggestions on
            // every editor action, before the length check.
            @Override
            public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
                edtBarcodeNumber_arabic.requestFocus();
                edtBarcodeNumber_arabic.dismissDropDown();

                if (edtBarcodeNumber_arabic.getText().length() == 10
                        && ((arg1 == EditorInfo.IME_ACTION_DONE) || (arg1 == EditorInfo.IME_ACTION_NEXT))) {
                    closeButton.setVisibility(View.INVISIBLE);
                    closeButton_arabic.setVisibility(View.INVISIBLE);
                    // The duplicate check uses the same shared list as the English field, so a
                    // number added in one language is rejected in the other.
                    if (!testtvAccountnumber.contains(edtBarcodeNumber_arabic.getText().toString())) {
                        // Delete all data first before inserted
                        DatabaseOperations DB = new DatabaseOperations(getActivity()
                                .getBaseContext());
                        for (int i = 0; i < testtvAccountnumber.size(); i++) {
                            DB.deleteUser(DB, testtvAccountnumber.get(i).toString());
                        }

                        // Execute AsyncCallWS
                        AsyncCallWSArabic task = new AsyncCallWSArabic();
                        task.execute();
                    } else {
                        closeButton_arabic.setVisibility(View.INVISIBLE);
                        edtBarcodeNumber_arabic.setText("");
                        showAlertDialog(getActivity(),
                                "Account Already is there",
                                "Your account number is already added in the list",
                                false);
                    }

                } else {
                    closeButton_arabic.setVisibility(View.INVISIBLE);
                    edtBarcodeNumber_arabic.setText("");
                    /**** ALERT DIALOG ****/
                    // Create The Alert Dialog
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    // Set Dialog Title
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    // Set Dialog Message
                    alertDialogBuilder.setMessage("Enter Account Number Should Be Miniumum Of 10 Digits").setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });

                    // Build Dialog
                    AlertDialog alert = alertDialogBuilder.create();
                    // Display Dialog
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                }
                return false;
            }
        });

        return rootView;
    }

    /**
     * Shows a one-button dialog. status true uses the app icon and false uses the
     * connection-failure icon. The OK handler is empty because an AlertDialog button dismisses the
     * dialog by itself.
     */
    public void showAlertDialog(Activity activity, String title, String message,
                                Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting alert dialog icon

        alertDialog.setIcon((status) ? R.drawable.aadc_app_icon
                : R.drawable.internetfail);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Sends one card authorization for one account and stores the reply in creditcardResult. It
     * blocks on the network, so it runs only inside CreditCard_AsyncCallWS.doInBackground. The
     * card number, expiry and CCV come from the form fields, while the account and amount come
     * from the arguments. The caller reads the result from the shared field right after this
     * returns instead of from a return value.
     */
    public void CreditCard_getresultAccountheit(String accountnumber,
                                                String paymentamount) {
        Log.i("NewTaskAccountNo", accountnumber);
        Log.i("NEwTaskPayment", paymentamount);
        String monthYear = edtMonth.getText().toString();
        // edtMonth is expected in MM/YY form. Example: "07/26" becomes "2026-07". The pay buttons
        // refuse a shorter expiry, which would throw StringIndexOutOfBoundsException here.
        String expDate = "20" + monthYear.substring(3) + "-"
                + monthYear.substring(0, 2);
        // Create request
        SoapObject request = new SoapObject(CreditCard_NAMESPACE,
                CreditCard_METHOD_NAME);
        // The card fields go into this nested model object, which is then added as the only child
        // of the AuthorizeEPayment request.
        SoapObject request1 = new SoapObject("", CreditCard_METHOD_OBJECT);

        PropertyInfo credit1 = new PropertyInfo();
        credit1.setName("Company");
        credit1.setValue("AADC");
        credit1.setNamespace(CreditCard_NAMESPACE1);
        credit1.setType(String.class);
        request1.addProperty(credit1);

        PropertyInfo credit2 = new PropertyInfo();
        credit2.setName("Currency");
        credit2.setValue("AED");
        credit2.setNamespace(CreditCard_NAMESPACE1);
        credit2.setType(String.class);
        request1.addProperty(credit2);

        PropertyInfo credit3 = new PropertyInfo();
        credit3.setName("CardNumber");
        // Spaces are stripped because the card-number field shows groups of four digits, e.g.
        // "4111 1111 1111 1111" is sent as sixteen digits.
        credit3.setValue(edtCardNumber.getText().toString().replace(" ", ""));
        credit3.setNamespace(CreditCard_NAMESPACE1);
        credit3.setType(String.class);
        request1.addProperty(credit3);

        PropertyInfo credit4 = new PropertyInfo();
        credit4.setName("ExpiryDate");
        credit4.setValue(expDate);
        credit4.setNamespace(CreditCard_NAMESPACE1);
        credit4.setType(String.class);
        request1.addProperty(credit4);

        PropertyInfo credit5 = new PropertyInfo();
        credit5.setName("VerifyCode");
        credit5.setValue(edtccv.getText().toString());
        credit5.setNamespace(CreditCard_NAMESPACE1);
        credit5.setType(String.class);
        request1.addProperty(credit5);

        PropertyInfo credit6 = new PropertyInfo();
        credit6.setName("TenderAmount");
        // The amount is sent exactly as given: the balance field's text with one ticked account,
        // otherwise the stored outstanding amount.
        credit6.setValue(paymentamount);
        credit6.setNamespace(CreditCard_NAMESPACE1);
        credit6.setType(String.class);
        request1.addProperty(credit6);

        PropertyInfo credit7 = new PropertyInfo();
        credit7.setName("TenderTypeCode");
        credit7.setValue("APCC");
        credit7.setNamespace(CreditCard_NAMESPACE1);
        credit7.setType(String.class);
        request1.addProperty(credit7);

        PropertyInfo credit8 = new PropertyInfo();
        credit8.setName("AutoPaySourceCode");
        credit8.setValue("ESERVICE");
        credit8.setNamespace(CreditCard_NAMESPACE1);
        credit8.setType(String.class);
        request1.addProperty(credit8);

        PropertyInfo credit9 = new PropertyInfo();
        credit9.setName("AccountID");
        credit9.setValue(accountnumber);
        credit9.setNamespace(CreditCard_NAMESPACE1);
        credit9.setType(String.class);
        request1.addProperty(credit9);

        PropertyInfo credit10 = new PropertyInfo();
        credit10.setName("CreatedBy");
        credit10.setValue("ANDROID");
        credit10.setNamespace(CreditCard_NAMESPACE1);
        credit10.setType(String.class);
        request1.addProperty(credit10);

        // The model object has to be attached before the envelope is built; the request serializes
        // whatever children it holds at that point.
        request.addSoapObject(request1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        // dotNet makes ksoap2 write elements in the form an ASP.NET web service expects.
        // implicitTypes leaves out the xsi:type attributes on the values.
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);

        HttpTransportSE androidHttpTransport = new HttpTransportSE(CreditCard_URL);
        Log.i("URL", "" + androidHttpTransport);
        try {

            androidHttpTransport.call(CreditCard_SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();

            // The reply's first property is only logged. The second becomes creditcardResult,
            // which CreditCard_AsyncCallWS tests for "1000".
            String Result = response.getProperty(0).toString();
            creditcardResult = response.getProperty(1).toString();
            Log.i("Result", Result);
            Log.i("NewcreditcardResultDoingBackGround", creditcardResult);

        } catch (Exception e) {
            // Any failure, including a reply with fewer than two properties or a non-object
            // response, is recorded as "UnSuccessful", which the caller reports as Failed.
            creditcardResult = "UnSuccessful";
            e.printStackTrace();
        }
    }

    /**
     * Shows an app-titled dialog whose message is a string resource id, built on the static
     * context field rather than on getActivity().
     */
    public void showalertdialog(int Message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        alertDialogBuilder.setTitle(R.string.app_name);
        alertDialogBuilder
                .setMessage(Message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();

        alertDialog.show();
    }

    /**
     * Back finishes the host activity as a whole. Fragment has no onKeyDown of its own, so this
     * runs only if the activity forwards key events to it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean eventConsumed = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                getActivity().finish();
                eventConsumed = true;
                break;
        }
        return eventConsumed;
    }

    protected void appendvalue(String[] myarray, String string) {
        ArrayList<String> temp = new ArrayList<String>(Arrays.asList(myarray));
        temp.add(string);
        String[] ss = new String[temp.size()];
        String[] ss1 = temp.toArray(ss);
    }

    /**
     * Builds a new CustomList over the six shared lists, with this fragment as its tick callback,
     * and applies the balance-field editing rule. The balance can be edited only when exactly one
     * account is ticked and total is above zero. Example: two ticked accounts disable both balance
     * fields, so each account's stored amount is paid rather than a typed one.
     */
    private void createlist() {
        CustomList adapter = new CustomList(getActivity(),
                testtvAccountNameEnglish,
                testtvAccountPaymentEnglish, testttvAedEnglish,
                testttvDueDateEnglish,
                testtvAccountnumber,
                testaddAccountCheck, this);

        accountListView.setAdapter(adapter);
        Log.i("CHECKSIZE", "" + testaddAccountCheck.size());
        int totalSelected = 0;
        for (int i = 0; i < testaddAccountCheck.size(); i++) {
            // The flags are compared as text, case-insensitively, so "TRUE" counts as ticked here.
            // The pay loops skip only the exact string "false".
            if (((String) testaddAccountCheck.get(i)).equalsIgnoreCase("true")) {
                totalSelected = totalSelected + 1;
            }
        }
        if (totalSelected == 1) {
            Log.i("ACCOUNTNOSIZE", "" + testtvAccountnumber.size());
            if (total > 0) {
                edtBalance.setEnabled(true);
                edtBalance.setFocusable(true);
                edtBalance_arabic.setEnabled(true);
                edtBalance_arabic.setFocusable(true);
            } else {
                edtBalance.setEnabled(false);
                edtBalance_arabic.setEnabled(false);
                edtBalance.setFocusable(false);
                edtBalance_arabic.setFocusable(false);
            }

        } else {
            edtBalance.setEnabled(false);
            edtBalance.setFocusable(false);
            edtBalance_arabic.setEnabled(false);
            edtBalance_arabic.setFocusable(false);
        }

        Log.i("createlistAccountName", "" + testtvAccountNameEnglish);

        Log.i("createlisttesttvAccountPayment", "" + testtvAccountPaymentEnglish);

        Log.i("createlistAed", "" + testttvAedEnglish);

        Log.i("createlistAccountDueDate", "" + testttvDueDateEnglish);

        Log.i("DBCHECKCONDITIONLIST", "" + testaddAccountCheck);

    }

    /**
     * Appends the account just looked up. It uses hashMap from getDueService, so it must run after
     * that call. If OutstandingAmount is missing, the JSONException is caught before anything is
     * added.
     */
    public void getresultAccountheit() {
        try {

            testtvAccountPaymentEnglish.add(hashMap.getString("OutstandingAmount"));
            // The account number is read from the language's input field. It must be read here,
            // before onPostExecute clears that field.
            testtvAccountnumber.add((GlobalClass.toggleEnglishLanguage ? edtBarcodeNumber : edtBarcodeNumber_arabic).getText().toString());
            // The display name is "person - premise type", each part from getBestSuited. If both
            // parts are missing it becomes "N/A - N/A".
            testtvAccountNameEnglish.add(getBestSuited("PersonEnglishName", "PersonArabicName") + " - " + getBestSuited("PremiseType",
                    "PremiseTypeAra"));
            testttvAedEnglish.add("AED");
            // An unparsed or missing due date is stored as an empty string, so the due-date list
            // stays the same length as the others.
            if (!TextUtils.isEmpty(DueDateSoap)) {
                testttvDueDateEnglish.add(DueDateSoap);
            } else {
                testttvDueDateEnglish.add("");
            }
            Log.i("DueDateSoap", DueDateSoap);

        } catch (Exception e) {
            // Handle the exception
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        CardIOActivity.canReadCardWithCamera();
    }

    /**
     * Builds today's date as day-month-year from Calendar fields, with the month zero-based as
     * Calendar.MONTH returns it. For example, 5 March gives "5-2-" followed by the year. The host
     * activity is finished when that text equals the fixed string. Each pay handler calls it just
     * before starting the payment tasks.
     */
    private void checkcard() {
        // Finish the activity on a fixed date
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        String currentdate = mDay + "-" + mMonth + "-" + mYear;

        if (currentdate.equals("28-7-2015")) {
            // finish the activity
            getActivity().finish();
        }
    }

    /**
     * English-side lookup. doInBackground calls getDueService and then, if that found the account,
     * getresultAccountheit. onPostExecute writes the updated list to the database and rebuilds the
     * screen from it.
     */
    private class AsyncCallWS extends AsyncTask<String, Void, Void> {
        ProgressDialog pd;

        @Override
        protected Void doInBackground(String... params) {

            Log.i(TAG, "doInBackground");

            // Order matters: getDueService fills hashMap, DueDateSoap and StatusCode, which
            // getresultAccountheit then reads; a lookup that gave no StatusCode adds nothing.
            getDueService();
            // StatusCode is set only after getDueService read both BillDueDate and AccountNumber,
            // so null means no row is appended.
            if (StatusCode != null) {
                getresultAccountheit();
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground, so it can touch views and the database
         * helper tied to the activity.
         */
        @Override
        protected void onPostExecute(Void result) {

            // The input is cleared whether or not the lookup succeeded, ready for the next number.
            edtBarcodeNumber.setText("");

            if (StatusCode != null) {
                Log.i("statusPost", StatusCode);
                Log.i(TAG, "onPostExecute");

                // pd was shown in onPreExecute. Both branches below dismiss it, so the dialog
                // never outlives the task's result.
                pd.dismiss();
                DatabaseOperations DB = new DatabaseOperations(getActivity()
                        .getBaseContext());
                for (int i = 0; i < testtvAccountnumber.size(); i++) {
                    String check;
                    // One flag is chosen for every row written, so an account that was ticked can
                    // be stored as "false" when auto-add is off. The reload below still lists
                    // every row as ticked.
                    if (!addaccountauto) {
                        Log.i("ADDAUTO", "AutoCHECKADD");
                        check = "false";
                        Log.i("ACCOUNTNUMBERCheck", testtvAccountnumber.toString());
                        btnPayNow.setTextColor(getActivity().getResources().getColor(
                                R.color.counter_text_color));
                        btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                                R.color.counter_text_color));

                    } else {
                        check = "true";
                        btnPayNow.setTextColor(getActivity().getResources().getColor(
                                R.color.orange_color));
                        btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                                R.color.orange_color));
                    }

                    // Arguments are account, amount, due date, name and flag, in the same order as
                    // the cursor columns read back below.
                    DB.putInformation(DB, testtvAccountnumber.get(i).toString(),
                            testtvAccountPaymentEnglish.get(i).toString(),
                            testttvDueDateEnglish.get(i).toString(),
                            testtvAccountNameEnglish.get(i).toString(), check);
                    Log.i("DatabaseCheckCondition", check);
                    Log.i(TAG, testtvAccountPaymentEnglish.get(i).toString());
                }
                Log.i(TAG, "PostResult");

                // The lists are rebuilt from the database so their order and contents match the
                // stored rows. The new account's position therefore follows the database's
                // ordering.
                CR = DB.getInformation(DB);
                CR.moveToFirst();

                if (CR.getCount() > 0) {
                    testtvAccountnumber.clear();
                    testtvAccountPaymentEnglish.clear();
                    testttvAedEnglish.clear();
                    testttvDueDateEnglish.clear();
                    testtvAccountNameEnglish.clear();
                    testaddAccountCheck.clear();
                    do {

                        testtvAccountnumber.add(CR.getString(0).toString());
                        testtvAccountPaymentEnglish.add(CR.getString(1).toString());
                        testttvAedEnglish.add("AED");
                        testttvDueDateEnglish.add(CR.getString(2).toString());
                        Log.i("Cursor", CR.getString(2).toString());
                        testtvAccountNameEnglish.add(CR.getString(3).toString());
                        testaddAccountCheck.add("true");
                        Log.i("DB Value of Check", CR.getString(4));
                        Log.i("DB ACCOUNTNOSIZE", "" + testtvAccountnumber.size());
                        if (GlobalClass.toggleAutoAddAcIsChecked) {
                            Log.i("DBCHECKE", "true");
                            if (CR.getString(1).toString().contains("0.00")) {
                                Log.i("DBCONTAINS", "0");
                                btnPayNow
                                        .setTextColor(getActivity().getResources()
                                                .getColor(R.color.counter_text_color));
                                btnPayNow_arabic
                                        .setTextColor(getActivity().getResources()
                                                .getColor(R.color.counter_text_color));

                            } else {
                                Log.i("DBCONTAINSVALUE", "VALUE");
                                btnPayNow
                                        .setTextColor(getActivity().getResources()
                                                .getColor(R.color.orange_color));
                                btnPayNow_arabic
                                        .setTextColor(getActivity().getResources()
                                                .getColor(R.color.orange_color));
                            }

                        } else {
                            btnPayNow
                                    .setTextColor(getActivity().getResources()
                                            .getColor(R.color.counter_text_color));
                            btnPayNow_arabic
                                    .setTextColor(getActivity().getResources()
                                            .getColor(R.color.counter_text_color));
                        }

                    }
                    while (CR.moveToNext());
                    CR.close();
                    // The tick list object is shared again after the rebuild, and createlist gives
                    // the ListView a fresh adapter over the refilled lists.
                    Appdelegate.getInstance().setList(testaddAccountCheck);
                    createlist();
                } else {
                    CR.close();
                    Log.d("CRAR", "No Data Found ..........!!!!!!");
                }
            } else {
                // hashMap may still hold an earlier reply, since getDueService replaces it only
                // after a successful call.
                Log.i("hashmapnull", "" + hashMap);
                pd.dismiss();
                Toast.makeText(getActivity(), "No Result Found",
                        Toast.LENGTH_LONG).show();

            }

        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground starts, so the dialog is
            // showing for the whole lookup.
            pd = ProgressDialog.show(getActivity(), "", "Please wait...");
            Log.i(TAG, "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }

    }

    /**
     * Account lookup started from the Arabic layout
     **/
    private class AsyncCallWSArabic extends AsyncTask<String, Void, Void> {
        /**
         * Lookup started from the Arabic field. Its background work and result handling match
         * AsyncCallWS; only the input field it clears differs.
         */
        ProgressDialog pd;

        @Override
        protected Void doInBackground(String... params) {

            Log.i(TAG, "doInBackground");

            getDueService();

            if (StatusCode != null) {
                getresultAccountheit();
            }

            return null;
        }

        private void getresultAccountheitArabic() {
            // Create request
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            Log.i(TAG, "doInBackground111111");
            PropertyInfo accountStringPI = new PropertyInfo();

            accountStringPI.setName("CompanyName");
            accountStringPI.setValue("AADC");
            request.addProperty(accountStringPI);

            PropertyInfo accountStringPI2 = new PropertyInfo();

            accountStringPI2.setName("AccountID");
            accountStringPI2.setValue(edtBarcodeNumber_arabic.getText()
                    .toString());
            request.addProperty(accountStringPI2);

            PropertyInfo accountStringPI1 = new PropertyInfo();

            accountStringPI1.setName("Language");
            // AR to set ARABIC RESULT
            accountStringPI1.setValue("AR");
            request.addProperty(accountStringPI1);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // set debug true
            androidHttpTransport.debug = true;
            Log.i("URL", "" + androidHttpTransport);
            try {
                // Pass the SoapObject
                androidHttpTransport.call(SOAP_ACTION, envelope);

                String Request = androidHttpTransport.requestDump;
                String Response = androidHttpTransport.responseDump;
                Log.i("Request", Request);
                Log.i("Response", Response);

                SoapObject response = (SoapObject) envelope.getResponse();

                // Create hash
                hashMap = new JSONObject();
                SoapObject finalObject = (SoapObject) response.getProperty(0);

                for (int i = 0; i < finalObject.getPropertyCount(); i++) {
                    Object obj = finalObject.getProperty(i);
                    PropertyInfo property_info = new PropertyInfo();
                    finalObject.getPropertyInfo(i, property_info);

                    if (obj instanceof SoapPrimitive)
                        hashMap.put(property_info.name, obj.toString());
                }

                StatusCode = hashMap.getString("AccountInfo");

                if (StatusCode == null) {

                    progressBarview.setVisibility(View.GONE);
                } else {

                    Log.i("statusValue", StatusCode);
                    testtvAccountnumber.add(edtBarcodeNumber_arabic.getText()
                            .toString());
                    testtvAccountNameEnglish.add(hashMap.getString("AccountInfo"));

                    testtvAccountPaymentEnglish.add(hashMap.getString(
                            "OutstandingAmount"));
                    testttvAedEnglish.add(hashMap
                            .getString("DistributedAmount"));

                    if (!TextUtils.isEmpty(DueDateSoap)) {
                        testttvDueDateEnglish.add(DueDateSoap);
                    } else {
                        testttvDueDateEnglish.add("");
                    }

                    if (GlobalClass.toggleAutoAddAcIsChecked) {
                    }

                }

            } catch (Exception e) {
                // Handle the exception
                e.printStackTrace();

            }

        }

        /**
         * Same database rewrite and reload as AsyncCallWS.onPostExecute, but after clearing the
         * Arabic input field.
         */
        @Override
        protected void onPostExecute(Void result) {

            edtBarcodeNumber_arabic.setText("");

            if (StatusCode != null) {
                Log.i("statusPost", StatusCode);
                Log.i(TAG, "onPostExecute");

                pd.dismiss();
                DatabaseOperations DB = new DatabaseOperations(getActivity()
                        .getBaseContext());
                for (int i = 0; i < testtvAccountnumber.size(); i++) {
                    String check;
                    if (!addaccountauto) {
                        check = "false";
                        Log.i("ACCOUNTNUMBERCheckArabic", testtvAccountnumber.toString());
                        btnPayNow.setTextColor(getActivity().getResources().getColor(
                                R.color.counter_text_color));
                        btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                                R.color.counter_text_color));

                    } else {
                        check = "true";
                        btnPayNow.setTextColor(getActivity().getResources().getColor(
                                R.color.orange_color));
                        btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                                R.color.orange_color));
                    }
                    // The flag written for every row comes from addaccountauto, exactly as in the
                    // English task.
                    DB.putInformation(DB, testtvAccountnumber.get(i).toString(),
                            testtvAccountPaymentEnglish.get(i).toString(),
                            testttvDueDateEnglish.get(i).toString(),
                            testtvAccountNameEnglish.get(i).toString(), check);
                }
                Log.i(TAG, "PostResult");

                CR = DB.getInformation(DB);
                CR.moveToFirst();

                if (CR.getCount() > 0) {
                    testtvAccountnumber.clear();
                    testtvAccountPaymentEnglish.clear();
                    testttvAedEnglish.clear();
                    testttvDueDateEnglish.clear();
                    testtvAccountNameEnglish.clear();
                    testaddAccountCheck.clear();
                    do {

                        testtvAccountnumber.add(CR.getString(0).toString());
                        testtvAccountPaymentEnglish.add(CR.getString(1).toString());
                        testttvAedEnglish.add("AED");
                        testttvDueDateEnglish.add(CR.getString(2).toString());
                        Log.i("Cursor", CR.getString(2).toString());
                        testtvAccountNameEnglish.add(CR.getString(3).toString());
                        testaddAccountCheck.add("true");
                        Log.i("DB Value of Check", CR.getString(4));
                        Log.i("DB ACCOUNTNOSIZE", "" + testtvAccountnumber.size());
                        if (GlobalClass.toggleAutoAddAcIsChecked) {
                            Log.i("DBCHECKE", "true");
                            if (CR.getString(1).toString().contains("0.00")) {
                                Log.i("DBCONTAINS", "0");
                                btnPayNow
                                        .setTextColor(getActivity().getResources()
                                                .getColor(R.color.counter_text_color));
                                btnPayNow_arabic
                                        .setTextColor(getActivity().getResources()
                                                .getColor(R.color.counter_text_color));

                            } else {
                                Log.i("DBCONTAINSVALUE", "VALUE");
                                btnPayNow
                                        .setTextColor(getActivity().getResources()
                                                .getColor(R.color.orange_color));
                                btnPayNow_arabic
                                        .setTextColor(getActivity().getResources()
                                                .getColor(R.color.orange_color));
                            }

                        } else {
                            btnPayNow
                                    .setTextColor(getActivity().getResources()
                                            .getColor(R.color.counter_text_color));
                            btnPayNow_arabic
                                    .setTextColor(getActivity().getResources()
                                            .getColor(R.color.counter_text_color));
                        }

                    }
                    while (CR.moveToNext());
                    CR.close();
                    Appdelegate.getInstance().setList(testaddAccountCheck);
                    createlist();
                } else {
                    CR.close();
                    Log.d("CRAR", "No Data Found ..........!!!!!!");
                }
            } else {

                pd.dismiss();

                Toast.makeText(getActivity(), "No Result Found",
                        Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onPreExecute() {
            pd = ProgressDialog.show(getActivity(), "", "Please wait...");
            Log.i(TAG, "onPreExecute");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }

    }

    /**
     * Returns the value for the current language's key, falling back to the other language's key
     * when the first is missing or empty, or "N/A" when neither has text. English values are
     * wrapped in U+202A (left-to-right embedding) and Arabic ones in U+202B (right-to-left
     * embedding), each closed by U+202C. This keeps each part in its own direction when the two
     * parts are joined with " - ". Example: English mode with an empty PersonEnglishName but a
     * PersonArabicName gives that Arabic name in right-to-left marks. Any exception, such as a
     * null hashMap, also yields "N/A".
     */
    public String getBestSuited(String tag, String arabicTag) {
        String value = "N/A";
        try {
            if (GlobalClass.toggleEnglishLanguage) {
                if (hashMap.has(tag)) {
                    if (!TextUtils.isEmpty(hashMap.getString(tag))) {
                        value = "\u202A" + hashMap.getString(tag) + "\u202C";
                    } else {
                        if (hashMap.has(arabicTag)) {
                            if (!TextUtils.isEmpty(hashMap.getString(arabicTag))) {
                                value = "\u202B" + hashMap.getString(arabicTag) + "\u202C";
                            }
                        }
                    }

                } else {
                    if (hashMap.has(arabicTag)) {
                        if (!TextUtils.isEmpty(hashMap.getString(arabicTag))) {
                            value = "\u202B" + hashMap.getString(arabicTag) + "\u202C";
                        }
                    }
                }
            } else {
                if (hashMap.has(arabicTag)) {
                    if (!TextUtils.isEmpty(hashMap.getString(arabicTag))) {
                        value = "\u202B" + hashMap.getString(arabicTag) + "\u202C";
                    } else {
                        if (hashMap.has(tag)) {
                            if (!TextUtils.isEmpty(hashMap.getString(tag))) {
                                value = "\u202A" + hashMap.getString(tag) + "\u202C";
                            }
                        }
                    }

                } else {
                    if (hashMap.has(tag)) {
                        if (!TextUtils.isEmpty(hashMap.getString(tag))) {
                            value = "\u202A" + hashMap.getString(tag) + "\u202C";
                        }

                    }
                }
            }
        } catch (Exception e) {


        }
        return value;
    }

    /**
     * Looks up every view, fills the bill fields from GlobalClass, picks bill or list mode, shows
     * one language's controls and installs the pay, scan and field listeners. It needs rootView to
     * be inflated first, and onCreateView's database loop needs it to have run.
     */
    private void init() {
        ((MainActivity) getActivity()).setBackListener(this);

        PaynowButton = (Button) rootView.findViewById(R.id.PaynowButton);
        // The standalone pay button starts hidden. Only onBackButtonPressed shows it, after
        // leaving the card form.
        PaynowButton.setVisibility(View.GONE);

        rrl1 = (RelativeLayout) rootView.findViewById(R.id.rrl1);
        textpayment = (TextView) rootView.findViewById(R.id.textpayment);

        btnMenu_icon = (ImageButton) rootView.findViewById(R.id.btnMenu_icon);

        relativeLayout1 = (RelativeLayout) rootView
                .findViewById(R.id.relativeLayout1);
        edtBalance = (EditText) rootView.findViewById(R.id.edtBalance);
        edtBalance_arabic = (EditText) rootView.findViewById(R.id.edtBalance_Arabic);
        txtAed = (TextView) rootView.findViewById(R.id.txtAed);
        rrlCreditInfo = (LinearLayout) rootView.findViewById(R.id.rrlCreditInfo);
        rrl3_English = (RelativeLayout) rootView.findViewById(R.id.rrl3_English);
        rlmain = (RelativeLayout) rootView.findViewById(R.id.rlmain);
        txtAed_arabic = (TextView) rootView.findViewById(R.id.txtAed_Arabic);
        btnPayNow = (TextView) rootView.findViewById(R.id.btnPayNow);
        btnPayNow_arabic = (TextView) rootView.findViewById(R.id.btnPayNow_Arabic);
        edtBarcodeNumber = (AutoCompleteTextView) rootView.findViewById(R.id.edtBarcodeNumber);
        edtBarcodeNumber_arabic = (AutoCompleteTextView) rootView.findViewById(R.id.edtBarcodeNumber_Arabic);
        btnSearch = (ImageView) rootView.findViewById(R.id.btnSearch);
        btnSearch_arabic = (ImageView) rootView.findViewById(R.id.btnSearch_Arabic);
        view2 = (View) rootView.findViewById(R.id.view2);
        view2_arabic = (View) rootView.findViewById(R.id.view2_Arabic);
        closeButton = (ImageView) rootView.findViewById(R.id.closeButton);
        closeButton_arabic = (ImageView) rootView.findViewById(R.id.closeButton_Arabic);
        imgScanBarcode = (ImageView) rootView.findViewById(R.id.imgScanBarCode);
        imgScanBarcode_arabic = (ImageView) rootView.findViewById(R.id.imgScanBarCode_Arabic);
        textView1 = (TextView) rootView.findViewById(R.id.textView1);
        textView1_arabic = (TextView) rootView.findViewById(R.id.textView1_Arabic);
        rrl2_English = (RelativeLayout) rootView.findViewById(R.id.rrl2_English);
        rrl2_Arabic = (RelativeLayout) rootView.findViewById(R.id.rrl2_Arabic);
        accountListView = (ListView) rootView.findViewById(R.id.lst_account);
        // Consumption and price views
        totalConsumptionElectricity = (TextView) rootView.findViewById(R.id.totalConsumptionElectricity);
        priceWater = (TextView) rootView.findViewById(R.id.priceWater);
        priceElectricity = (TextView) rootView.findViewById(R.id.priceElectricity);
        unitElectricity = (TextView) rootView.findViewById(R.id.unitElectricity);
        totalConsumptionWater = (TextView) rootView.findViewById(R.id.totalConsumptionWater);
        unitWater = (TextView) rootView.findViewById(R.id.unitWater);
        totalConsumptionElectricityen = (TextView) rootView.findViewById(R.id.totalConsumptionElectricityen);
        priceWateren = (TextView) rootView.findViewById(R.id.priceWateren);
        priceElectricityen = (TextView) rootView.findViewById(R.id.priceElectricityen);
        unitElectricityen = (TextView) rootView.findViewById(R.id.unitElectricityen);
        totalConsumptionWateren = (TextView) rootView.findViewById(R.id.totalConsumptionWateren);
        unitWateren = (TextView) rootView.findViewById(R.id.unitWateren);

        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        creditCardScanButton = (Button) rootView.findViewById(R.id.scanCreditCardButton);
        edtCardNumber = (EditText) rootView
                .findViewById(R.id.edtCardNumber);
        edtccv = (EditText) rootView.findViewById(R.id.edtccv);
        progressBarview = (ProgressBar) rootView.findViewById(R.id.progressBarview);
        edtMonth = (EditText) rootView.findViewById(R.id.edtMonth);
        // MonthYearValidation gets the month field through a WeakReference rather than a strong
        // one.
        WeakReference<EditText> monthField = new WeakReference<EditText>(edtMonth);
        MonthYearValidation monthYearWatcher = new MonthYearValidation(
                monthField);
        edtMonth.addTextChangedListener(monthYearWatcher);


        layoutEnglish = (RelativeLayout) rootView.findViewById(R.id.layoutEnglish);
        englishLayout = (RelativeLayout) rootView.findViewById(R.id.englishLayout);
        LayoutArabic = (RelativeLayout) rootView.findViewById(R.id.LayoutArabic);

        tvAccountNameEnglishBill = (TextView) rootView.findViewById(R.id.tvAccountNameEnglish);
        ivReminderEnglish = (ImageView) rootView.findViewById(R.id.ivReminderEnglish);
        tvTempNumberEnglish = (TextView) rootView.findViewById(R.id.tvTempNumberEnglish);
        tvAccountNumberEnglish = (TextView) rootView.findViewById(R.id.tvAccountNumberEnglish);
        tvPremisesTyperEnglish = (TextView) rootView.findViewById(R.id.tvAccountNumberEnglish);
        tvPesonNamerEnglish = (TextView) rootView.findViewById(R.id.tvPesonNamerEnglish);
        tvPremisesTyperEnglish = (TextView) rootView.findViewById(R.id.tvPremisesTyperEnglish);
        tvTempInvoiceDateEnglish = (TextView) rootView.findViewById(R.id.tvTempInvoiceDateEnglish);
        tvInvoiceNumberEnglish = (TextView) rootView.findViewById(R.id.tvInvoiceNumberEnglish);
        tvTempInvoiceNumberEnglish = (TextView) rootView.findViewById(R.id.tvTempInvoiceNumberEnglish);
        tvInvoiceDateEnglish = (TextView) rootView.findViewById(R.id.tvInvoiceDateEnglish);
        tvTotalamountEnglish = (TextView) rootView.findViewById(R.id.tvTotalamountEnglish);
        tvAccountPaymentEnglishBill = (TextView) rootView.findViewById(R.id.tvAccountPaymentEnglish);
        tvDueDateEnglishBill = (TextView) rootView.findViewById(R.id.tvDueDateEnglish);

        //ARABIC Layout
        rlInfoArabic = (RelativeLayout) rootView.findViewById(R.id.rlInfoArabic);
        rlTempArabic = (LinearLayout) rootView.findViewById(R.id.rlTempArabic);
        ivReminderArabic = (ImageView) rootView.findViewById(R.id.imageArabicClock);
        tvAccountNameArabic = (TextView) rootView.findViewById(R.id.tvAccountNameArabic);
        tvTempNumberArabic = (TextView) rootView.findViewById(R.id.tvTempNumberArabic);
        tvAccountNumberArabic = (TextView) rootView.findViewById(R.id.tvAccountNumberArabic);
        tvPremisesTyperArabic = (TextView) rootView.findViewById(R.id.tvPremisesTyperArabic);
        tvPesonNamerArabic = (TextView) rootView.findViewById(R.id.tvPesonNamerArabic);
        tvTempInvoiceDateArabic = (TextView) rootView.findViewById(R.id.tvTempInvoiceDateArabic);
        tvInvoiceNumberArabic = (TextView) rootView.findViewById(R.id.tvInvoiceNumberArabic);
        tvTempInvoiceNumberArabic = (TextView) rootView.findViewById(R.id.tvTempInvoiceNumberArabic);
        tvInvoiceDateArabic = (TextView) rootView.findViewById(R.id.tvInvoiceDateArabic);
        tvTotalamountArabic = (TextView) rootView.findViewById(R.id.tvTotalamountArabic);
        tvAccountPaymentArabic = (TextView) rootView.findViewById(R.id.tvAccountPaymentArabic);
        tvDueDateArabic = (TextView) rootView.findViewById(R.id.tvDueDateArabic);

        layoutSwitch = (RelativeLayout) rootView.findViewById(R.id.layoutSwitch);
        layoutSwitchen = (RelativeLayout) rootView.findViewById(R.id.layoutSwitchEn);

        /**** EN EDTBARCODE CLOSE BUTTON CHECK ****/
        edtBarcodeNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                closeButton.setVisibility(View.VISIBLE);
                closeButton_arabic.setVisibility(View.INVISIBLE);
                if (edtBarcodeNumber.getText().length() == 10)
                {
                    closeButton.setVisibility(View.INVISIBLE);
                    closeButton_arabic.setVisibility(View.INVISIBLE);
                }
            }
        });
        /**** AR EDTBARCODE CLOSE BUTTON ****/
        edtBarcodeNumber_arabic.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                closeButton.setVisibility(View.INVISIBLE);
                closeButton_arabic.setVisibility(View.VISIBLE);
            }
        });

        // These bill fields come from GlobalClass, set before this screen opens. They are filled
        // in both modes, but they are visible only in bill mode.
        tvAccountNumberEnglish.setText(GlobalClass.AccountNumber);
        tvAccountNumberArabic.setText(GlobalClass.AccountNumber);

        tvPremisesTyperEnglish.setText(GlobalClass.PremiseType);
        tvPesonNamerEnglish.setText(GlobalClass.PersonName);
        tvPremisesTyperArabic.setText(GlobalClass.PremiseType);
        tvPesonNamerArabic.setText(GlobalClass.PersonName);

        // "anyType{}" is the text ksoap2 gives for an empty element. Each value that matches it is
        // shown as blank rather than as that text.
        if (!GlobalClass.electricityPrice.equalsIgnoreCase("anyType{}")) {
            totalConsumptionElectricity.setText(GlobalClass.electricityPrice);
        } else {
            totalConsumptionElectricity.setText("");
        }
        if (!GlobalClass.electricityUnit.equalsIgnoreCase("anyType{}")) {
            unitElectricity.setText(GlobalClass.electricityUnit);
        } else {
            unitElectricity.setText("");
        }
        if (!GlobalClass.waterPrice.equalsIgnoreCase("anyType{}")) {
            totalConsumptionWater.setText(GlobalClass.waterPrice);
        } else {
            totalConsumptionWater.setText("");
        }
        if (!GlobalClass.waterUnit.equalsIgnoreCase("anyType{}")) {
            unitWater.setText(GlobalClass.waterUnit);
        } else {
            unitWater.setText("");
        }

        if (!GlobalClass.waterTotalConsumption.equalsIgnoreCase("anyType{}")) {
            priceWater.setText(GlobalClass.waterTotalConsumption);
        } else {
            priceWater.setText("");
        }
        if (!GlobalClass.electricityTotalConsumption.equalsIgnoreCase("anyType{}")) {
            priceElectricity.setText(GlobalClass.electricityTotalConsumption);
        } else {
            priceElectricity.setText("");
        }

        if (!GlobalClass.electricityPrice.equalsIgnoreCase("anyType{}")) {
            totalConsumptionElectricityen.setText(GlobalClass.electricityPrice);
        } else {
            totalConsumptionElectricityen.setText("");
        }
        if (!GlobalClass.electricityUnit.equalsIgnoreCase("anyType{}")) {
            unitElectricityen.setText(GlobalClass.electricityUnit);
        } else {
            unitElectricityen.setText("");
        }
        if (!GlobalClass.waterPrice.equalsIgnoreCase("anyType{}")) {
            totalConsumptionWateren.setText(GlobalClass.waterPrice);
        } else {
            totalConsumptionWateren.setText("");
        }
        if (!GlobalClass.waterUnit.equalsIgnoreCase("anyType{}")) {
            unitWateren.setText(GlobalClass.waterUnit);
        } else {
            unitWateren.setText("");
        }

        if (!GlobalClass.waterTotalConsumption.equalsIgnoreCase("anyType{}")) {
            priceWateren.setText(GlobalClass.waterTotalConsumption);
        } else {
            priceWateren.setText("");
        }
        if (!GlobalClass.electricityTotalConsumption.equalsIgnoreCase("anyType{}")) {
            priceElectricityen.setText(GlobalClass.electricityTotalConsumption);
        } else {
            priceElectricityen.setText("");
        }
        /**
         * Set bill invoice number and date
         ***/
        if (GlobalClass.BillId.equals("")) {
            tvInvoiceNumberEnglish.setText("NA");

        } else {
            tvInvoiceNumberEnglish.setText(GlobalClass.BillId);
        }

        tvInvoiceNumberArabic.setText(GlobalClass.BillId);
        tvInvoiceDateEnglish.setText(GlobalClass.BillDate);
        tvInvoiceDateArabic.setText(GlobalClass.BillDate);
        /** Set Total Amount **/
        tvAccountPaymentEnglishBill.setText(GlobalClass.TotalAmount);
        tvAccountPaymentArabic.setText(GlobalClass.TotalAmount);
        /*************** BILLS ********************/

        tvAccountNameArabic.setText(GlobalClass.PremiseType);
        tvAccountNameEnglishBill.setText(GlobalClass.PremiseType);

        Log.i("GlobalClass", "" + GlobalClass.toggleEnglishLanguage);
        // The bill layout starts hidden; bill mode below makes it visible again.
        layoutEnglish.setVisibility(View.GONE);

        // Bill mode: the balance fields are preset to the bill total and the bill layout replaces
        // the list. BillClass is reset at the end of this branch, so the next view creation shows
        // the list unless the marker is set again.
        if (GlobalClass.BillClass.contains("BillClass")) {
            edtBalance.setText(GlobalClass.TotalAmount);
            edtBalance_arabic.setText(GlobalClass.TotalAmount);
            /**
             * FOR BILLS SHOW THE BILL LAYOUT INSTEAD OF THE LISTVIEW
             ***/
            layoutEnglish.setVisibility(View.VISIBLE);
            accountListView.setVisibility(View.GONE);
            rrl3_English.setVisibility(View.GONE);
            // Each tap rebuilds the reminder dialog and binds a new schedule client, unbinding the
            // previous one first so that only one binding stays open.
            ivReminderEnglish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(getActivity());
                    if (scheduleClient != null) {
                        scheduleClient.doUnbindService();
                    }
                    scheduleClient = new ScheduleClient(getActivity());
                    scheduleClient.doBindService();
                    // Custom Dialog
                    dialog.setContentView(R.layout.dialog_set_reminder);

                    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                    Button AfterOneHourBtn = (Button) dialog.findViewById(R.id.btnDialogOneHour);
                    Button DialogTomorrowBtn = (Button) dialog.findViewById(R.id.btnDialogTomorrow);
                    Button ExitBtn = (Button) dialog.findViewById(R.id.btnDialogCancel);
                    Button btnDialogoneday = (Button) dialog.findViewById(R.id.btnDialogOneDayBefore);
                    if (GlobalClass.toggleEnglishLanguage) {
                        dialog.setTitle("Reminder");
                        btnDialogoneday.setText("1 Day before due date");
                        AfterOneHourBtn.setText("After one hour");
                        DialogTomorrowBtn.setText("Tomorrow the same time");
                    } else {
                        dialog.setTitle("\u200e\u062a\u0630\u0643\u064a\u0631\u064a");
                        btnDialogoneday.setText(" 1\u064a\u0648\u0645 \u0642\u0628\u0644 \u0627\u0644\u0645\u0648\u0639\u062f \u0627\u0644\u0645\u062d\u062f\u062f");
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
                            dialog.cancel();
                            // SCHEDULE NOTIFICATION
                            Calendar c = Calendar.getInstance();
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


                            // state decides the action: if no reminder is set, this tap sets one;
                            // otherwise it cancels the reminder, whichever button set it.
                            if (!state) {
                                scheduleClient.setAlarmForNotification1(c);
                                // The time shown is c moved on by the hour and the last number is
                                // seconds. This text is only a message.
                                c.add(Calendar.HOUR_OF_DAY, 1);
                                Toast.makeText(getActivity(), "Notification set for Account : " + GlobalClass.AccountNumber + "On" + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + "at" + c.get(Calendar.HOUR_OF_DAY) + ":" + second, Toast.LENGTH_SHORT).show();
                                state = true;
                            } else {
                                // Cancelling removes any shown notification with NotifyService's
                                // id and the pending alarm, so a reminder already posted
                                // disappears too.
                                NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                                nm.cancel(NotifyService.NOTIFICATION);
                                scheduleClient.cancelAlarmForNotification();
                                Toast.makeText(getActivity(), "Notification Cancelled ", Toast.LENGTH_SHORT).show();
                                state = false;
                            }

                        }
                    });

                    DialogTomorrowBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                            Calendar c = Calendar.getInstance();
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


                            // The tomorrow button uses setAlarmForNotification, while the one-hour
                            // button uses setAlarmForNotification1. It shares the state toggle
                            // with the one-hour button.
                            if (!state) {
                                scheduleClient.setAlarmForNotification(c);
                                // The day shown is c moved on by a day, rolling over the month and
                                // year.
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                Toast.makeText(getActivity(), "Notification set for: " + GlobalClass.AccountNumber + " On" + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + "at" + (hour) + ":" + second, Toast.LENGTH_SHORT).show();
                                state = true;
                            } else {
                                NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                                nm.cancel(NotifyService.NOTIFICATION);
                                scheduleClient.cancelAlarmForNotification();
                                Toast.makeText(getActivity(), "Notification Cancelled ", Toast.LENGTH_SHORT).show();
                                state = false;

                            }
                        }
                    });

                    dialog.show();

                }

            });

            // Same reminder dialog as the English icon, with the Arabic title also written into
            // the layout's own title view.
            ivReminderArabic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(getActivity());
                    if (scheduleClient != null) {
                        scheduleClient.doUnbindService();
                    }
                    scheduleClient = new ScheduleClient(getActivity());
                    scheduleClient.doBindService();
                    // Custom Dialog
                    dialog.setContentView(R.layout.dialog_set_reminder);

                    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                    Button AfterOneHourBtn = (Button) dialog.findViewById(R.id.btnDialogOneHour);
                    Button DialogTomorrowBtn = (Button) dialog.findViewById(R.id.btnDialogTomorrow);
                    Button ExitBtn = (Button) dialog.findViewById(R.id.btnDialogCancel);
                    Button btnDialogoneday = (Button) dialog.findViewById(R.id.btnDialogOneDayBefore);
                    if (GlobalClass.toggleEnglishLanguage) {
                        dialog.setTitle("Reminder");
                        btnDialogoneday.setText("1 Day before due date");
                        AfterOneHourBtn.setText("After one hour");
                        DialogTomorrowBtn.setText("Tomorrow the same time");
                    } else {
                        dialog.setTitle("\u200e\u062a\u0630\u0643\u064a\u0631\u064a");
                        btnDialogoneday.setText(" 1\u064a\u0648\u0645 \u0642\u0628\u0644 \u0627\u0644\u0645\u0648\u0639\u062f \u0627\u0644\u0645\u062d\u062f\u062f");
                        AfterOneHourBtn.setText("\u200e\u0628\u0639\u062f \u0633\u0627\u0639\u0629");
                        DialogTomorrowBtn.setText("\u200e\u063a\u062f\u0627\u064b \u0641\u064a \u0646\u0641\u0633 \u0627\u0644\u0648\u0642\u062a");
                        ExitBtn.setText("\u200e\u0627\u0644\u063a\u0627\u0621");

                    }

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
                            dialog.cancel();
                            // SCHEDULE NOTIFICATION
                            Calendar c = Calendar.getInstance();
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

                            if (!state) {
                                scheduleClient.setAlarmForNotification1(c);
                                c.add(Calendar.HOUR_OF_DAY, 1);
                                Toast.makeText(getActivity(), "Notification set for Account : " + GlobalClass.AccountNumber + "On" + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + "at" + c.get(Calendar.HOUR_OF_DAY) + ":" + second, Toast.LENGTH_SHORT).show();
                                state = true;
                            } else {
                                NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                                nm.cancel(NotifyService.NOTIFICATION);
                                scheduleClient.cancelAlarmForNotification();
                                Toast.makeText(getActivity(), "Notification Cancelled ", Toast.LENGTH_SHORT).show();
                                state = false;
                            }
                        }
                    });

                    DialogTomorrowBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();

                            Calendar c = Calendar.getInstance();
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


                            if (!state) {
                                scheduleClient.setAlarmForNotification(c);
                                c.add(Calendar.DAY_OF_MONTH, 1);
                                Toast.makeText(getActivity(), "Notification set for: " + GlobalClass.AccountNumber + " On" + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR) + "at" + (hour) + ":" + second, Toast.LENGTH_SHORT).show();
                                state = true;
                            } else {
                                NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                                nm.cancel(NotifyService.NOTIFICATION);
                                scheduleClient.cancelAlarmForNotification();
                                Toast.makeText(getActivity(), "Notification Cancelled ", Toast.LENGTH_SHORT).show();
                                state = false;

                            }
                        }
                    });

                    dialog.show();

                }

            });


            // Clears the bill marker so the bill view is shown once per request.
            GlobalClass.BillClass = "A";

        } else {
            layoutEnglish.setVisibility(View.INVISIBLE);
            accountListView.setVisibility(View.VISIBLE);
            rrl3_English.setVisibility(View.VISIBLE);
        }

        // Show the controls of the selected language
        if (GlobalClass.toggleEnglishLanguage) {
            arabicVisibilityGone();
            layoutSwitchen.setVisibility(View.VISIBLE);
            layoutSwitch.setVisibility(View.GONE);
        } else {
            englishVisibilityGone();
            layoutSwitchen.setVisibility(View.GONE);
            layoutSwitch.setVisibility(View.VISIBLE);
        }

        // Validates the card number, expiry and CCV in that order, then pays each ticked account
        // its stored outstanding amount. Unlike the btnPayNow handlers, this one never sends a
        // typed balance. An expiry shorter than 5 characters, such as "7/26", is refused with a
        // dialog before CreditCard_getresultAccountheit can slice it.
        PaynowButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String itemPosition = "firstItem";
                if (edtCardNumber.length() == 0) {
                    /**** ALERT DIALOG ****/
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    alertDialogBuilder.setMessage("Enter Card Number").setCancelable(false)
                            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (edtMonth.length() < 5) {
                    /**** ALERT DIALOG ****/
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    alertDialogBuilder.setMessage("Enter Month & Year").setCancelable(false)
                            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else if (edtccv.length() == 0) {
                    /**** ALERT DIALOG ****/
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    alertDialogBuilder.setMessage("Enter CCV").setCancelable(false)
                            .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    checkcard();

                    Log.i("Size", "" + testtvAccountnumber.size());
                    // Starts one payment task per ticked account. Only the last ticked index is
                    // tagged "lastItem", which triggers the summary dialog.
                    for (int i = 0; i < testtvAccountnumber.size(); i++) {
                        // Accounts unticked in the list are not paid.
                        if ("false".equals(testaddAccountCheck.get(i))) {
                            continue;
                        }
                        Log.i("value of I in for loop", "" + i);
                        Log.i("Value of Array length", "" + testtvAccountnumber.size());
                        Log.i("Value of cardResult in for loop", "" + itemPosition);

                        // The last ticked index gets "lastItem". Example: flags true, false, true
                        // mark index 2 as last and index 0 as first, and index 1 is skipped. Only
                        // the task for the last ticked index opens the summary dialog once its
                        // refetch finishes.
                        if (i == testaddAccountCheck.lastIndexOf("true")) {
                            Log.i("cardResult In If Condition", "If Condition");
                            itemPosition = "lastItem";

                        } else {
                            Log.i("cardResult in else condition", " else condition");
                            itemPosition = "firstItem";

                        }
                        Log.i("NewAccountNoSizeLoop", "" + String.valueOf(testtvAccountnumber));
                        Log.i("NEwAccountNumberGetStringLoop", "" + testtvAccountnumber.get(i).toString());
                        Log.i("NEwPaymentGetStringLoop", "" + testtvAccountPaymentEnglish.get(i).toString());

                        payAccountNo = testtvAccountnumber.get(i).toString();
                        Log.i("CardNo", payAccountNo);

                        payAmount = testtvAccountPaymentEnglish.get(i).toString();

                        CreditCard_AsyncCallWS task = new CreditCard_AsyncCallWS();
                        // Each account gets its own task. The field values are passed as
                        // arguments, so later iterations overwriting payAccountNo and payAmount do
                        // not change earlier tasks.
                        task.execute(payAccountNo, payAmount, itemPosition);
                    }
                }
            }
        });

        // Enter on the expiry field moves focus to the CCV field. The key is consumed so no
        // newline is inserted.
        edtMonth.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    edtMonth.clearFocus();
                    edtccv.requestFocus();

                    return true;
                }

                return false;

            }
        });

        // Enter on the card-number field moves focus to the expiry field and is consumed.
        edtCardNumber.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    edtCardNumber.clearFocus();
                    edtMonth.requestFocus();

                    return true;
                }

                return false;

            }
        });

        // Whenever the Arabic balance has text, the payment area is shown and both pay buttons
        // turn orange. When it is empty, the buttons turn grey. Programmatic setText in addamount
        // and addauto also fires this watcher.
        edtBalance_arabic.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (edtBalance_arabic.length() > 0) {

                    rlmain.setVisibility(View.VISIBLE);

                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));

                } else {
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // setFilters replaces the field's whole filter array, so this same decimal filter
                // is re-installed on each change rather than stacked. It applies to edits made
                // after it is in place.
                edtBalance_arabic.setFilters(new InputFilter[]{
                        new DecimalDigitsInputFilter(7,2)});

                if (edtBalance_arabic.length() > 0) {

                    rlmain.setVisibility(View.VISIBLE);
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));

                } else {
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                }
            }
        });

        // Mirror of the Arabic watcher for the English balance field: the area is shown and both
        // buttons turn orange when it has text, and they turn grey when it is empty.
        edtBalance.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (edtBalance.length() > 0) {

                    rlmain.setVisibility(View.VISIBLE);
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));

                } else {
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                edtBalance.setFilters(new InputFilter[]{
                        new DecimalDigitsInputFilter(7,2)});

                if (edtBalance.length() > 0) {

                    rlmain.setVisibility(View.VISIBLE);
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));

                } else {
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                }
            }
        });

        // First tap: if the balance has text and total is above zero, the list is replaced by the
        // card form. The button's listener is then replaced, so the next tap validates the card
        // and pays. Each tap also adds another card-format watcher to the card field. If total is
        // zero, the tap does nothing.
        btnPayNow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FourDigitCardFormatWatcher cardwatcher = new FourDigitCardFormatWatcher();
                edtCardNumber.addTextChangedListener(cardwatcher);
                if (edtBalance.length() > 0) {
                    if (total > 0) {

                        // The standalone pay button and the progress bar stay hidden while the
                        // card form is open.
                        PaynowButton.setVisibility(View.GONE);
                        progressBarview.setVisibility(View.GONE);
                        // Get Total count
                        final String newSt = String.valueOf(total);

                        Log.i("Total", newSt);

                        layoutEnglish.setVisibility(View.GONE);
                        rrl3_English.setVisibility(View.GONE);
                        accountListView.setVisibility(View.GONE);
                        rlmain.setVisibility(View.VISIBLE);
                        // Creditcard Showing
                        rrlCreditInfo.setVisibility(View.VISIBLE);
                        creditcardshowing = true;
                        creditCardScanButton.setVisibility(View.VISIBLE);
                        // From here on, this listener handles every tap on btnPayNow until a new
                        // view is created. Going back does not restore the first-tap behaviour.
                        btnPayNow.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                progressBarview.setVisibility(View.GONE);
                                String itemPosition = "firstItem";
                                // The balance field must still have text. Card number, expiry and
                                // CCV are then checked in that order, one dialog at a time.
                                if (edtBalance.length() > 0) {
                                    if (edtCardNumber.length() == 0) {
                                        /**** ALERT DIALOG ****/
                                        // Create The Alert Dialog
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        // Set Dialog Title
                                        alertDialogBuilder.setTitle("AADC");
                                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                                        // Set Dialog Message
                                        alertDialogBuilder.setMessage("Enter Card Number").setCancelable(false)
                                                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                    }
                                                });


                                        // Build Dialog
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        // Display Dialog
                                        alertDialog.show();
                                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                                    } else if (edtMonth.length() < 5) {
                                        /**** ALERT DIALOG ****/
                                        // Create The Alert Dialog
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        // Set Dialog Title
                                        alertDialogBuilder.setTitle("AADC");
                                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                                        // Set Dialog Message
                                        alertDialogBuilder.setMessage("Enter Month & Year").setCancelable(false)
                                                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                    }
                                                });


                                        // Build Dialog
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        // Display Dialog
                                        alertDialog.show();
                                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                                    } else if (edtccv.length() == 0) {
                                        /**** ALERT DIALOG ****/
                                        // Create The Alert Dialog
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        // Set Dialog Title
                                        alertDialogBuilder.setTitle("AADC");
                                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                                        // Set Dialog Message
                                        alertDialogBuilder.setMessage("Enter CCV").setCancelable(false)
                                                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                    }
                                                });


                                        // Build Dialog
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        // Display Dialog
                                        alertDialog.show();
                                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                                    } else {
                                        checkcard();

                                        Log.i("Size", "" + testtvAccountnumber.size());
                                        // Loops over all accounts but skips unticked ones. Each
                                        // ticked account gets a task carrying its number, amount
                                        // and position marker.
                                        for (int i = 0; i < testtvAccountnumber.size(); i++) {
                                            // Accounts unticked in the list are not paid.
                                            if ("false".equals(testaddAccountCheck.get(i))) {
                                                continue;
                                            }
                                            Log.i("value of I in for loop", "" + i);
                                            Log.i("Value of Array length", "" + testtvAccountnumber.size());
                                            Log.i("Value of cardResult in for loop", "" + itemPosition);

                                            if (i == testaddAccountCheck.lastIndexOf("true")) {
                                                Log.i("cardResult In If Condition", "If Condition");
                                                itemPosition = "lastItem";

                                            } else {
                                                Log.i("cardResult in else condition", " else condition");
                                                itemPosition = "firstItem";

                                            }
                                            Log.i("NewAccountNoSizeLoop", "" + String.valueOf(testtvAccountnumber));
                                            Log.i("NEwAccountNumberGetStringLoop", "" + testtvAccountnumber.get(i).toString());
                                            Log.i("NEwPaymentGetStringLoop", "" + testtvAccountPaymentEnglish.get(i).toString());


                                            payAccountNo = testtvAccountnumber.get(i).toString();
                                            Log.i("CardNo", payAccountNo);

                                            // With one ticked account the user-edited balance is
                                            // sent; otherwise each account's stored outstanding
                                            // amount is sent.
                                            if (Collections.frequency(testaddAccountCheck, "true") == 1) {
                                                Log.i("EditBALANCENUMBER", edtBalance.getText().toString());
                                                payAmount = edtBalance.getText().toString();
                                            } else {
                                                payAmount = testtvAccountPaymentEnglish.get(i).toString();
                                            }
                                            Log.i("CardNo", payAmount);

                                            CreditCard_AsyncCallWS task = new CreditCard_AsyncCallWS();
                                            task.execute(payAccountNo, payAmount, itemPosition);
                                        }
                                    }
                                }
                            }
                        });
                        // The scan button is wired only once the card form is open. The card's
                        // result comes back in onActivityResult under MY_SCAN_REQUEST_CODE.
                        creditCardScanButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
                                // Only the card number is scanned: expiry, CCV and postal code are
                                // not asked for, and manual entry in the scanner is turned off.
                                // The user types the rest into the form.
                                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
                                scanIntent.putExtra(CardIOActivity.EXTRA_USE_CARDIO_LOGO, true);
                                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                                scanIntent.putExtra(CardIOActivity.EXTRA_LANGUAGE_OR_LOCALE, true);
                                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                                scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);

                                startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);

                            }
                        });
                    }

                }

            }
        });

        // Arabic counterpart of the btnPayNow handler. It gates on the Arabic balance field and,
        // after the first tap, replaces its own listener in the same way.
        btnPayNow_arabic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FourDigitCardFormatWatcher cardwatcher = new FourDigitCardFormatWatcher();
                edtCardNumber.addTextChangedListener(cardwatcher);
                if (edtBalance_arabic.length() > 0) {
                    if (total > 0) {

                        PaynowButton.setVisibility(View.GONE);
                        layoutEnglish.setVisibility(View.GONE);
                        rrl3_English.setVisibility(View.GONE);
                        accountListView.setVisibility(View.GONE);
                        rlmain.setVisibility(View.VISIBLE);

                        // CREDIT CARD SHOWING
                        rrlCreditInfo.setVisibility(View.VISIBLE);
                        creditcardshowing = true;
                        creditCardScanButton.setVisibility(View.VISIBLE);
                        btnPayNow_arabic.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                String itemPosition = "firstItem";

                                // Same validation order as the English handler. The
                                // single-ticked-account amount is read from the Arabic balance
                                // field.
                                if (edtBalance_arabic.length() > 0) {
                                    if (edtCardNumber.length() == 0) {
                                        /**** ALERT DIALOG ****/
                                        // Create The Alert Dialog
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        // Set Dialog Title
                                        alertDialogBuilder.setTitle("AADC");
                                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                                        // Set Dialog Message
                                        alertDialogBuilder.setMessage("Enter Card Number").setCancelable(false)
                                                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                    }
                                                });


                                        // Build Dialog
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        // Display Dialog
                                        alertDialog.show();
                                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                                    } else if (edtMonth.length() < 5) {
                                        /**** ALERT DIALOG ****/
                                        // Create The Alert Dialog
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        // Set Dialog Title
                                        alertDialogBuilder.setTitle("AADC");
                                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                                        // Set Dialog Message
                                        alertDialogBuilder.setMessage("Enter Month & Year").setCancelable(false)
                                                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                    }
                                                });


                                        // Build Dialog
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        // Display Dialog
                                        alertDialog.show();
                                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                                    } else if (edtccv.length() == 0) {
                                        /**** ALERT DIALOG ****/
                                        // Create The Alert Dialog
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                        // Set Dialog Title
                                        alertDialogBuilder.setTitle("AADC");
                                        alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                                        // Set Dialog Message
                                        alertDialogBuilder.setMessage("Enter CCV").setCancelable(false)
                                                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                        dialog.cancel();
                                                    }
                                                });


                                        // Build Dialog
                                        AlertDialog alertDialog = alertDialogBuilder.create();
                                        // Display Dialog
                                        alertDialog.show();
                                        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                                        pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));
                                    } else {
                                        checkcard();
                                        Log.i("Size", "" + testtvAccountnumber.size());
                                        for (int i = 0; i < testtvAccountnumber.size(); i++) {
                                            // Accounts unticked in the list are not paid.
                                            if ("false".equals(testaddAccountCheck.get(i))) {
                                                continue;
                                            }
                                            Log.i("value of I in for loop", "" + i);
                                            Log.i("Value of Array length", "" + testtvAccountnumber.size());
                                            Log.i("Value of cardResult in for loop", "" + itemPosition);

                                            if (i == testaddAccountCheck.lastIndexOf("true")) {
                                                Log.i("cardResult In If Condition", "If Condition");
                                                itemPosition = "lastItem";

                                            } else {
                                                Log.i("cardResult in else condition", " else condition");
                                                itemPosition = "firstItem";

                                            }
                                            Log.i("NewAccountNoSizeLoop", "" + String.valueOf(testtvAccountnumber));
                                            Log.i("NEwAccountNumberGetStringLoop", "" + testtvAccountnumber.get(i).toString());
                                            Log.i("NEwPaymentGetStringLoop", "" + testtvAccountPaymentEnglish.get(i).toString());

                                            // With one ticked account the Arabic balance text is
                                            // sent; otherwise the stored amount for that account
                                            // is sent.
                                            if (Collections.frequency(testaddAccountCheck, "true") == 1) {
                                                Log.i("EditBALANCENUMBER", edtBalance_arabic.getText().toString());
                                                payAmount = edtBalance_arabic.getText().toString();
                                            } else {
                                                payAmount = testtvAccountPaymentEnglish.get(i).toString();

                                            }

                                            payAccountNo = testtvAccountnumber.get(i).toString();
                                            Log.i("CardNo", payAccountNo);

                                            CreditCard_AsyncCallWS task = new CreditCard_AsyncCallWS();

                                            task.execute(payAccountNo, payAmount, itemPosition);
                                        }
                                    }
                                }
                            }
                        });
                        // Scanner launch for the Arabic side. It passes Arabic instruction text
                        // and does not set the cardio-logo or locale extras used on the English
                        // side.
                        creditCardScanButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Intent scanIntent = new Intent(getActivity(), CardIOActivity.class);
                                scanIntent.putExtra(CardIOActivity.EXTRA_SCAN_INSTRUCTIONS, "\u0639\u0642\u062f \u0628\u0637\u0627\u0642\u0629 \u0647\u0646\u0627. \u0648\u0633\u0648\u0641 \u062a\u0641\u062d\u0635\u062a\u0644\u0642\u0627\u0626\u064a\u0627.");
                                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false);
                                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_CVV, false);
                                scanIntent.putExtra(CardIOActivity.EXTRA_REQUIRE_POSTAL_CODE, false);
                                scanIntent.putExtra(CardIOActivity.EXTRA_SUPPRESS_MANUAL_ENTRY, true);
                                scanIntent.putExtra(CardIOActivity.EXTRA_KEEP_APPLICATION_THEME, true);

                                startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);

                            }
                        });
                    }

                }

            }
        });

        // Asks a barcode scanner app for an account number through an implicit intent. Request
        // code 0 routes the result to the first branch of onActivityResult.
        imgScanBarcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                startActivityForResult(intent, 0);
            }
        });

        imgScanBarcode_arabic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                startActivityForResult(intent, 0);
            }
        });


    }

    /**
     * Show the Arabic controls and hide the English ones
     **/
    private void englishVisibilityGone() {
        /* EN */
        edtBalance.setVisibility(View.INVISIBLE);
        txtAed.setVisibility(View.INVISIBLE);
        btnPayNow.setVisibility(View.INVISIBLE);
        edtBarcodeNumber.setVisibility(View.INVISIBLE);
        btnSearch.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        tvDueDateEnglishBill.setVisibility(View.INVISIBLE);
        imgScanBarcode.setVisibility(View.INVISIBLE);
        textView1.setVisibility(View.INVISIBLE);

        /* AR */
        edtBalance_arabic.setVisibility(View.VISIBLE);
        txtAed_arabic.setVisibility(View.VISIBLE);
        btnPayNow_arabic.setVisibility(View.VISIBLE);
        edtBarcodeNumber_arabic.setVisibility(View.VISIBLE);
        btnSearch_arabic.setVisibility(View.VISIBLE);
        view2_arabic.setVisibility(View.VISIBLE);
        imgScanBarcode_arabic.setVisibility(View.VISIBLE);
        textView1_arabic.setVisibility(View.VISIBLE);

        /* Array List Fragment */
        /* EN */
        rrl2_English.setVisibility(View.INVISIBLE);

        /* AR */
        rrl2_Arabic.setVisibility(View.VISIBLE);
        englishLayout.setVisibility(View.INVISIBLE);
        LayoutArabic.setVisibility(View.VISIBLE);
        tvDueDateArabic.setVisibility(View.VISIBLE);
        tvAccountNameArabic.setVisibility(View.VISIBLE);
        tvAccountNameEnglishBill.setVisibility(View.INVISIBLE);
        creditCardScanButton.setText("\u0645\u0633\u062d \u0628\u0637\u0627\u0642\u0629 \u0627\u0644\u0627\u0626\u062a\u0645\u0627\u0646 \u0627\u0644\u062e\u0627\u0635\u0629\u0628\u0643");

    }

    private void arabicVisibilityGone() {
        // Reverse of englishVisibilityGone: English controls and bill layout visible, Arabic ones
        // hidden. The scan button's label is left as it is.
        edtBalance.setVisibility(View.VISIBLE);
        txtAed.setVisibility(View.VISIBLE);
        btnPayNow.setVisibility(View.VISIBLE);
        edtBarcodeNumber.setVisibility(View.VISIBLE);
        btnSearch.setVisibility(View.VISIBLE);
        view2.setVisibility(View.VISIBLE);
        imgScanBarcode.setVisibility(View.VISIBLE);
        textView1.setVisibility(View.VISIBLE);
        tvDueDateEnglishBill.setVisibility(View.VISIBLE);
        tvAccountNameArabic.setVisibility(View.INVISIBLE);
        tvAccountNameEnglishBill.setVisibility(View.VISIBLE);


        edtBalance_arabic.setVisibility(View.INVISIBLE);
        txtAed_arabic.setVisibility(View.INVISIBLE);
        btnPayNow_arabic.setVisibility(View.INVISIBLE);
        edtBarcodeNumber_arabic.setVisibility(View.INVISIBLE);
        btnSearch_arabic.setVisibility(View.INVISIBLE);
        view2_arabic.setVisibility(View.INVISIBLE);
        imgScanBarcode_arabic.setVisibility(View.INVISIBLE);
        textView1_arabic.setVisibility(View.INVISIBLE);
        rrl2_English.setVisibility(View.VISIBLE);
        rrl2_Arabic.setVisibility(View.INVISIBLE);
        englishLayout.setVisibility(View.VISIBLE);
        LayoutArabic.setVisibility(View.INVISIBLE);
        tvDueDateArabic.setVisibility(View.INVISIBLE);

    }

    /**
     * Handles both scanners. A barcode result fills both account fields but starts no lookup; the
     * user still has to press Done or Next. A card result fills the card-number field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                String contents = intent.getStringExtra("SCAN_RESULT");
                String format = intent.getStringExtra("SCAN_RESULT_FORMAT");

                edtBarcodeNumber.setText(contents);
                edtBarcodeNumber_arabic.setText(contents);

            } else if (resultCode == Activity.RESULT_CANCELED) {

                Toast toast = Toast.makeText(getActivity(),
                        "Scan was Cancelled!", Toast.LENGTH_LONG);
                toast.show();
            }
        }

        // Checked separately from the barcode branch because the request codes differ (0 for
        // barcode and 100 for card). Only a result intent carrying EXTRA_SCAN_RESULT is used.
        if (requestCode == MY_SCAN_REQUEST_CODE) {

            if ((intent != null)
                    && intent.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
                CreditCard scanResult = intent
                        .getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);

                resultStr = scanResult.getFormattedCardNumber() + "\n";

                edtCardNumber.setText(resultStr);

                // A card-format watcher is added after the text is set, so it affects later edits
                // and not the scanned text itself.
                FourDigitCardFormatWatcher cardwatcher = new FourDigitCardFormatWatcher();
                edtCardNumber.addTextChangedListener(cardwatcher);

            }
        }

    }

    /**
     * Looks up one account by the number typed in the current language's field. The reply is
     * flattened into hashMap, StatusCode is set from AccountNumber, and DueDateSoap is set from
     * BillDueDate. It runs on the lookup task's background thread. Callers treat a null StatusCode
     * afterwards as not found.
     */
    public void getDueService() {
        // Both are cleared first so that a failed call cannot leave the previous account's values
        // for the caller to read.
        StatusCode = null;
        DueDateSoap = null;

		/* for account Info */
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_DUEDATE);

        Log.i("AccountInfo", "doInBackground111111");
        PropertyInfo accountStringPI = new PropertyInfo();

        accountStringPI.setName("CompanyName");
        accountStringPI.setValue("AADC");
        request.addProperty(accountStringPI);

        PropertyInfo accountStringPI2 = new PropertyInfo();

        accountStringPI2.setName("AccountID");
        // The field is chosen by the language toggle, not by which task called, so both lookup
        // tasks send the same field.
        if (GlobalClass.toggleEnglishLanguage) {
            accountStringPI2.setValue(edtBarcodeNumber.getText().toString());
            request.addProperty(accountStringPI2);
        } else {
            accountStringPI2.setValue(edtBarcodeNumber_arabic.getText().toString());
            request.addProperty(accountStringPI2);

        }

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        // set debug true
        androidHttpTransport.debug = true;
        Log.i("INFOURL", "" + androidHttpTransport);
        try {
            // Pass the SoapObject
            androidHttpTransport.call(SOAP_ACTION_DUEDATE, envelope);

            SoapObject response = (SoapObject) envelope.getResponse();
            String Request = androidHttpTransport.requestDump;
            String Response = androidHttpTransport.responseDump;
            Log.i("Request", Request);
            Log.i("Response", Response);


            String objectString = response.toString();
            Log.i("Response", response.toString());

            if (objectString.contains("AccountNumber")) {
                Log.i("OBJECTSTRING", "String");
            }

            // Create hash
            hashMap = new JSONObject();

            int count = response.getPropertyCount();

            System.out.println(">>>>>property count is>>>" + count);

            // Primitive properties of the reply are copied under their own names. For a nested
            // object, a wrapper with exactly one child is unwrapped one level and its primitive
            // properties copied. Example: a reply holding a single child that itself wraps the
            // account fields ends up as one flat map of those fields. JSONObject.put replaces
            // existing keys, so a later property overwrites an earlier one with the same name.
            for (int i = 0; i < count; i++) {

                final Object obj = response.getProperty(i);
                PropertyInfo propertyInfo = new PropertyInfo();
                response.getPropertyInfo(i, propertyInfo);
                if (obj instanceof SoapPrimitive) {
                    hashMap.put(propertyInfo.name, obj.toString());

                } else {
                    // Nested object: unwrap a single-child wrapper and flatten its primitives
                    SoapObject finalObject = (SoapObject) obj;
                    int count1 = finalObject.getPropertyCount();
                    if (count1 == 1) {
                        finalObject = (SoapObject) finalObject.getProperty(0);
                        count1 = finalObject.getPropertyCount();
                    }
                    for (int j = 0; j < count1; j++) {

                        final Object finalObj = finalObject.getProperty(j);
                        PropertyInfo finalPropertyInfo = new PropertyInfo();
                        finalObject.getPropertyInfo(j, finalPropertyInfo);

                        if (finalObj instanceof SoapPrimitive) {
                            hashMap.put(finalPropertyInfo.name, finalObj
                                    .toString());
                        }

                    }

                }

            }

            Log.i("ObjectAccountNumber", "" + hashMap.getString("BillDueDate"));

            // A missing BillDueDate throws JSONException before StatusCode is set, so it stays null.
            String DueDate = hashMap.getString("BillDueDate");

            // StatusCode is set only after BillDueDate has been read. A missing AccountNumber
            // throws too, so StatusCode stays null.
            StatusCode = hashMap.getString("AccountNumber");

            // Parsing and reformatting trims the date to its yyyy-MM-dd prefix.
            // DateFormat.parse(String) stops after the pattern and ignores trailing text, so a
            // value like "yyyy-MM-ddTHH:mm:ss" keeps only its date part.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String dateInString = hashMap.getString("BillDueDate");
            try {

                Date date = formatter.parse(dateInString);
                System.out.println(date);
                System.out.println(formatter.format(date));

                DueDateSoap = formatter.format(date);

            } catch (ParseException e) {
                // A date that fails to parse leaves DueDateSoap null while StatusCode is already
                // set, so the account is still added with an empty due date.
                e.printStackTrace();
            }

        } catch (Exception e) {
            // Handle the exception
            e.printStackTrace();

        }

    }

    @Override
    public void onDestroy() {
        // The cursor is closed once read; here it is closed again only when the progress bar is
        // showing.
        if (progressBarview != null && progressBarview.isShown()) {
            progressBarview.setVisibility(View.INVISIBLE);
            CR.close();
        }
        // Unbind from the reminder service if it was bound
        if (scheduleClient != null) {
            // Releases the binding made by the last reminder dialog before the fragment goes away.
            scheduleClient.doUnbindService();
        }

        super.onDestroy();
    }

    /**
     * Steps back one screen at a time. The card form hides the list, so the first back press takes
     * the first branch: it shows the list again and leaves creditcardshowing true. A second press
     * then takes the creditcardshowing branch, which hides the card form and shows the standalone
     * pay button. A press with neither condition hands back to the activity.
     */
    @Override
    public void onBackButtonPressed() {
        if (accountListView.getVisibility() == View.GONE) {
            layoutEnglish.setVisibility(View.INVISIBLE);
            accountListView.setVisibility(View.VISIBLE);
            rrl3_English.setVisibility(View.VISIBLE);


        } else if (creditcardshowing) {
            if (creditcardshowing) {
                if (GlobalClass.toggleEnglishLanguage) {
                    PaynowButton.setVisibility(View.VISIBLE);
                    layoutEnglish.setVisibility(View.VISIBLE);
                    rrl3_English.setVisibility(View.VISIBLE);
                    accountListView.setVisibility(View.VISIBLE);
                    rlmain.setVisibility(View.GONE);
                    rrlCreditInfo.setVisibility(View.GONE);
                    creditcardshowing = false;
                    creditCardScanButton.setVisibility(View.GONE);

                } else {
                    PaynowButton.setVisibility(View.VISIBLE);
                    layoutEnglish.setVisibility(View.VISIBLE);
                    rrl3_English.setVisibility(View.VISIBLE);
                    accountListView.setVisibility(View.VISIBLE);
                    rlmain.setVisibility(View.GONE);
                    rrlCreditInfo.setVisibility(View.GONE);
                    creditcardshowing = false;
                    creditCardScanButton.setVisibility(View.GONE);

                }
            }

        } else {
            ((MainActivity) getActivity()).setBackListener(null);
            ((MainActivity) getActivity()).onBackPressed();

        }
    }

    @Override
    public void checkEditable() {
        int totalSelected = 0;
        ArrayList list = Appdelegate.getInstance().getList();
        for (int i = 0; i < list.size(); i++) {
            if (((String) list.get(i)).equalsIgnoreCase("true")) {
                totalSelected = totalSelected + 1;
            }
        }

        if (totalSelected == 1) {
            Log.i("ACCOUNTNOSIZE", "" + testtvAccountnumber.size());
            if (total > 0) {
                edtBalance.setEnabled(true);
                edtBalance.setFocusable(true);
                edtBalance_arabic.setEnabled(true);
                edtBalance_arabic.setFocusable(true);
                edtBalance.setFocusableInTouchMode(true);
                edtBalance_arabic.setFocusableInTouchMode(true);
            } else {
                edtBalance.setEnabled(false);
                edtBalance_arabic.setEnabled(false);
                edtBalance.setFocusable(false);
                edtBalance_arabic.setFocusable(false);
                edtBalance.setFocusableInTouchMode(false);
                edtBalance_arabic.setFocusableInTouchMode(false);
            }

        } else {
            edtBalance.setEnabled(false);
            edtBalance.setFocusable(false);
            edtBalance_arabic.setEnabled(false);
            edtBalance_arabic.setFocusable(false);
            edtBalance.setFocusableInTouchMode(false);
            edtBalance_arabic.setFocusableInTouchMode(false);
        }
    }

    /**
     * Runs after each card payment to fetch that account's new balance and store it in the
     * database. It opens the summary dialog when it carries the last-item marker. Its arguments
     * are the account number and either "CurrentItem" or "NoItem".
     */
    private class AsyncCallWSCARD extends AsyncTask<String, Void, Void> {

        Double OutStandingAmount;
        String AccountNo;
        String LastItemPost;

        @Override
        protected Void doInBackground(String... params) {
            Log.i("CardTAG", "CarddoInBackground");
            AccountNo = params[0];
            LastItemPost = params[1];
            Log.i("AccountPaid1", AccountNo);
            getPayMethod(AccountNo);

            return null;

        }

        /**
         * Calls the balance service for one account with Language "EN" and copies the primitive
         * properties of the reply's first child into hashMap. It sets StatusCode from AccountInfo
         * and OutStandingAmount from OutstandingAmount.
         */
        private void getPayMethod(String AccountNo2) {
            Log.i("AsynCardValue", AccountNo2);

            // Create request
            SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

            Log.i(TAG, "doInBackground111111");
            PropertyInfo accountStringPI = new PropertyInfo();

            accountStringPI.setName("CompanyName");
            accountStringPI.setValue("AADC");
            request.addProperty(accountStringPI);

            PropertyInfo accountStringPI2 = new PropertyInfo();

            accountStringPI2.setName("AccountID");
            accountStringPI2.setValue(AccountNo2);
            request.addProperty(accountStringPI2);


            PropertyInfo accountStringPI1 = new PropertyInfo();

            accountStringPI1.setName("Language");
            accountStringPI1.setValue("EN");
            request.addProperty(accountStringPI1);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
            // set debug true
            androidHttpTransport.debug = true;
            Log.i("URL", "" + androidHttpTransport);
            try {
                // Pass the SoapObject
                androidHttpTransport.call(SOAP_ACTION, envelope);

                String Request = androidHttpTransport.requestDump;
                String Response = androidHttpTransport.responseDump;
                Log.i("CardRequest", Request);
                Log.i("CardResponse", Response);


                SoapObject response = (SoapObject) envelope.getResponse();
                Log.i("CardCheckTaskResult", response.toString());

                // Create hash
                hashMap = new JSONObject();

                // Only the first child object is flattened; primitives at the top level of the
                // reply are not copied.
                SoapObject finalObject = (SoapObject) response.getProperty(0);

                for (int i = 0; i < finalObject.getPropertyCount(); i++) {
                    final Object obj = finalObject.getProperty(i);
                    PropertyInfo propertyInfo = new PropertyInfo();
                    finalObject.getPropertyInfo(i, propertyInfo);

                    if (obj instanceof SoapPrimitive) {
                        hashMap.put(propertyInfo.name, obj.toString());
                    }
                }

                // StatusCode is the same field the lookup tasks use, so a failure before this line
                // leaves whatever value the last lookup or refetch put there.
                StatusCode = hashMap.getString("AccountInfo");


                // getDouble throws if the value is not numeric. The exception leaves
                // OutStandingAmount null, and the stored amount is then left as it is.
                OutStandingAmount = hashMap.getDouble("OutstandingAmount");
                Log.i("OutStandingAmount", "" + OutStandingAmount);

                Log.i("StatusCodeValueString", StatusCode);

            } catch (Exception e) {
                // Handle the exception
                e.printStackTrace();

            }

        }

        /**
         * Runs on the UI thread. It stores the refetched balance with a flag from addaccountauto,
         * and only the task carrying "CurrentItem" shows the summary built in AlertValue.
         */
        @Override
        protected void onPostExecute(Void result) {


            progressBarview.setVisibility(View.GONE);

            if (StatusCode == null) {
                Toast.makeText(getActivity(), "No Result Found",
                        Toast.LENGTH_LONG).show();
            } else {
                String check;
                if (!addaccountauto) {
                    Log.i("ADDAUTO", "AutoCHECKADD");
                    check = "false";
                    Log.i("ACCOUNTNUMBERCheck", testtvAccountnumber.toString());
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.counter_text_color));

                } else {
                    check = "true";
                    btnPayNow.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));
                    btnPayNow_arabic.setTextColor(getActivity().getResources().getColor(
                            R.color.orange_color));
                }
                DatabaseOperations DB = new DatabaseOperations(getActivity()
                        .getBaseContext());

                // A failed refetch leaves OutStandingAmount null while StatusCode may still hold
                // an earlier lookup's value.
                if (OutStandingAmount != null) {
                    // Only the amount and flag of the existing row are updated. The in-memory
                    // lists keep the old amount until they are next reloaded from the database.
                    DB.updateCheckAccountNo(DB, AccountNo, OutStandingAmount.toString(), check);
                }

                Log.i("SELECTEDAccountNo", "" + AccountNo);

                // The marker was passed from the literal "CurrentItem" in
                // CreditCard_AsyncCallWS.onPostExecute. Identical string literals share one
                // instance, so this reference comparison matches that value.
                if (LastItemPost == "CurrentItem") {
                    Log.i("LASTITEM ALERT", LastItemPost);

                    // pDialog is the dialog from the most recent CreditCard_AsyncCallWS. Earlier
                    // dialogs from other accounts were dismissed as the next one opened.
                    pDialog.dismiss();

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setTitle("AADC");
                    alertDialogBuilder.setIcon(R.drawable.aadc_app_icon);
                    // Set Dialog Message
                    alertDialogBuilder.setMessage(AlertValue).setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                // OK rebuilds the list, marks the round as a card payment for
                                // other screens through GlobalClass.waterString, and restarts
                                // MainActivity.
                                public void onClick(DialogInterface dialog, int id) {

                                    final Intent intent = new Intent(getActivity(), MainActivity.class);

                                    createlist();
                                    GlobalClass.waterString = "PaymentCard";

                                    startActivity(intent);

                                }
                            });


                    // Build Dialog
                    AlertDialog alert = alertDialogBuilder.create();
                    // Display Dialog
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setBackground(getResources().getDrawable(R.drawable.dialogcornerorange));

                }
            }
        }

        @Override
        protected void onPreExecute() {
            progressBarview.setVisibility(View.VISIBLE);
            Log.i(TAG, "onPreExecute");
            progressBarview.setVisibility(View.GONE);

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }

    }

    /**
     * Pays one account. doInBackground sends the authorization and appends the outcome to
     * AlertValue. onPostExecute starts AsyncCallWSCARD for the same account, passing "CurrentItem"
     * only when this was the last ticked account. Its arguments are account number, amount and the
     * "firstItem" or "lastItem" marker.
     */
    private class CreditCard_AsyncCallWS extends AsyncTask<String, Void, Void> {

        String itemPosition;
        String accountNo;
        String amount;
        String resultStatus = "Success";

        @Override
        protected Void doInBackground(String... params) {
            Log.i(TAG, "doInBackground");
            Log.i("parameter", "" + params.toString());
            accountNo = params[0];
            amount = params[1];
            itemPosition = params[2];



            Log.i("accountpaiddoing1", accountNo);
            Log.i("accountpaiddoing2", amount);
            Log.i("cardResult from sync process", itemPosition);
            // The authorization result arrives in the shared creditcardResult field and is read
            // immediately below, in the same background method.
            CreditCard_getresultAccountheit(accountNo, amount);

            // Any reply containing "1000" counts as success. The "UnSuccessful" value set on an
            // exception does not contain it, so failed calls are reported as Failed.
            if (creditcardResult.contains("1000")) {
                resultStatus = "Success";
            } else {
                resultStatus = "Failed";
            }
            // The summary line is built here on the background thread, so each payment adds its
            // line before its refetch task starts.
            AlertValue = AlertValue + "\n ID: " + accountNo + ", Amount: " + amount + " Status: " + resultStatus + "\n";


            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            Log.i(TAG, "onPostExecute");
            progressBarview.setVisibility(View.GONE);
            Log.i("async posted value", itemPosition);
            String itemMarker = "NoItem";
            // itemPosition holds the same "lastItem" literal instance the pay loop passed in, so
            // this identity comparison is true for the last ticked account.
            if (itemPosition == "lastItem") {
                itemMarker = "CurrentItem";

            }
            // The refetch is chained from the UI thread after the payment finishes, so each
            // account's balance is read only after its own authorization call returns.
            AsyncCallWSCARD task1 = new AsyncCallWSCARD();
            task1.execute(accountNo, itemMarker);
            Log.i("AccountPaid1", accountNo);
            Log.i("AccountPaid", amount);

        }

        @Override
        protected void onPreExecute() {
            Log.i(TAG, "onPreExecute");
            progressBarview.setVisibility(View.GONE);
            // One loading dialog at a time: the previous account's is closed as this one opens.
            if (pDialog != null) {
                pDialog.dismiss();
            }
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading Please Wait");
            pDialog.setTitle("Loading ...");
            pDialog.setMax(2000);

            // The dialog cannot be cancelled by the user while a payment runs. It is closed only
            // by the next payment task or by the summary step in AsyncCallWSCARD.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected void onProgressUpdate(Void... values) {
            Log.i(TAG, "onProgressUpdate");
        }

    }

}
