package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened after a report fails; shows its title.
 */
public class Payment extends Activity {

	/**
	 * Layout only: all this screen shows, its title included, comes from R.layout.payment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment);
	}
}
