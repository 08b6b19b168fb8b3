/*
 * Keeps the app's local data in the SQLite file ren.db, in eight tables: buddies, lenders,
 * borrowers, messages, areas, credit, refs and defaulters. SQLiteOpenHelper builds the schema in
 * onCreate on first open, and on a version change onUpgrade drops every table and rebuilds it, so
 * stored rows are lost. Insert methods copy fixed keys from a HashMap into ContentValues. List
 * readers run SELECT * and map columns by position, so the column order in onCreate must match
 * them. Cursor readers return an open cursor already moved to its first row and leave closing it
 * to the caller.
 */
package com.ixnoria.openloansargentina;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The helper opens ren.db lazily on the first getWritableDatabase call, and only then runs
 * onCreate or onUpgrade.
 */
public class DBController extends SQLiteOpenHelper {

    /**
     * The version number is 1; raising it makes the helper call onUpgrade, which clears all data.
     * A null cursor factory gives the default cursors.
     */
    public DBController(Context applicationcontext) {
        super(applicationcontext, "ren.db", null, 1);
    }

    /**
     * Runs when ren.db does not exist yet, and again at the end of onUpgrade. The column order set
     * here is what every positional getString index in this class relies on.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {

        // buddyname comes before buddy, so getAllReferences finds buddyname at position 0 and
        // buddy at position 1.
        String querybuddies = "CREATE TABLE buddies(" +
                "buddyname TEXT, "+
                "buddy TEXT"+ ")";

        // Four text columns, read as positions 0 to 3 by getAllLenders and getAlllenders;
        // readEntry selects on status.
        String query = "CREATE TABLE lenders(" +
                " name TEXT, "+
                "email TEXT, "+
                "telephone TEXT, "+
                "status TEXT"+ ")";

        // date is TEXT, so ORDER BY date in readBorrowers compares strings character by character,
        // not as calendar values.
        String queryb = "CREATE TABLE borrowers(" +
                " date TEXT, "+
                "name TEXT, " +
                "amount TEXT, "+
                "interest TEXT, "+
                "security TEXT, "+
                "publisher TEXT, "+
                "email TEXT"+")";

        // fromname is first and toname second, which is why getAllMessages reads positions 0 and 1
        // for them although it puts them into its map last.
        String querymessage = "CREATE TABLE messages(" +
                " fromname TEXT, "+
                "toname TEXT, " +
                "date TEXT, "+
                "message TEXT, "+
                "tox TEXT, "+
                "fromx TEXT"+")";

        // Areas are kept as three text fields; readAreas and readArea sort them by the area
        // column.
        String areaquery = "CREATE TABLE areas(" +
                "  area TEXT, "+
                "county TEXT, "+
                "country TEXT"+")";

        // id and amount have integer affinity, so text numbers written into them are stored as
        // integers; id is the key increaseCredit matches on.
        String creditquery = "CREATE TABLE credit(" +
                "  id INT, "+
                "date DATETIME, "+
                "amount INT"+")";

        // refs lists buddy before buddyname, the reverse of buddies, so positional reads of the
        // two tables do not line up.
        String refsquery = "CREATE TABLE refs(" +
                "  buddy TEXT, "+
                "buddyname TEXT"+")";

        // Seven columns, in the order getAllDefaulters reads them as positions 0 to 6.
        String defsquery = "CREATE TABLE defaulters(" +
                " date TEXT, "+
                "name TEXT, " +
                "email TEXT, "+
                "telephone TEXT, "+
                "amount TEXT, "+
                " lendername TEXT, "+
                "lenderemail TEXT"+")";

        // No table refers to another, so the order of these statements does not matter; a failing
        // statement throws and stops the ones after it.
        database.execSQL(querybuddies);
        database.execSQL(query);
        database.execSQL(queryb);
        database.execSQL(querymessage);
        database.execSQL(areaquery);
        database.execSQL(creditquery);
        database.execSQL(refsquery);
        database.execSQL(defsquery);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int version_old, int current_version) {


        String query = "DROP TABLE IF EXISTS lenders";
        String queryb = "DROP TABLE IF EXISTS borrowers";
        String querymessage = "DROP TABLE IF EXISTS messages";
        String areaquery = "DROP TABLE IF EXISTS areas";
        String querybuddies = "DROP TABLE IF EXISTS buddies";
        // Every table that onCreate makes is dropped, so that the onCreate call below can make
        // them all again.
        String creditquery = "DROP TABLE IF EXISTS credit";
        String queryrefs = "DROP TABLE IF EXISTS refs";
        String querydefs = "DROP TABLE IF EXISTS defaulters";

        database.execSQL(querybuddies);
        database.execSQL(query);
        database.execSQL(queryb);
        database.execSQL(querymessage);
        database.execSQL(areaquery);
        database.execSQL(creditquery);
        database.execSQL(queryrefs);
        database.execSQL(querydefs);

        // With version 1 passed to the constructor, any upgrade run through here ends with the
        // current schema and all tables empty.
        onCreate(database);
    }


    /**
     * A key missing from queryValues gives null, which is stored as SQL NULL in that column.
     */
    public void insertMessage(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("date", queryValues.get("date"));
        values.put("message", queryValues.get("message"));
        values.put("tox", queryValues.get("tox"));
        values.put("fromx", queryValues.get("fromx"));
        values.put("toname", queryValues.get("toname"));
        values.put("fromname", queryValues.get("fromname"));

        // Closing here means the next call opens the database again through the helper.
        database.insert("messages", null, values);
        database.close();
    }

