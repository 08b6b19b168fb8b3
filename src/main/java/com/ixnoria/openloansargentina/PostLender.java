package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells the user that they are not yet a known lender.
 */
public class PostLender extends Activity {

	/**
	 * Layout only: its message comes from R.layout.post_lender.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_lender);
	}
}
