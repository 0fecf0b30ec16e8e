/*
 * Exercises the two SQLite helpers directly on the application context: DatabaseOperations for the
 * account and emergency tables, and DatabaseHandler for consultations. rows flattens a cursor into
 * pipe-joined strings and closes it, so whole tables compare as lists. The last test swaps in a
 * database whose cursor factory records each cursor it creates, then checks that listing
 * consultations closed the one it used.
 */
package com.jalrerex;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DatabaseTest extends AppTest {

	@Test // rule: the account store keeps duplicates, matches updates by LIKE, deletes by exact number, clears accounts only
	public void accountStore() {
		DatabaseOperations db = new DatabaseOperations(RuntimeEnvironment.getApplication());
		// The same account is stored twice, and both rows are kept.
		db.putInformation(db, "1234567890", "1250.75", "2025-05-25", "Ahmed - Villa", "true");
		db.putInformation(db, "1234567890", "1250.75", "2025-05-25", "Ahmed - Villa", "true");
		db.putInformation(db, "3456789012", "3420.00", "2025-05-22", "Al Ain - Commercial", "false");
		db.putEmergencyInformation(db, "4100000001", "2025-05-01", "Emergency", "Power", "24.2,55.7");
		assertEquals(List.of("1234567890|1250.75|2025-05-25|Ahmed - Villa|true", "1234567890|1250.75|2025-05-25|Ahmed - Villa|true",
				"3456789012|3420.00|2025-05-22|Al Ain - Commercial|false"), rows(db.getInformation(db)));
		// updateCheckAccountNo sets the amount to 0.0 and the flag to true for that exact account.
		db.updateCheckAccountNo(db, "3456789012", "0.0", "true");
		// "1234%" is a LIKE pattern, so both stored rows of 1234567890 change to false.
		db.updateCheckInfo(db, "1234%", "false");
		// getinfo returns the amount, date, name and flag, without the account number.
		assertEquals(List.of("1250.75|2025-05-25|Ahmed - Villa|false", "1250.75|2025-05-25|Ahmed - Villa|false"), rows(db.getinfo(db, "1234567890")));
		assertEquals(List.of("0.0|2025-05-22|Al Ain - Commercial|true"), rows(db.getinfo(db, "3456789012")));
		// 123456789 is only a prefix of the stored number, so this delete removes nothing; the
		// exact number then removes both duplicates.
		db.deleteUser(db, "123456789");
		db.deleteUser(db, "1234567890");
		assertEquals(List.of("3456789012|0.0|2025-05-22|Al Ain - Commercial|true"), rows(db.getInformation(db)));
		db.deletealldata(db);
		assertEquals(List.of(), rows(db.getInformation(db)));
		// deletealldata cleared the account table but left the emergency row in place.
		assertEquals(List.of("4100000001|2025-05-01|Emergency|Power|24.2,55.7"), rows(db.getEmergencyInformation(db)));
		db.deleteUserTracKID(db, "4100000001");
		assertEquals(List.of(), rows(db.getEmergencyInformation(db)));
	}

	@Test // rule: the consultation store keeps every case in order, duplicates included
	public void consultationStore() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addContact(contact("4100000001", "050-1234567", "1234567890"));
		db.addContact(contact("4100000001", "050-1234567", "1234567890"));
		db.addContact(contact("4100000002", "055-7654321", "3456789012"));
		List<String> all = new ArrayList<>();
		// The consultations come back in the order they were added, duplicates included.
		for (EstisharatWrapper c : db.getAllContacts()) {
			all.add(c.getCase_id() + "|" + c.getMobile_number() + "|" + c.getAccount_no());
		}
		assertEquals(List.of("4100000001|050-1234567|1234567890", "4100000001|050-1234567|1234567890",
				"4100000002|055-7654321|3456789012"), all);
	}

	@Test // rule: listing the consultations closes the cursor it read them with
	public void listingClosesItsCursor() {
		List<Cursor> opened = new ArrayList<>();
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication()) {
			@Override
			public SQLiteDatabase getWritableDatabase() {
				// The same database file is reopened with a factory that records each cursor it
				// builds; the check at the end reads the first one.
				return SQLiteDatabase.openDatabase(super.getWritableDatabase().getPath(), (d, driver, table, query) -> {
					opened.add(new SQLiteCursor(driver, table, query));
					return opened.get(0);
				}, SQLiteDatabase.OPEN_READWRITE);
			}
		};
		db.addContact(contact("4100000001", "050-1234567", "1234567890"));
		assertEquals(1, db.getAllContacts().size());
		// The only cursor opened for the listing must be closed by the time getAllContacts
		// returns.
		assertTrue(opened.get(0).isClosed());
	}

	private static EstisharatWrapper contact(String caseId, String mobile, String account) {
		EstisharatWrapper c = new EstisharatWrapper();
		c.setCase_id(caseId);
		c.setMobile_number(mobile);
		c.setAccount_no(account);
		return c;
	}

	/**
	 * Joins each row's columns with a pipe, for example 1234567890|1250.75|..., and closes the
	 * cursor when it is done.
	 */
	private static List<String> rows(Cursor c) {
		List<String> rows = new ArrayList<>();
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder(c.getString(0));
			for (int i = 1; i < c.getColumnCount(); i++) {
				row.append('|').append(c.getString(i));
			}
			rows.add(row.toString());
		}
		c.close();
		return rows;
	}
}
