/*
 * Holds the names used for the app's database as string constants in the nested TableInfo class:
 * the database name, two table names and the column names. TableInfo implements BaseColumns, so it
 * also carries the standard _ID and _COUNT column names.
 */
package com.jalrerex;

import android.provider.BaseColumns;

public class TableData
{

    public TableData()
    {

    }
    /**
     * Abstract, with only static constants, so code reads its fields through the class and never
     * makes an instance.
     */
    public static abstract class TableInfo implements BaseColumns
    {
        public static final String DATABASE_NAME = "AADC";
        public static final String TABLE_NAME = "AADC_account";
        public static final String TABLE_NAME1 = "AADC_EmergencyRequest";
        public static final String ACCOUNTNUMBER = "AccountNumber";
        public static final String TRACKID = "TrackingID";
        public static final String OUTSTANDINGAMOUNT = "OutstandingAmount";
        public static final String DISTRIBUTEDAMOUNT = "DistributedAmount";
        public static final String CASETYPE = "CaseType";
        public static final String STATUSDATE = "Status_Date";
        public static final String COORDINATES = "location_coordinates";
        public static final String ACCOUNTCHECK = "AADC_CHECK";
        public static final String ACOUNTINFO = "AccountInfo";
        public static final String EMERGENCY_TYPE = "Emergency_Type";
    }
}
