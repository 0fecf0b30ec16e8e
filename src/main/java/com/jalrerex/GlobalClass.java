/*
 * Application subclass whose public static fields act as shared state passed between screens. For
 * example, toggleEnglishLanguage picks the labels in EmergencyQuestions, EstisharatClass and
 * InformationClass, and trackingId, statusDate, caseType and emergencyType feed InformationClass.
 * Static values live only as long as the process, so anything not saved elsewhere goes back to
 * these initial values when the process is recreated.
 */
package com.jalrerex;

import android.app.Application;
import android.util.Log;

public class GlobalClass extends Application {

    public static String languageString = "english";

    public static String electricityTotalConsumption = "0";
    public static String electricityUnit = "";
    public static String waterTotalConsumption = "0";
    public static String electricityPrice = "";
    public static String waterPrice = "0";
    public static String waterUnit = "";
    public static String trackingId;
    public static String myjsonstring;
    public static String TotalAmount;
    public static String PersonName;
    public static String PremiseType = "NA";
    public static String BillId = "A";
    public static String BillClass = "A";
    public static String statusDate;
    public static String userNameRequest;
    public static String mobileNumberRequest;
    public static String textQuestion;
    public static String testAccountID;
    public static String Markerlatitude;
    public static String Markerlongitude;
    public static String waterString = "empty";
    public static boolean ClassIsChecked = false;
    public static boolean NewRequestClassIsChecked = false;
    public static boolean PaynowIsChecked = false;
    public static String AddAccount = "true";
    public static boolean toggleAutoAddAcIsChecked = true;
    public static boolean toggleAccountIsChecked = true;
    /**
     * Defaults to English; the shown screens test it with == true and == false, and every
     * non-English case is treated as Arabic.
     */
    public static boolean toggleEnglishLanguage = true;
    public static boolean toggleIsChecked;
    public static String textAnswer;
    public static String textReturnAnswer;
    public static String coordinates;
    public static String BillDate;
    public static String ClearValues;
    public static String caseType;
    public static String emergencyType;
    public static String AccountNumber;
    public static String EmiratesId;
    public static String newStringMobilevalid;
    public static String textQuestion1;
    public static String textQuestion2;
    public static String textQuestion3;
    public static String textQuestion4;
    public static String textQuestion5;
    public static String textQuestion6;
    public static String MobileNoAccount;
    public static String paymentCard;

    /**
     * Set in onCreate; getInstance returns null if called before the Application's onCreate has
     * run.
     */
    private static GlobalClass singleton;

    public static GlobalClass getInstance() {
        return singleton;
    }

    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity is created, which is why the singleton is
        // assigned here.
        singleton = this;
        Log.i("Entering On Create Function", "Yes I am Inn");

    }
}