    /**
     * Fills refs; insertReferences is the method that fills buddies.
     */
    public void insertRefs(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("buddy", queryValues.get("buddy"));
        values.put("buddyname", queryValues.get("buddyname"));

        database.insert("refs", null, values);
        database.close();
    }

    /**
     * Writes into buddies, not refs, with the same two keys as insertRefs.
     */
    public void insertReferences(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("buddyname", queryValues.get("buddyname"));
        values.put("buddy", queryValues.get("buddy"));


        database.insert("buddies", null, values);
        database.close();
    }

    /**
     * Columns are read by position in CREATE TABLE order: buddyname, then buddy.
     */
    public ArrayList<HashMap<String, String>> getAllReferences() {
        // Each row becomes its own map, so a table with three rows yields a list of three maps.
        ArrayList<HashMap<String, String>> buddiesList;
        buddiesList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM buddies";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // moveToFirst returns false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Position 0 is buddyname and position 1 is buddy; callers receive them under the
                // keys name and percentage.
                map.put("name", cursor.getString(0));
                map.put("percentage", cursor.getString(1));

                buddiesList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return buddiesList;
    }

    /**
     * Returns the cursor still open and placed on its first row, so the caller must close it; on
     * an empty table it has no current row.
     */
    public Cursor readReferences() {

        String selectQuery = "SELECT  * FROM buddies";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }

