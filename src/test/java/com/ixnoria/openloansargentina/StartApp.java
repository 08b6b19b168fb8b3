package com.ixnoria.openloansargentina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's launcher activity under Robolectric, as the Android host does, and prints what
 * its screen shows. Run by the README's start command; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent names the activity the manifest marks as launcher; with none it is
		// null and this test fails.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("== " + launcher.getSimpleName() + ": " + screen.getTitle());
		// Starts at the content view, leaving out the decor's own views such as the title bar.
		print(screen.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// EditText and Button extend TextView, so fields and buttons print here too, with their
		// hints.
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			System.out.println(view.getClass().getSimpleName() + " [" + tv.getText() + "]"
					+ (tv.getHint() != null ? " hint: " + tv.getHint() : ""));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
