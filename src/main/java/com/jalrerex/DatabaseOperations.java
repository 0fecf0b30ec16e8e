/*
 * Keeps two local SQLite tables in a database named AADC. AADC_account holds an account number,
 * outstanding and distributed amounts, info text and a check flag. AADC_EmergencyRequest holds a
 * tracking id, status date, case type, emergency type and coordinates. onCreate builds both tables
 * from the two CREATE strings when the database is first opened. Each data method opens the
 * database through the DatabaseOperations argument rather than through this. Every column is TEXT,
 * so amounts and dates are stored and compared as strings.
 */
package com.jalrerex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseOperations extends SQLiteOpenHelper {

	/**
	 * Only a change to this value makes SQLiteOpenHelper call onUpgrade, and onUpgrade has no
	 * body. Raising it alters no existing table.
	 */
	public static final int database_version = 1;
	/**
	 * No column is declared PRIMARY KEY or UNIQUE, so inserting the same account number twice
	 * stores two separate rows.
	 */
	public String  CREATE_QUERY= "CREATE TABLE " + "AADC_account" +
	"(" + "AccountNumber" + " TEXT," + "OutstandingAmount" + " TEXT,"

	+ "DistributedAmount" + " TEXT," + "AccountInfo" + " TEXT,"
	+ "AADC_CHECK" + " TEXT" + " );";
	
	
	public String  CREATE_QUERY1= "CREATE TABLE " + "AADC_EmergencyRequest" +
	"(" + "TrackingID" + " TEXT," + "Status_Date" + " TEXT,"

	+ "CaseType" + " TEXT," + "Emergency_Type" + " TEXT,"
	+ "location_coordinates" + " TEXT" + " );";



	/**
	 * The log line runs on every construction, but the database file is created only on the first
	 * getReadableDatabase or getWritableDatabase call.
	 */
	public DatabaseOperations(Context context) {
		super(context, "AADC", null, database_version);
		Log.d("CRAR", "Database created");
	}

	@Override
	public void onCreate(SQLiteDatabase sdb) {
		Log.d(CREATE_QUERY1,CREATE_QUERY1);
		sdb.execSQL(CREATE_QUERY);
		sdb.execSQL(CREATE_QUERY1);
		Log.d("CRAR", "Table created");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Always inserts, without checking for an existing row that has this account number. A null
	 * argument is stored as SQL NULL. The log line runs whether or not the insert succeeded.
	 */
	public void putInformation(DatabaseOperations dop, String ACCOUNTNUMBER1, String OUTSTANDINGAMOUNT1, String DISTRIBUTEDAMOUNT1,String ACOUNTINFO1,String ACCOUNTCHECK1 ) {
		SQLiteDatabase SQ = dop.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("AccountNumber", ACCOUNTNUMBER1);
		cv.put("OutstandingAmount", OUTSTANDINGAMOUNT1);
		cv.put("DistributedAmount", DISTRIBUTEDAMOUNT1);
		cv.put("AccountInfo", ACOUNTINFO1);
		cv.put("AADC_CHECK", ACCOUNTCHECK1);
		SQ.insert("AADC_account", null, cv);
		Log.d("CRAR", "One raw inserted");
	}
	
	public void putEmergencyInformation(DatabaseOperations dop, String TRACKINGID, String STATUSDATE, String CASETYPE,String EMERGENCYTYPE,String COORDINATES ) {
		SQLiteDatabase SQ = dop.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("TrackingID", TRACKINGID);
		cv.put("Status_Date", STATUSDATE);
		cv.put("CaseType", CASETYPE);
		cv.put("Emergency_Type", EMERGENCYTYPE);
		cv.put("location_coordinates", COORDINATES);
		SQ.insert("AADC_EmergencyRequest", null, cv);
		Log.d("New Request Inserted", "One row inserted");
	}

	/**
	 * Returns an open cursor over every account row, with columns in the listed order: index 0 is
	 * AccountNumber and index 4 is AADC_CHECK. The caller must close it.
	 */
	public Cursor getInformation(DatabaseOperations dop) {
		SQLiteDatabase SQ = dop.getReadableDatabase();
		String[] coloumns = { "AccountNumber", "OutstandingAmount",
				"DistributedAmount", "AccountInfo","AADC_CHECK" };
		Cursor CR = SQ.query("AADC_account", coloumns, null, null, null, null,
				null);
		Log.d("CRAR", "Got the table!!!!!");
		return CR;
	}
	public Cursor getEmergencyInformation(DatabaseOperations dop) {
		SQLiteDatabase SQ = dop.getReadableDatabase();
		String[] coloumns = { "TrackingID", "Status_Date",
				"CaseType", "Emergency_Type","location_coordinates" };
		Cursor CR = SQ.query("AADC_EmergencyRequest", coloumns, null, null, null, null,
				null);
		Log.d("Fetched All the Emergency Request Data", "Got the table!!!!!");
		return CR;
	}

	/**
	 * Deletes every emergency row whose TrackingID equals TrackID exactly; zero matches is not an
	 * error. Binding a null argument makes SQLite throw IllegalArgumentException.
	 */
	public void deleteUserTracKID(DatabaseOperations DOP, String TrackID) {
		SQLiteDatabase SQ = DOP.getWritableDatabase();
		String[] whereargs = { TrackID };
		SQ.delete("AADC_EmergencyRequest", "TrackingID=?", whereargs);
		Log.d("Deleted", TrackID);

	}
	
	public void deleteUser(DatabaseOperations DOP,String ACCOUNTNUMBER) {
		SQLiteDatabase SQ = DOP.getWritableDatabase();
		String[] whereargs = {ACCOUNTNUMBER  };
		SQ.delete("AADC_account", "AccountNumber=?", whereargs);
		Log.d("Deleted", ACCOUNTNUMBER);

	}
	/**
	 * Clears only the account table; emergency request rows are kept.
	 */
	public void deletealldata(DatabaseOperations DOP) {
		SQLiteDatabase SQ = DOP.getWritableDatabase();
		SQ.delete("AADC_account", null, null);
		Log.d("CRAR","Removed all data");

	}
	
	/**
	 * Matches with LIKE rather than =, so % and _ in the argument act as wildcards and ASCII
	 * letters match regardless of case; for example, "12%" matches both "123" and "1299".
	 * AccountNumber is not selected, so index 0 of the cursor is OutstandingAmount.
	 */
	public Cursor getinfo(DatabaseOperations DOP,String ACCOUNTNUMBER1) {
		SQLiteDatabase SQ = DOP.getReadableDatabase();
		String selection = "AccountNumber LIKE ?";
		String[] coloumns = { "OutstandingAmount","DistributedAmount", "AccountInfo", "AADC_CHECK"};
		String[] args = {ACCOUNTNUMBER1};
		Cursor CR = SQ.query("AADC_account",coloumns,selection, args, null, null,
				null);
		return CR;

	}

	/**
	 * Sets AADC_CHECK to checkValue for every account matching accountNumber by LIKE.
	 */
	public void updateCheckInfo(DatabaseOperations DOP, String accountNumber, String checkValue) {
		SQLiteDatabase SQ = DOP.getWritableDatabase();
		String selection = "AccountNumber LIKE ? ";
		String[] args = { accountNumber };
		ContentValues values = new ContentValues();
		values.put("AADC_CHECK", checkValue);
		// Changes only rows that already exist; when no account matches, nothing is written and no
		// row is added.
		SQ.update("AADC_account", values, selection, args);
		Log.i("Account Number",accountNumber);
		Log.i("Checked",checkValue);

	}
	/**
	 * Sets OutstandingAmount to outstandingAmount and AADC_CHECK to check on every account matching by
	 * LIKE.
	 */
	public void updateCheckAccountNo(DatabaseOperations DOP, String accountNumber, String outstandingAmount, String check) {
		SQLiteDatabase SQ = DOP.getWritableDatabase();
		String selection = "AccountNumber LIKE ? ";
		String[] args = { accountNumber };
		ContentValues values = new ContentValues();
		values.put("OutstandingAmount", outstandingAmount);
		values.put("AADC_CHECK", check);
		// Both columns change in one UPDATE statement, so a matching row never holds the new
		// amount alongside the old flag.
		SQ.update("AADC_account", values, selection, args);
		Log.i("Account Number",accountNumber);
		Log.i("Checked",outstandingAmount);

	}

}
