/*
 * Checks the pipe-separated content that ReportManager.report stores, and how uploadPending
 * behaves when a post fails. All tests share one report database and the server from
 * TestSupport.server(). Each test therefore first uploads what earlier tests left. It then tags
 * its own records with a nanoTime string, and mine and sent filter the stored rows and the posted
 * strings by that tag. The upload test holds the server's monitor while another thread uploads, so
 * a post cannot be answered in time.
 */
package com.torvanex.taxi.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubs.server.TaxiServer;

/** ReportManager's record format, and its upload stopping at a failed post of five. */
@RunWith(TaxiTestRunner.class)
public class ReportManagerTest {

	/**
	 * Matches a timestamp such as year-month-day hour:minute:second.millis, with a four-digit year
	 * and three-digit milliseconds.
	 */
	private static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}";

	@Test
	public void recordFormat() {
		TestSupport.server();
		ReportManager.getInstance().uploadPending(); // what other tests left, so that ours are among the first 40
		Context app = RuntimeEnvironment.getApplication();
		String tag = "format-" + System.nanoTime();
		// Written before userId is set, so the user field of this record is 0.
		ReportManager.report(10090, ReportType.REP_TYPE_DAILY.getCode(), tag);
		PrefUtils.putValue(app, "userId", 12, 0);
		ReportManager.report(10091, ReportType.REP_TYPE_INSTALL.getCode(), "a", tag);
		// Key 0 stores nothing: only the two records above carry the tag.
		ReportManager.report(0, ReportType.REP_TYPE_DAILY.getCode(), tag);
		String device = Pattern.quote(PrefUtils.getString(app, "random_imei"));
		List<ReportRecord> mine = mine(tag);
		assertEquals(2, mine.size());
		assertEquals("10090", mine.get(0).key);
		assertEquals(1, mine.get(0).type);
		// Traced: key 10090, then the fixed fields 3 and 1, user id 0, the random_imei preference,
		// the timestamp, and then each extra string after a pipe.
		assertTrue(mine.get(0).content, mine.get(0).content.matches("10090\\|3\\|1\\|0\\|" + device + "\\|" + DATE + "\\|" + tag));
		assertEquals(2, mine.get(1).type);
		// After userId 12 is stored, the user field is 12, and the extras "a" and tag follow in
		// call order.
		assertTrue(mine.get(1).content, mine.get(1).content.matches("10091\\|3\\|1\\|12\\|" + device + "\\|" + DATE + "\\|a\\|" + tag));
		// Clears the tagged records so that later tests start with fewer pending rows.
		ReportManager.getInstance().uploadPending();
	}

	@Test
	public void uploadStopsAtTheFirstFailedPostAndDeletesNothingUnsent() throws Exception {
		TaxiServer server = TestSupport.server();
		ReportManager.getInstance().uploadPending();
		String tag = "fail-" + System.nanoTime();
		// Forty records whose last field runs from d0 to d39, in that order.
		for (int i = 0; i < 40; i++)
			ReportManager.report(10090, ReportType.REP_TYPE_DAILY.getCode(), tag, "d" + i);
		// The upload runs on its own thread so this thread can hold the server's lock meanwhile.
		Thread upload = new Thread(() -> ReportManager.getInstance().uploadPending());
		// Holding the stand-in (its handler is synchronized) makes the first post time out.
		synchronized (server) {
			upload.start();
			// The join is bounded at 20 seconds. The upload must give up on the hung post and
			// return while the lock is still held.
			upload.join(20000);
		}
		assertFalse("still posting after a failed post", upload.isAlive());
		// All 40 are still stored, because no post completed and so nothing was deleted.
		assertEquals(40, mine(tag).size());
		// The stand-in answers the held post after all: that one post of five, and no other.
		TestSupport.waitFor(() -> sent(server.dailyReports, tag).size() == 5);
		// A post carries five records in stored order, so the held one ends with d4.
		assertTrue(sent(server.dailyReports, tag).get(4).endsWith("|" + tag + "|d4"));
		// The next pass sends them all again.
		ReportManager.getInstance().uploadPending();
		assertEquals(0, mine(tag).size());
		// 45 = the 5 from the held post once the server answered, plus all 40 sent again by this
		// pass.
		assertEquals(45, sent(server.dailyReports, tag).size());
	}

	/**
	 * Reads the rows still in the database through ReportDao and keeps those whose content
	 * contains tag.
	 */
	static List<ReportRecord> mine(String tag) {
		List<ReportRecord> mine = new ArrayList<>();
		for (ReportRecord r : new ReportDao().loadRecords())
			if (r.content.contains(tag))
				mine.add(r);
		return mine;
	}

	/**
	 * Keeps the strings the server received that contain tag, in arrival order.
	 */
	static List<String> sent(List<String> reports, String tag) {
		List<String> mine = new ArrayList<>();
		for (String r : reports)
			if (r.contains(tag))
				mine.add(r);
		return mine;
	}
}
