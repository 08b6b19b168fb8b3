/*
 * Builds one TextView per row of the cursor that DBController.readBorrowers returns and appends
 * each to the screen's linearLayout3, in the cursor's row order.
 */
package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the local borrowers table, newest date first.
 */
public class ViewBorrowers extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_borrowers);
		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout3);
		Cursor c = new DBController(this).readBorrowers();
		for (int i = 0; i < c.getCount(); i++) {
			TextView tv = new TextView(this);
			// Shows columns 0, 1, 2 and 6 by index; DBControllerTest inserts date, name, amount,
			// interest, security, publisher and email, so email is column 6. Changing the column
			// order of readBorrowers breaks this text.
			tv.setText(getString(R.string.MyDate) + c.getString(0) + "\n"
					+ getString(R.string.Name) + c.getString(1) + "\n"
					+ getString(R.string.MyAmount) + c.getString(2) + "\n"
					+ getString(R.string.Email) + c.getString(6));
			ll.addView(tv);
			c.moveToNext();
		}
		// Closes the cursor once every row has been turned into a view.
		c.close();
	}
}
