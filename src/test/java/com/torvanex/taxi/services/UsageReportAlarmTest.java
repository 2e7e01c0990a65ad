/*
 * Checks the repeating usage alarm end to end. Its interval is five hours. Firing it starts
 * CommonIntentService with the action "action_report_usage". Running that service's onHandleIntent
 * posts the stored records to the server and deletes them. The test stores seven tagged daily
 * records and one install record. The alarm is expected to be scheduled already when the
 * application is up, because the test schedules none itself.
 */
package com.torvanex.taxi.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.report.ReportDao;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportRecord;
import com.torvanex.taxi.report.ReportType;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import stubs.server.TaxiServer;

/** The five-hourly alarm starts CommonIntentService, which uploads the stored reports. */
@RunWith(TaxiTestRunner.class)
public class UsageReportAlarmTest {

	@Test
	public void alarmStartsServiceThatUploadsReports() throws Exception {
		TaxiServer server = TestSupport.server();
		Application app = RuntimeEnvironment.getApplication();
		String tag = "alarm-" + System.nanoTime();
		for (int i = 0; i < 7; i++)
			ReportManager.report(10090, ReportType.REP_TYPE_DAILY.getCode(), tag, "d" + i);
		ReportManager.report(10091, ReportType.REP_TYPE_INSTALL.getCode(), tag);

		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// 5 * 60 * 60 * 1000 = 18,000,000 ms, that is, five hours.
		assertEquals(5 * 60 * 60 * 1000L, alarm.getIntervalMs());
		// Firing the alarm's PendingIntent starts the service. Robolectric records that start
		// rather than running it, so getNextStartedService returns it.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CommonIntentService.class.getName(), started.getComponent().getClassName());
		assertEquals("action_report_usage", started.getAction());

		// Robolectric does not run the IntentService worker, so the test builds the service and
		// calls onHandleIntent on this thread; the upload is finished when the call returns.
		Robolectric.buildIntentService(CommonIntentService.class, started).create().get().onHandleIntent(started);
		// The daily records go to the daily URL in order (five, then the two left), the install one
		// to its own URL; what was sent is deleted.
		List<String> daily = server.dailyReports.stream().filter(r -> r.contains(tag)).collect(Collectors.toList());
		assertEquals(7, daily.size());
		for (int i = 0; i < 7; i++)
			assertTrue(daily.get(i).endsWith("|" + tag + "|d" + i));
		// The install record has no extra after the tag, so its posted string ends with it.
		assertEquals(1, server.installReports.stream().filter(r -> r.endsWith("|" + tag)).count());
		// Nothing tagged is left in the database, so every sent record was deleted.
		for (ReportRecord r : new ReportDao().loadRecords())
			assertFalse(r.content.contains(tag));
		// The wake lock taken for the work must be released once handling ends.
		assertFalse(CommonIntentService.wakeLock.isHeld());
	}
}
