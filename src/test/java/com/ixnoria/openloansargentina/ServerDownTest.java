/*
 * Tests what the app does when none of the web service's hosts can be reached. A failed defaulter
 * report must toast Error3 and open Payment. Messages already stored on the phone must still be
 * listed and kept when syncing them fails. The test reuses the helpers of DBControllerTest,
 * ScreensTest and WebServiceTest.
 */
package com.ixnoria.openloansargentina;

import static com.ixnoria.openloansargentina.DBControllerTest.record;
import static com.ixnoria.openloansargentina.ScreensTest.latestToast;
import static com.ixnoria.openloansargentina.ScreensTest.nextStarted;
import static com.ixnoria.openloansargentina.ScreensTest.viewShowing;
import static com.ixnoria.openloansargentina.WebServiceTest.fillReport;
import static com.ixnoria.openloansargentina.WebServiceTest.started;
import static com.ixnoria.openloansargentina.WebServiceTest.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Run by the pom's server-down execution, where the web service's host names resolve to nothing. */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

	@Test
	public void aReportThatCannotBeSentToastsError3AndOpensPayment() throws Exception {
		AddReport form = fillReport("Ines Zarate", "ines@mail.example", "555-0201", "1000");
		// Waits until the form has started some activity, because the failure comes back
		// asynchronously. Only then does it check that the activity is Payment.
		waitFor(() -> started(form));
		assertEquals(form.getString(R.string.Error3), latestToast());
		assertEquals(Payment.class.getName(), nextStarted(form));
	}

	@Test
	public void storedMessagesStayWhenTheyCannotBeSynced() {
		// Writes through the application context. MyMessages reads the same database, so the row
		// is already there when the screen starts.
		new DBController(RuntimeEnvironment.getApplication()).insertMessage(record("date", "2026-01-01 10:00:00",
				"message", "Hola Bruno", "tox", "bruno@mail.example", "fromx", "ana@mail.example",
				"toname", "Bruno Sosa", "fromname", "Ana Diaz"));
		MyMessages screen = Robolectric.buildActivity(MyMessages.class).setup().get();
		viewShowing(screen, "Hola Bruno");
		// After the failed sync the message is still the one row in the local table.
		assertEquals(1, new DBController(screen).getAllMessages().size());
	}
}
