package com.jalrerex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Stores case, mobile number and account rows in the local estisharatDB database, all as TEXT.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
 
    /**
     * Raising this makes onUpgrade drop and recreate the table, so every stored row is lost.
     */
    private static final int DATABASE_VERSION = 1;
 
    private static final String DATABASE_NAME = "estisharatDB";
 
    // Contacts table name
    private static final String TABLE_ESTISHARAT = "ESTISHARAT";
 
    // Contacts Table Columns names
    private static final String CASE_ID = "CASE_ID";
    private static final String MOB_NO = "MOB_NO";
    private static final String ACC_ID = "ACC_ID";
 
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique column, so adding the same contact twice stores two rows.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_ESTISHARAT + "(" + CASE_ID
                + " TEXT," + MOB_NO + " TEXT," + ACC_ID 
                + " TEXT" + ")";
        db.execSQL(CREATE_CONTACTS_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ESTISHARAT);
 
        // Create tables again
        onCreate(db);
    }
 
    // Adding new contact
    public void addContact(EstisharatWrapper contact) {
        // Opens a connection for one insert and closes it right after.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        values.put(CASE_ID, contact.getCase_id()); // Case ID
        values.put(MOB_NO, contact.getMobile_number()); // Mobile number
        values.put(ACC_ID, contact.getAccount_no()); // Account number
 
        // Inserting Row
        db.insert(TABLE_ESTISHARAT, null, values);
        db.close(); // Closing database connection
    }
 
  
 
    // Getting All Contacts
    public ArrayList<EstisharatWrapper> getAllContacts() {
    	ArrayList<EstisharatWrapper> contactList = new ArrayList<EstisharatWrapper>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ESTISHARAT;
 
        SQLiteDatabase db = this.getWritableDatabase();
        // Column order in the table is CASE_ID, MOB_NO, ACC_ID; the getString indexes 0, 1, 2
        // below depend on it.
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
            	EstisharatWrapper contact = new EstisharatWrapper();
                contact.setCase_id(cursor.getString(0));
                contact.setMobile_number(cursor.getString(1));
                contact.setAccount_no(cursor.getString(2));
                // Adding contact to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return contact list
        return contactList;
    }
 
 
}
