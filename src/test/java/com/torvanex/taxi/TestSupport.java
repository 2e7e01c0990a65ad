/*
 * Static helpers used from the test classes; the server is created on first use and kept in a
 * static field for the rest of the JVM.
 */
package com.torvanex.taxi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import stubs.server.TaxiServer;

/**
 * Shared by the tests: one server stand-in for the whole run (ServerApi reads its address once),
 * and waiting for the app's background calls while the main looper runs their handlers.
 */
public final class TestSupport {

	private static TaxiServer server;

	private TestSupport() {
	}

	/**
	 * The method is synchronized so that two callers cannot each start a server; the property is
	 * set right after the first start and is never changed afterwards.
	 */
	public static synchronized TaxiServer server() {
		if (server == null) {
			try {
				server = TaxiServer.start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("taxi.server", server.url());
		}
		return server;
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			// The time limit is checked only after the condition has come out false, so a
			// condition that becomes true at the last moment still passes.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** The next activity that the given one started, created and resumed from that intent. */
	public static Activity startNext(Activity from) throws ClassNotFoundException {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("no activity started", next != null);
		// Builds the class named in the intent's component and passes the intent itself, so the
		// new activity sees its extras.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
	}
}
