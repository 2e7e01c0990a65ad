/*
 * Checks that, after init, CrashHandler does three things with an uncaught exception. It logs the
 * exception under the tag "lumacab". It mails a report over SMTP to seven recipients. It then
 * passes the exception on to the default handler that was installed before init. That earlier
 * handler records whether the crash mail had already arrived when it was called, which checks the
 * order. The finally block restores a null default handler and runs init again, so that later
 * tests do not reach this test's lambda.
 */
package com.torvanex.taxi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.server.SmtpServer;

/** An uncaught exception is logged and mailed over SMTP to every recipient. */
@RunWith(TaxiTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void uncaughtExceptionIsLoggedAndMailed() throws Exception {
		// The crash mail is expected to reach this server on port 25.
		SmtpServer smtp = SmtpServer.start(25);
		// The handler that was there at init gets the crash after the mail is out.
		List<Boolean> handedOnAfterMail = new CopyOnWriteArrayList<>();
		// Installed before init, so CrashHandler keeps it as the handler to hand on to. It adds
		// true only if the test-crash mail is already in smtp.mails when it runs.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOnAfterMail.add(mail(smtp) != null));
		CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
		try {
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("test-crash");
			});
			crashing.start();
			crashing.join();
			// The earlier handler ran exactly once, and only after the mail was in.
			assertEquals(Arrays.asList(true), handedOnAfterMail);
			assertTrue(ShadowLog.getLogsForTag("lumacab").stream()
					.anyMatch(l -> l.msg.equals("java.lang.IllegalStateException: test-crash")));
			TestSupport.waitFor(() -> mail(smtp) != null);
			SmtpServer.Mail mail = mail(smtp);
			assertEquals("robot@mailer.example", mail.sender);
			assertEquals(Arrays.asList("dev1@mailer.example", "dev2@mailer.example", "dev3@mailer.example",
					"dev4@mailer.example", "dev5@mailer.example", "dev6@mailer.example", "dev7@mailer.example"),
					mail.recipients);
			// SMTP lines end in CRLF, and the subject carries the package name.
			assertTrue(mail.data, mail.data.contains("Subject: com.torvanex.taxi crash report\r\n"));
			// Stack frames follow the exception line, each on a tab-indented "at" line.
			assertTrue(mail.data, mail.data.contains("java.lang.IllegalStateException: test-crash\r\n\tat "));
		} finally {
			// The default handler is cleared first so that the init below saves null as its
			// previous handler instead of the lambda.
			Thread.setDefaultUncaughtExceptionHandler(null);
			CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
			smtp.stop();
		}
	}

	/**
	 * Returns the first mail whose data mentions "test-crash", or null; this filter keeps mails
	 * from other crashes out.
	 */
	private static SmtpServer.Mail mail(SmtpServer smtp) {
		return smtp.mails.stream().filter(m -> m.data.contains("test-crash")).findFirst().orElse(null);
	}
}
