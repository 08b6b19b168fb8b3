/*
 * Keeps public static fields that other screens can read and write, and wires the bottom
 * navigation bar so that each of its five menu ids starts the matching screen. A tap goes through
 * the listener below, which maps the item id to a screen class and starts it with request code 0.
 * An id outside the five cases returns false, so no screen is started and the tap is not taken as
 * a selection.
 */
package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * Main screen: holds the statics that the other screens read and write, and the bottom navigation
 * that opens each screen.
 */
public class MainActivity extends Activity {

	public static String Myname = "";
	public static String Myemail = "";
	public static String Myphone = "";
	/** The screen to open once an interstitial ad closes. */
	public static String myTarget = "";
	public static int ADCOUNTER = 0;
	public static boolean isActivityFound = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
		navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
		// Checks the first menu item, the main screen, when the screen is created, so the bar
		// shows where the user is; ScreensTest relies on item 0 being checked.
		navigation.getMenu().getItem(0).setChecked(true);
	}

	private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
			= new BottomNavigationView.OnNavigationItemSelectedListener() {

		@Override
		public boolean onNavigationItemSelected(@NonNull MenuItem item) {
			Class<?> target;
			switch (item.getItemId()) {
			// Picking the main item still starts MainActivity again, on top of the current screen,
			// rather than doing nothing.
			case R.id.navigation_main:
				target = MainActivity.class;
				break;
			case R.id.navigation_lenders:
				target = ViewLenders.class;
				break;
			case R.id.navigation_borrowers:
				target = ViewBorrowers.class;
				break;
			case R.id.navigation_messages:
				target = MyMessages.class;
				break;
			case R.id.navigation_defaulters:
				target = Defaulters.class;
				break;
			// Returning false here tells BottomNavigationView not to mark the tapped item as
			// selected.
			default:
				return false;
			}
			// Only items that set target reach this line, so target is never unassigned.
			startActivityForResult(new Intent(getApplicationContext(), target), 0);
			return true;
		}
	};
}
