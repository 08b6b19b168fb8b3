/*
 * Tests DBController against the Robolectric application context. Records go in as HashMaps keyed
 * by column name and come back either as maps from the getAll methods or as cursors. The rows
 * helper turns cursors into lists of strings so that they can be compared with Arrays.asList. One
 * test covers the insert, read and delete method of each table, one the credit rows, and one
 * onUpgrade.
 */
package com.ixnoria.openloansargentina;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBControllerTest {

	private final DBController db = new DBController(RuntimeEnvironment.getApplication());

	/**
	 * Pairs its arguments in order as key, value, key, value. With an odd count, the last key has
	 * no value and the loop throws ArrayIndexOutOfBoundsException. ServerDownTest also uses this
	 * helper.
	 */
	static HashMap<String, String> record(String... keysAndValues) {
		HashMap<String, String> record = new HashMap<String, String>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			record.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return record;
	}

	/** The rows of the cursor, each as its columns' values. */
	private static List<List<String>> rows(Cursor c) {
		List<List<String>> rows = new ArrayList<List<String>>();
		// Calls moveToFirst itself, so it works wherever the cursor starts. Each column is read as
		// a string.
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			List<String> row = new ArrayList<String>();
			for (int j = 0; j < c.getColumnCount(); j++) {
				row.add(c.getString(j));
			}
			rows.add(row);
		}
		// Closes the cursor it was given, so callers must not use it again.
		c.close();
		return rows;
	}

	@Test
	public void eachTableGivesBackWhatWasPutIn() {
		HashMap<String, String> message = record("date", "2026-01-01 10:00:00", "message", "Hola",
				"tox", "bruno@mail.example", "fromx", "ana@mail.example", "toname", "Bruno", "fromname", "Ana");
		db.insertMessage(message);
		assertEquals(Arrays.asList(message), db.getAllMessages());
		assertEquals(1, rows(db.readMessage()).size());

		HashMap<String, String> lender = record("name", "Luis", "email", "luis@lender.example",
				"telephone", "555-0102", "status", "active");
		db.insertUser(lender);
		assertEquals(Arrays.asList(lender), db.getAllLenders());
		assertEquals(Arrays.asList(Arrays.asList("Luis", "luis@lender.example", "555-0102", "active")),
				rows(db.readEntry()));
		db.insertUser(record("name", "Olga", "status", "inactive"));
		// readLastEntry puts the newest lender first: after Luis and then Olga, row 0 column 0 is
		// Olga.
		assertEquals("Olga", rows(db.readLastEntry()).get(0).get(0));

		HashMap<String, String> borrower = record("date", "2026-01-02", "name", "Marta", "amount", "300",
				"interest", "5", "security", "car", "publisher", "Luis", "email", "marta@mail.example");
		db.insertBorrower(borrower);
		assertEquals(Arrays.asList(borrower), db.getAllBorrowers());

		HashMap<String, String> defaulter = record("date", "2026-01-03", "name", "Ines", "email",
				"ines@mail.example", "telephone", "555-0201", "amount", "1000", "lendername", "Luis",
				"lenderemail", "luis@lender.example");
		db.insertDefaulters(defaulter);
		assertEquals(Arrays.asList(defaulter), db.getAllDefaulters());

		db.insertReferences(record("buddyname", "Pablo", "buddy", "pablo@mail.example"));
		assertEquals(Arrays.asList(record("name", "Pablo", "percentage", "pablo@mail.example")),
				db.getAllReferences());
		assertEquals(Arrays.asList(Arrays.asList("Pablo", "pablo@mail.example")), rows(db.readReferences()));
		db.insertRefs(record("buddy", "nora@mail.example", "buddyname", "Nora"));
		assertEquals(Arrays.asList(Arrays.asList("nora@mail.example", "Nora")), rows(db.readRefs()));
		db.insertArea(record("area", "Palermo", "county", "CABA", "country", "Argentina"));
		assertEquals(Arrays.asList(Arrays.asList("Palermo", "CABA", "Argentina")), rows(db.readAreas()));

		db.deleteMessages();
		db.deleteLenders();
		db.deleteBorrowers();
		db.deleteDefaulters();
		db.deleteReferences();
		db.deleteRefs();
		// The sum is 0 only if every one of the six cleared tables is empty.
		assertEquals(0, db.getAllMessages().size() + db.getAllLenders().size() + db.getAllBorrowers().size()
				+ db.getAllDefaulters().size() + db.getAllReferences().size() + rows(db.readRefs()).size());
	}

	@Test
	public void creditStartsAtFiveAndGrowsByTwo() {
		// insertFirstCredit gives the first credit row. After increaseCredit(5) and insertCredit,
		// readCredit returns two rows. The first has 1 in column 0 and 7 in column 2, two above
		// the 5 passed in. The second has 0 and 5 in columns 1 and 2.
		db.insertFirstCredit();
		db.increaseCredit(5);
		db.insertCredit();
		List<List<String>> credit = rows(db.readCredit());
		assertEquals(2, credit.size());
		assertEquals(Arrays.asList("1", "7"), Arrays.asList(credit.get(0).get(0), credit.get(0).get(2)));
		assertEquals(Arrays.asList("0", "5"), credit.get(1).subList(1, 3));
	}

	@Test
	public void upgradeMakesEveryTableAnew() {
		db.insertDefaulters(record("name", "Ines"));
		// Version numbers 1 and 2 are passed only to run onUpgrade. The test then checks that the
		// old defaulter is gone and that the rebuilt table still accepts inserts.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.getAllDefaulters().size());
		db.insertDefaulters(record("name", "Pablo"));
		assertEquals("Pablo", db.getAllDefaulters().get(0).get("name"));
	}
}
