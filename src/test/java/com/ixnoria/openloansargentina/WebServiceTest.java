/*
 * Drives the screens end to end against the loans server run locally. Each exchange is
 * asynchronous, so waitFor runs the main looper until a toast or a started activity shows the
 * reply has landed. register signs in and registers a user through Login so that later screens act
 * as that user. Toasts are checked only by their latest value, so the tests reset ShadowToast
 * where a former toast could already match. The server keeps what it is sent in memory, so reports
 * and messages from earlier tests in the same run stay on it.
 */
package com.ixnoria.openloansargentina;

import static com.ixnoria.openloansargentina.ScreensTest.latestToast;
import static com.ixnoria.openloansargentina.ScreensTest.nextStarted;
import static com.ixnoria.openloansargentina.ScreensTest.viewShowing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The jobs that talk to the web service, run against its stand-in, stubs/server/LoansServer.java. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

	static final String LENDER = "luis@lender.example"; // a known lender of stubs/server/lenders.csv

	/** Runs the main looper, where the app's HTTP callbacks land, until done holds. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Gives each wait up to 20 seconds. Each round first runs what is queued on the main
		// looper, then sleeps 50 ms so the HTTP threads can post their callbacks.
		long deadline = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			// Fails with "timed out" once the deadline passes without done holding.
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/**
	 * Compares only the latest toast, so an earlier toast with the same text can make this true at
	 * once.
	 */
	static boolean toasted(Activity activity, int string) {
		return activity.getString(string).equals(latestToast());
	}

	static boolean started(Activity activity) {
		// Peeks without removing the intent, so nextStarted can still read and check that same
		// intent afterwards.
		return shadowOf(activity).peekNextStartedActivity() != null;
	}

	/** Signs the user in and registers them through the Login screen. */
	static void register(String name, String email) {
		FirebaseAuth.getInstance().signIn(new FirebaseUser(name, email));
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.etPhone)).setText("555-0100");
		login.findViewById(R.id.btnRegister).performClick();
		// Also removes the MainActivity intent from Login's queue.
		assertEquals(MainActivity.class.getName(), nextStarted(login));
	}

	static void type(Activity activity, int field, String text) {
		((EditText) activity.findViewById(field)).setText(text);
	}

	static AddReport fillReport(String name, String email, String telephone, String amount) {
		AddReport form = Robolectric.buildActivity(AddReport.class).setup().get();
		type(form, R.id.etName, name);
		type(form, R.id.etEmail, email);
		type(form, R.id.etTelephone, telephone);
		type(form, R.id.etAmount, amount);
		// Submit is found by its text, and the click sends the filled form.
		viewShowing(form, form.getString(R.string.Submit)).performClick();
		return form;
	}

	static void report(String name, String email, String telephone, String amount) throws Exception {
		AddReport form = fillReport(name, email, telephone, amount);
		// Waits for the first activity the form starts, then expects the PostSuccess toast and
		// Defaulters as that activity.
		waitFor(() -> started(form));
		assertEquals(form.getString(R.string.PostSuccess), latestToast());
		assertEquals(Defaulters.class.getName(), nextStarted(form));
	}

	@Test
	public void lenderCheckToastsAKnownLenderAndSendsOthersToPostLender() throws Exception {
		register("Luis Perez", LENDER);
		Defaulters known = Robolectric.buildActivity(Defaulters.class).setup().get();
		// The lender check runs as Defaulters starts: a known email ends in the ValidateSuccess
		// toast.
		waitFor(() -> toasted(known, R.string.ValidateSuccess));

		register("Nora Vega", "nora@mail.example");
		Defaulters unknown = Robolectric.buildActivity(Defaulters.class).setup().get();
		// An email the server does not know as a lender gets PostLender started instead.
		waitFor(() -> started(unknown));
		assertEquals(PostLender.class.getName(), nextStarted(unknown));
	}

	@Test
	public void reportedDefaultersAreLookedUpListedAndCached() throws Exception {
		register("Luis Perez", LENDER);
		report("Ines Zarate", "ines@mail.example", "555-0201", "1000");
		report("Pablo Zarate", "pablo@mail.example", "555-0202", "2500");

		Defaulters defaulters = Robolectric.buildActivity(Defaulters.class).setup().get();
		waitFor(() -> toasted(defaulters, R.string.ValidateSuccess));
		// A search text of spaces only gives the EnterDefaulter toast.
		type(defaulters, R.id.etContent, "  ");
		viewShowing(defaulters, defaulters.getString(R.string.Search)).performClick();
		assertEquals(defaulters.getString(R.string.EnterDefaulter), latestToast());

		type(defaulters, R.id.etContent, "zarate");
		viewShowing(defaulters, defaulters.getString(R.string.Search)).performClick();
		// The server matches names case-insensitively, so zarate finds Ines Zarate and Pablo
		// Zarate. This assumes no other report in the same server run has a name containing
		// zarate. Both results are stored in the local defaulters table.
		waitFor(() -> toasted(defaulters, R.string.SyncMsg));
		assertEquals(2, new DBController(defaulters).getAllDefaulters().size());
		ViewGroup list = defaulters.findViewById(R.id.linearLayout3);
		// Each defaulter adds 10 child views to the list, so two results give 20.
		assertEquals(2 * 10, list.getChildCount());

		View name = viewShowing(defaulters, defaulters.getString(R.string.Name) + "Ines Zarate");
		// The name is the second view of its group of 10, so its index minus 1 is the group's
		// first index. If the name sits at 11, row is 10, Details is at 17 and the message view at
		// 18.
		int row = list.indexOfChild(name) - 1;
		assertEquals(defaulters.getString(R.string.LenderName) + "Luis Perez",
				viewShowing(defaulters, defaulters.getString(R.string.LenderName) + "Luis Perez").getText());
		list.getChildAt(row + 7).performClick();
		Intent details = shadowOf(defaulters).getNextStartedActivity();
		assertEquals(Details.class.getName(), details.getComponent().getClassName());
		assertEquals("Ines Zarate", details.getStringExtra("mybname"));
		assertEquals("555-0201", details.getStringExtra("mybphone"));
		list.getChildAt(row + 8).performClick();
		Intent message = shadowOf(defaulters).getNextStartedActivity();
		assertEquals(MyMessages.class.getName(), message.getComponent().getClassName());
		// The message intent carries the defaulter's name as mylender and the reporting lender's
		// email as mylenderemail.
		assertEquals("Ines Zarate", message.getStringExtra("mylender"));
		assertEquals(LENDER, message.getStringExtra("mylenderemail"));
	}

	@Test
	public void reportNeedsAFilledField() {
		register("Luis Perez", LENDER);
		AddReport form = fillReport("", "", "", "");
		// With every field blank, Complete is toasted and nothing is started, so no report is
		// sent.
		assertEquals(form.getString(R.string.Complete), latestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		// Resets the toasts so that the next check sees a new Complete toast rather than the one
		// just shown.
		ShadowToast.reset();
		AddReport nameOnly = fillReport("Ines Zarate", "", "", "");
		// A name alone is still not enough to send a report.
		assertEquals(nameOnly.getString(R.string.Complete), latestToast());
		assertNull(shadowOf(nameOnly).getNextStartedActivity());
	}

	@Test
	public void messagesTravelBetweenTwoUsers() throws Exception {
		register("Ana Diaz", "ana@mail.example");
		// These extras open MyMessages addressed to Bruno, whose name the screen shows.
		Intent toBruno = new Intent().putExtra("mylender", "Bruno Sosa").putExtra("mylenderemail", "bruno@mail.example");
		MyMessages ana = Robolectric.buildActivity(MyMessages.class, toBruno).setup().get();
		viewShowing(ana, "Bruno Sosa");
		viewShowing(ana, ana.getString(R.string.Send)).performClick();
		// Sending an empty message gives the EnterMessage toast.
		assertEquals(ana.getString(R.string.EnterMessage), latestToast());
		type(ana, R.id.messageEditText, "Hola Bruno");
		viewShowing(ana, ana.getString(R.string.Send)).performClick();
		// The field is cleared as soon as Send is clicked, before the server replies.
		assertEquals("", ((EditText) ana.findViewById(R.id.messageEditText)).getText().toString());
		waitFor(() -> toasted(ana, R.string.SendSuccess));

		register("Bruno Sosa", "bruno@mail.example");
		MyMessages bruno = Robolectric.buildActivity(MyMessages.class).setup().get();
		// Bruno's screen fetches the messages sent to or from his email, and rows appear only once
		// that reply lands.
		waitFor(() -> ((ViewGroup) bruno.findViewById(R.id.linearLayout3)).getChildCount() > 0);
		// The Reply view is labelled with "Reply to " and the sender's name. Its intent opens
		// MyMessages addressed back to Ana.
		viewShowing(bruno, "Reply to Ana Diaz").performClick();
		MyMessages reply = Robolectric.buildActivity(MyMessages.class, shadowOf(bruno).getNextStartedActivity())
				.setup().get();
		type(reply, R.id.messageEditText, "Hola Ana");
		// Ana's SendSuccess is still the latest toast, so it is reset before Bruno's reply is
		// waited for.
		ShadowToast.reset();
		viewShowing(reply, reply.getString(R.string.Send)).performClick();
		waitFor(() -> toasted(reply, R.string.SendSuccess));

		assertSeesBothMessages("Bruno Sosa", "bruno@mail.example", "Ana Diaz");
		assertSeesBothMessages("Ana Diaz", "ana@mail.example", "Bruno Sosa");
	}

	/** Opens MyMessages as the user: both messages listed, Reply hidden on the user's own. */
	private static void assertSeesBothMessages(String name, String email, String otherName) throws Exception {
		register(name, email);
		MyMessages screen = Robolectric.buildActivity(MyMessages.class).setup().get();
		waitFor(() -> ((ViewGroup) screen.findViewById(R.id.linearLayout3)).getChildCount() > 0);
		viewShowing(screen, "Hola Bruno");
		viewShowing(screen, "Hola Ana");
		// Reply is hidden on the user's own message and shown on the other user's.
		assertEquals(View.GONE, viewShowing(screen, "Reply to " + name).getVisibility());
		assertEquals(View.VISIBLE, viewShowing(screen, "Reply to " + otherName).getVisibility());
	}

	@Test
	public void validateMeTellsLendersFromOthersAndIgnoresWhatIsNotJson() {
		register("Luis Perez", LENDER);
		Defaulters defaulters = Robolectric.buildActivity(Defaulters.class).setup().get();
		ShadowToast.reset();
		// Text that is not JSON is dropped without a toast and without starting anything.
		defaulters.validateMe("not json");
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf(defaulters).getNextStartedActivity());
		// An array holding the user's record counts as a known lender and gives ValidateSuccess.
		// An empty array starts PostLender.
		defaulters.validateMe("[{\"name\":\"Luis Perez\",\"email\":\"" + LENDER + "\"}]");
		assertEquals(defaulters.getString(R.string.ValidateSuccess), latestToast());
		defaulters.validateMe("[]");
		assertEquals(PostLender.class.getName(), nextStarted(defaulters));
	}

	@Test
	public void updateSQLiteKeepsTheRecordsBeforeOneMissingAKey() {
		Defaulters defaulters = Robolectric.buildActivity(Defaulters.class).setup().get();
		String full = "{\"date\":\"2026-01-01 10:00:00\",\"name\":\"Ines\",\"email\":\"i@mail.example\","
				+ "\"telephone\":\"1\",\"amount\":\"2\",\"lendername\":\"Luis\",\"lenderemail\":\"" + LENDER + "\"}";
		// Sends three records, the middle one lacking amount. Only one row is kept, so storing
		// stops at the record missing a key, and the complete third record is dropped too.
		defaulters.updateSQLite("[" + full + "," + full.replace(",\"amount\":\"2\"", "") + "," + full + "]");
		assertEquals(1, new DBController(defaulters).getAllDefaulters().size());
	}
}
