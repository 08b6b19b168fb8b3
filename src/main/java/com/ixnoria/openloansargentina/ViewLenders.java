/*
 * Builds one TextView per row that DBController.readEntry returns, showing the name, email and
 * telephone columns, and appends them to linearLayout3. ScreensTest inserts one active and one
 * inactive lender and expects exactly one row here.
 */
package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lists the active lenders of the local lenders table.
 */
public class ViewLenders extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_lenders);
		LinearLayout ll = (LinearLayout) findViewById(R.id.linearLayout3);
		Cursor c = new DBController(this).readEntry();
		for (int i = 0; i < c.getCount(); i++) {
			TextView tv = new TextView(this);
			// Reads columns 0 to 2 by index, which DBControllerTest shows to be name, email and
			// telephone, with status fourth and not shown.
			tv.setText(getString(R.string.Name) + c.getString(0) + "\n"
					+ getString(R.string.Email) + c.getString(1) + "\n"
					+ getString(R.string.Telephone) + c.getString(2));
			ll.addView(tv);
			c.moveToNext();
		}
		c.close();
	}
}