        return c;
    }

    /**
     * Same pattern as readReferences, over refs; the caller owns and closes the cursor.
     */
    public Cursor readRefs() {

        String selectQuery = "SELECT  * FROM refs";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }

        return c;
    }

    /**
     * Removes all rows but keeps the table; the database is left open.
     */
    public void deleteReferences() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM buddies";
        database.execSQL(query);
    }

    /**
     * Empties refs while the table and its columns stay in place.
     */
    public void deleteRefs() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM refs";
        database.execSQL(query);
    }


    /**
     * Positions 0 to 3 are name, email, telephone and status, in the lenders column order.
     */
    public ArrayList<HashMap<String, String>> getAllLenders() {
        ArrayList<HashMap<String, String>> lendersList;
        lendersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM lenders";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", cursor.getString(0));
                map.put("email", cursor.getString(1));
                map.put("telephone", cursor.getString(2));
                map.put("status", cursor.getString(3));

                lendersList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return lendersList;
    }

    /**
     * Positions 0 to 6 follow the borrowers columns, from date through email.
     */
    public ArrayList<HashMap<String, String>> getAllBorrowers() {
        ArrayList<HashMap<String, String>> borrowersList;
        borrowersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM borrowers";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("date", cursor.getString(0));
                map.put("name", cursor.getString(1));
                map.put("amount", cursor.getString(2));
                map.put("interest", cursor.getString(3));
                map.put("security", cursor.getString(4));
                map.put("publisher", cursor.getString(5));
                map.put("email", cursor.getString(6));

                borrowersList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return borrowersList;
    }

    /**
     * Rows come out in storage order; readDefaulters is the variant sorted by date.
     */
    public ArrayList<HashMap<String, String>> getAllDefaulters() {
        ArrayList<HashMap<String, String>> defaultersList;
        defaultersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM defaulters";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("date", cursor.getString(0));
                map.put("name", cursor.getString(1));
                map.put("email", cursor.getString(2));
                map.put("telephone", cursor.getString(3));
                map.put("amount", cursor.getString(4));
                map.put("lendername", cursor.getString(5));
                map.put("lenderemail", cursor.getString(6));

                defaultersList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return defaultersList;
    }


    /**
     * Adds a lenders row; readEntry shows it only when status is exactly the text active.
     */
    public void insertUser(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", queryValues.get("name"));
        values.put("email", queryValues.get("email"));
        values.put("telephone", queryValues.get("telephone"));
        values.put("status", queryValues.get("status"));

        database.insert("lenders", null, values);
        database.close();


    }

    /**
     * Seven keys map one to one onto the borrowers columns of the same names.
     */
    public void insertBorrower(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", queryValues.get("date"));
        values.put("name", queryValues.get("name"));
        values.put("amount", queryValues.get("amount"));
        values.put("interest", queryValues.get("interest"));
        values.put("security", queryValues.get("security"));
        values.put("publisher", queryValues.get("publisher"));
        values.put("email", queryValues.get("email"));

        database.insert("borrowers", null, values);
        database.close();

    }

    /**
     * The lendername and lenderemail keys fill the columns of the same names.
     */
    public void insertDefaulters(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", queryValues.get("date"));
        values.put("name", queryValues.get("name"));
        values.put("email", queryValues.get("email"));
        values.put("telephone", queryValues.get("telephone"));
        values.put("amount", queryValues.get("amount"));
        values.put("lendername", queryValues.get("lendername"));
        values.put("lenderemail", queryValues.get("lenderemail"));

        database.insert("defaulters", null, values);
        database.close();

    }

    /**
     * Three keys map onto the areas columns; missing keys become NULL.
     */
    public void insertArea(HashMap<String, String> queryValues) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("area", queryValues.get("area"));
        values.put("county", queryValues.get("county"));
        values.put("country", queryValues.get("country"));

        database.insert("areas", null, values);
        database.close();

    }

    /**
     * Seeds the credit row id 1 with 5 and today's date as yyyy-MM-dd, e.g. "2024-03-07"; each
     * call adds another row.
     */
    public void insertFirstCredit() {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        int FirstCredit = 5; //first credit
        int FirstID = 1;

        // id is fixed at 1 so that increaseCredit, which updates where id=1, finds this row.
        values.put("id", FirstID);
        values.put("date", formattedDate);
        values.put("amount", FirstCredit);

        database.insert("credit", null, values);
        database.close();

    }

    /**
     * Adds 2 to the credit passed in and stores it with today's date in every credit row whose id
     * is 1; for example, OldCredit 5 stores 7. If no such row exists, update changes nothing and
     * no row is added.
     */
    public void increaseCredit(int OldCredit) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c.getTime());
        // The new amount comes only from the argument, not from the stored value, so the caller
        // must pass the current credit.
        int NewCredit = OldCredit + 2;
        int FirstID = 1;

        values.put("id", FirstID);
        values.put("date", formattedDate);
        values.put("amount", NewCredit);

        // The where clause is built from the constant 1, so no argument array is needed.
        database.update("credit", values, "id=" + FirstID, null);
        database.close();

    }


    /**
     * Shares the lenders table with getAllLenders and labels its four positions the same way.
     */
    public ArrayList<HashMap<String, String>> getAlllenders() {
        ArrayList<HashMap<String, String>> lendersList;
        lendersList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM lenders";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", cursor.getString(0));
                map.put("email", cursor.getString(1));
                map.put("telephone", cursor.getString(2));
                map.put("status", cursor.getString(3));


                lendersList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return lendersList;
    }

    /**
     * Positions follow the messages table's columns: fromname, toname, date, message, tox, fromx.
     */
    public ArrayList<HashMap<String, String>> getAllMessages() {
        ArrayList<HashMap<String, String>> messagesList;
        messagesList = new ArrayList<HashMap<String, String>>();
        String selectQuery = "SELECT  * FROM messages";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> map = new HashMap<String, String>();
                // Keys are put in a different order from the columns, but each key still takes its
                // own column, for example toname from position 1.
                map.put("date", cursor.getString(2));
                map.put("message", cursor.getString(3));
                map.put("tox", cursor.getString(4));
                map.put("fromx", cursor.getString(5));
                map.put("toname", cursor.getString(1));
                map.put("fromname", cursor.getString(0));

                messagesList.add(map);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return messagesList;
    }

    /**
     * SQLite compares text with = case-sensitively by default, so a status of Active is not
     * matched; the caller closes the cursor.
     */
    public Cursor readEntry() {

        String selectQuery = "SELECT  * FROM lenders WHERE status = 'active'";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }


        return c;

    }

    /**
     * Sorts by the date text, oldest first only when dates are written in a sortable text form
     * such as yyyy-MM-dd.
     */
    public Cursor readMessage() {

        String selectQuery = "SELECT  * FROM messages ORDER BY date ASC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }

        return c;
    }

    /**
     * Newest first under string ordering of date; the cursor starts on the first row and must be
     * closed by the caller.
     */
    public Cursor readBorrowers() {

        String selectQuery = "SELECT  * FROM borrowers ORDER BY date DESC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }

        return c;
    }

    /**
     * Same ordering as readBorrowers, applied to defaulters.
     */
    public Cursor readDefaulters() {

        String selectQuery = "SELECT  * FROM defaulters ORDER BY date DESC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }

        return c;
    }

    public Cursor readCredit() {

        // The yyyy-MM-dd strings written by the credit methods sort as dates, so DESC gives the
        // newest date first.
        String selectQuery = "SELECT  * FROM credit ORDER BY date DESC";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }

        return c;
    }

    /**
     * Ascending text order of area; readArea runs the same query.
     */
    public Cursor readAreas() {

        String selectQuery = "SELECT  * FROM areas ORDER BY area ASC";
        SQLiteDatabase d = this.getWritableDatabase();

        Cursor c = d.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    public Cursor readLastEntry() {

        // The lenders table has no date column: the last entry is the one with the highest rowid.
        String selectQuery = "SELECT  * FROM lenders ORDER BY rowid DESC LIMIT 1";
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor c = db.rawQuery(selectQuery, null);

        if (c != null) {
            // With LIMIT 1 the cursor holds at most one row, so moveToLast lands on the same row
            // moveToFirst would.
            c.moveToLast();
        }
        return c;
    }

    public void insertWelcome() {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", "0");
        values.put("content", "Welcome to the Open Loans Network.");
        values.put("publisher", "Researcher");
        values.put("email", "info@lender.example");

        database.insert("lenders", null, values);
        database.close();


    }

    /**
     * amount is given as the text 5, which integer affinity stores as 5. No id is set, so the
     * row's id is NULL and the id=1 update in increaseCredit never touches it. date is the text 0,
     * which sorts before any yyyy-MM-dd text, so readCredit returns this row last.
     */
    public void insertCredit() {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", "0");
        values.put("amount", "5");

        database.insert("credit", null, values);
        database.close();


    }

    /**
     * Runs the same statement as deleteLenders; both empty lenders and leave the database open.
     */
    public void deleteRecs() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM lenders";
        database.execSQL(query);
    }

    /**
     * Clears every message, whatever its sender or recipient.
     */
    public void deleteMessages() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM messages";
        database.execSQL(query);
    }

    /**
     * Clears borrowers; the table stays and can take new inserts.
     */
    public void deleteBorrowers() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM borrowers";
        database.execSQL(query);
    }

    /**
     * Clears defaulters; getAllDefaulters then returns an empty list.
     */
    public void deleteDefaulters() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM defaulters";
        database.execSQL(query);
    }

    public void deleteLenders() {
        SQLiteDatabase database = this.getWritableDatabase();
        String query = "DELETE FROM lenders";
        database.execSQL(query);
    }


    /**
     * Same query and cursor handling as readAreas.
     */
    public Cursor readArea() {

        String selectQuery = "SELECT  * FROM areas ORDER BY area ASC";
        SQLiteDatabase d = this.getWritableDatabase();

        Cursor c = d.rawQuery(selectQuery, null);

        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }
}
