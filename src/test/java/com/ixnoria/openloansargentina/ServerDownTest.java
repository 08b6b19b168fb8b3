package com.ixnoria.openloansargentina;

import static com.ixnoria.openloansargentina.ScreensTest.latestToast;
import static com.ixnoria.openloansargentina.ScreensTest.nextStarted;
import static com.ixnoria.openloansargentina.WebServiceTest.fillReport;
import static com.ixnoria.openloansargentina.WebServiceTest.started;
import static com.ixnoria.openloansargentina.WebServiceTest.waitFor;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Run by the pom's server-down execution, where the web service's host names resolve to nothing. */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

	@Test
	public void aReportThatCannotBeSentToastsError3AndOpensPayment() throws Exception {
		AddReport form = fillReport("Ines Zarate", "ines@mail.example", "555-0201", "1000");
		waitFor(() -> started(form));
		assertEquals(form.getString(R.string.Error3), latestToast());
		assertEquals(Payment.class.getName(), nextStarted(form));
	}
}
