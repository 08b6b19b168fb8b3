package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the defaulter's name and phone handed in as "mybname" and "mybphone".
 */
public class Details extends Activity {

	/**
	 * A missing extra reads as null, which the string concatenation shows as the text "null" after
	 * the label.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		((TextView) findViewById(R.id.tvName)).setText(getString(R.string.Name) + getIntent().getStringExtra("mybname"));
		((TextView) findViewById(R.id.tvPhone)).setText(getString(R.string.Telephone) + getIntent().getStringExtra("mybphone"));
	}
}
