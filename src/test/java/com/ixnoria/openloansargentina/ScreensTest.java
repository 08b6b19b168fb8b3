/*
 * Robolectric tests of the screens that need no web service: registering on Login, the bottom
 * navigation of three screens, the ad timers and Share of MyMessages, and the simple list and
 * detail screens. Users are signed in through FirebaseAuth.getInstance().signIn before Login is
 * built. The static helpers viewShowing, nextStarted and latestToast are shared with
 * WebServiceTest and ServerDownTest. They find views by their visible text, so the tests follow
 * the string resources rather than view ids.
 */
package com.ixnoria.openloansargentina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Finds the view of the activity's screen that shows the given text. */
	static TextView viewShowing(Activity activity, String text) {
		// Searches the whole window depth first, in child order, and returns the first match. A
		// failed search fails the test with the text in its message.
		TextView found = find(activity.getWindow().getDecorView(), text);
		assertTrue("no view shows " + text, found != null);
		return found;
	}

	private static TextView find(View view, String text) {
		// contentEquals compares characters, so views whose text is an Editable or a spanned
		// CharSequence still match a plain String.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static String nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call moves to
		// the next one. If nothing was started it returns null, and this line throws
		// NullPointerException.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	static String latestToast() {
		// Returns the text of the most recent toast, or null if none was shown since the last
		// reset.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Clicks each item of the screen's bottom navigation, checking the screen it opens. */
	private static void assertNavigationOpensEachScreen(Activity activity) {
		// Child 0 of BottomNavigationView is its menu view, whose children are the item views in
		// menu order.
		ViewGroup menuView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.navigation)).getChildAt(0);
		Class<?>[] screens = {MainActivity.class, ViewLenders.class, ViewBorrowers.class,
				MyMessages.class, Defaulters.class};
		// The screen's menu must have exactly the five items listed, in this order.
		assertEquals(screens.length, menuView.getChildCount());
		// Drops what the screen's own start may have opened, such as PostLender after the lender check.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		for (int i = 0; i < screens.length; i++) {
			// Each click should start exactly one activity. nextStarted pops it, so the queue is
			// empty before the next item is clicked.
			menuView.getChildAt(i).performClick();
			assertEquals(screens[i].getName(), nextStarted(activity));
		}
	}

	@Test
	public void registerStoresTheSignedInUserAndPhoneButNotABlankPhone() {
		// Signing in with null leaves no user, so Register must refuse with SignInFirst and store
		// no phone.
		FirebaseAuth.getInstance().signIn(null);
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(login);
		((EditText) login.findViewById(R.id.etPhone)).setText("555-0101");
		login.findViewById(R.id.btnRegister).performClick();
		assertEquals(login.getString(R.string.SignInFirst), latestToast());
		assertFalse(prefs.contains("Phone"));

		FirebaseAuth.getInstance().signIn(new FirebaseUser("Ana Diaz", "ana@mail.example"));
		((EditText) login.findViewById(R.id.etPhone)).setText("  ");
		// A phone of spaces only counts as empty: the toast is EnterNumber and still nothing is
		// stored.
		login.findViewById(R.id.btnRegister).performClick();
		assertEquals(login.getString(R.string.EnterNumber), latestToast());
		assertFalse(prefs.contains("Phone"));

		((EditText) login.findViewById(R.id.etPhone)).setText("555-0101");
		login.findViewById(R.id.btnRegister).performClick();
		assertEquals(login.getString(R.string.RegistrationSuccess), latestToast());
		// A successful register stores the signed-in user's name and email and the typed phone
		// under the preference keys Name, Email and Phone, then starts MainActivity.
		assertEquals("Ana Diaz", prefs.getString("Name", null));
		assertEquals("ana@mail.example", prefs.getString("Email", null));
		assertEquals("555-0101", prefs.getString("Phone", null));
		assertEquals(MainActivity.class.getName(), nextStarted(login));

		// The ShowNumber view toasts the phone stored just before.
		viewShowing(login, login.getString(R.string.ShowNumber)).performClick();
		assertEquals("555-0101", latestToast());
	}

	@Test
	public void mainScreenChecksItsItemAndNavigatesToEachScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().getItem(0).isChecked());
		assertNavigationOpensEachScreen(main);
	}

	@Test
	public void defaultersAndMessagesNavigateToEachScreen() {
		assertNavigationOpensEachScreen(Robolectric.buildActivity(Defaulters.class).setup().get());
		assertNavigationOpensEachScreen(Robolectric.buildActivity(MyMessages.class).setup().get());
	}

	/**
	 * Counts the threads in the whole JVM whose names start with Timer-, the default name of
	 * java.util.Timer threads. Callers compare against a count taken beforehand, because other
	 * code may own such threads too.
	 */
	private static int liveTimers() {
		int live = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) {
				live++;
			}
		}
		return live;
	}

	@Test
	public void messagesScreenStopsItsAdTimersWhenDestroyed() throws Exception {
		int before = liveTimers();
		ActivityController<MyMessages> messages = Robolectric.buildActivity(MyMessages.class).setup();
		// Setting up MyMessages must start exactly two timer threads.
		assertEquals(before + 2, liveTimers());
		messages.pause().stop().destroy();
		// Timer threads end some time after they are cancelled, so the count is polled for up to 5
		// seconds before the final check.
		long deadline = System.currentTimeMillis() + 5000;
		while (liveTimers() > before && System.currentTimeMillis() < deadline) {
			Thread.sleep(50);
		}
		assertEquals(before, liveTimers());
	}

	@Test
	public void shareSendsTheShareTextBySms() {
		MyMessages messages = Robolectric.buildActivity(MyMessages.class).setup().get();
		viewShowing(messages, messages.getString(R.string.Share)).performClick();
		Intent share = shadowOf(messages).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, share.getAction());
		// The SMS app is opened through ACTION_VIEW with the vnd.android-dir/mms-sms type, and the
		// text goes in the sms_body extra.
		assertEquals("vnd.android-dir/mms-sms", share.getType());
		assertEquals(messages.getString(R.string.ShareText), share.getStringExtra("sms_body"));
	}

	@Test
	public void missingScreensShowWhatTheyAreGiven() {
		Activity postLender = Robolectric.buildActivity(PostLender.class).setup().get();
		viewShowing(postLender, postLender.getString(R.string.NotLender));
		Activity payment = Robolectric.buildActivity(Payment.class).setup().get();
		viewShowing(payment, payment.getString(R.string.PaymentTitle));

		DBController db = new DBController(postLender);
		HashMap<String, String> lender = new HashMap<String, String>();
		lender.put("name", "Luis");
		lender.put("email", "luis@mail.example");
		lender.put("telephone", "555-0102");
		lender.put("status", "active");
		db.insertUser(lender);
		// The same map is inserted again with only name and status changed, so Olga differs from
		// Luis only in being inactive. ViewLenders must then list one row, not two.
		lender.put("name", "Olga");
		lender.put("status", "inactive");
		db.insertUser(lender);
		HashMap<String, String> borrower = new HashMap<String, String>();
		borrower.put("date", "2026-01-02");
		borrower.put("name", "Marta");
		borrower.put("amount", "300");
		borrower.put("email", "marta@mail.example");
		db.insertBorrower(borrower);

		LinearLayout lenders = Robolectric.buildActivity(ViewLenders.class).setup().get()
				.findViewById(R.id.linearLayout3);
		assertEquals(1, lenders.getChildCount());
		assertTrue(((TextView) lenders.getChildAt(0)).getText().toString().contains("Luis"));
		LinearLayout borrowers = Robolectric.buildActivity(ViewBorrowers.class).setup().get()
				.findViewById(R.id.linearLayout3);
		assertEquals(1, borrowers.getChildCount());
		assertTrue(((TextView) borrowers.getChildAt(0)).getText().toString().contains("Marta"));

		Intent handed = new Intent(postLender, Details.class)
				.putExtra("mybname", "Marta").putExtra("mybphone", "555-0103");
		Details details = Robolectric.buildActivity(Details.class, handed).setup().get();
		// Details shows each label directly followed by its extra, with nothing between them.
		viewShowing(details, details.getString(R.string.Name) + "Marta");
		viewShowing(details, details.getString(R.string.Telephone) + "555-0103");
	}
}
