/*
 * Tests the launch screen, WelcomeActivity. On the first launch it hands over to GuideActivity and
 * sends an install report and a daily report. A later launch shows the welcome image and opens
 * MainActivity after a delay of between 1.9 and 2 seconds. The server's report lists may already
 * hold entries from earlier tests, so only entries added after the counts taken at the start are
 * searched.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.report.ReportDao;
import com.torvanex.taxi.report.ReportRecord;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * Reports are strings in the form key|..., so a match on key plus "|" keeps 10016 from
	 * matching a longer key that starts the same way.
	 */
	private static boolean sentSince(List<String> reports, int from, String key) {
		for (String r : reports.subList(from, reports.size()))
			if (r.startsWith(key + "|"))
				return true;
		return false;
	}

	/**
	 * Reads the local report table, where a daily report waits until it has been sent.
	 */
	private static boolean stored(String key) {
		for (ReportRecord r : new ReportDao().loadRecords())
			if (r.key.equals(key))
				return true;
		return false;
	}

	@Test
	public void firstRunReportsAndGuides_laterRunsWelcomeThenMain() throws Exception {
		TaxiServer server = TestSupport.server();
		// The list sizes before launch mark where this test's reports begin.
		int installs = server.installReports.size(), dailies = server.dailyReports.size();
		WelcomeActivity first = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(GuideActivity.class, TestSupport.startNext(first).getClass());
		assertTrue(first.isFinishing());
		// The install report goes up on the report thread; the daily one is sent or still stored.
		TestSupport.waitFor(() -> sentSince(server.installReports, installs, "10016")
				&& (sentSince(server.dailyReports, dailies, "10015") || stored("10015")));

		// This second launch follows the first one in the same test, so it is no longer a first
		// run.
		WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertNotNull(later.findViewById(R.id.iv_welcome).getBackground());
		// No screen has started at 1900 ms and MainActivity has started by 2000 ms, which pins the
		// delay between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(later).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(MainActivity.class.getName(),
				shadowOf(later).getNextStartedActivity().getComponent().getClassName());
		assertTrue(later.isFinishing());
	}
}
