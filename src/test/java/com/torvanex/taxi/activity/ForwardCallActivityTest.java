/*
 * Tests the advance-booking screen, whose proposed time depends on the wall clock. clockAt moves
 * the default time zone so that the local clock reads a chosen time without changing the system
 * clock. at builds the expected date-time strings, and turn moves a wheel in the time dialog. The
 * tests cover rounding up to the next quarter hour, rolling over to tomorrow, and counting days
 * across a month end. The time zone is restored after every test.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class ForwardCallActivityTest {

	/**
	 * Saved when the test instance is created, so that restoreZone can undo clockAt.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Sets the default time zone so that the local clock reads hour:minute now, today or on the
	 * nearest last day of a month; returns that local time (its fields read in UTC).
	 */
	private static Calendar clockAt(boolean monthEnd, int hour, int minute) {
		// The wanted local time is built on a UTC calendar, and the zone offset is its distance
		// from now. For example, if now is 03:10 UTC and 08:45 the same day is wanted, the offset
		// is +5:35.
		long now = System.currentTimeMillis();
		Calendar local = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		local.setTimeInMillis(now);
		if (monthEnd) {
			// From the 16th on, the end of the current month is nearer; otherwise the end of the
			// previous month is. Setting day 1 and stepping back one day lands on that last day.
			if (local.get(Calendar.DATE) > 15)
				local.add(Calendar.MONTH, 1);
			local.set(Calendar.DATE, 1);
			local.add(Calendar.DATE, -1);
		}
		local.set(Calendar.HOUR_OF_DAY, hour);
		local.set(Calendar.MINUTE, minute);
		local.set(Calendar.SECOND, 0);
		// The offset stays within about half a month, roughly 1.4e9 ms, so the int cast does not
		// overflow.
		TimeZone.setDefault(new SimpleTimeZone((int) (local.getTimeInMillis() - now), "test"));
		return local;
	}

	/** The local time that many days on at hh:mm, as the booking screen writes it. */
	private static String at(Calendar local, int days, String hhmm) {
		// The clone leaves local untouched, and adding days carries over month and year
		// boundaries.
		Calendar day = (Calendar) local.clone();
		day.add(Calendar.DATE, days);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd ");
		// The format is applied in UTC because the calendar's UTC fields already hold the local
		// time.
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(day.getTime()) + hhmm + ":00";
	}

	private static ForwardCallActivity booking() {
		// The destination is stored before the screen is built, so it opens with one.
		PrefUtils.putValue(Rides.app(), "destination_id", 3, 0);
		PrefUtils.putValue(Rides.app(), "destination_name", "东直门示例苑", 1);
		return Robolectric.buildActivity(ForwardCallActivity.class).setup().get();
	}

	private static WheelView wheel(ForwardCallActivity a, int id) {
		a.findViewById(R.id.linear_time).performClick();
		// Tapping the time row opens the dialog that holds all three wheels.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** Turns the wheel and lets the booking screen take the change. */
	private static void turn(WheelView wheel, int item) {
		wheel.setCurrentItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void proposesNextQuarterAndPublishesThePickedTime() throws Exception {
		// At a quarter already begun the next one is proposed, here in the next hour, padded.
		Calendar local = clockAt(false, 8, 45);
		Rides.located(9201);
		ForwardCallActivity a = booking();
		TextView time = a.findViewById(R.id.tv_time);
		// At 08:45 the proposal is 09:00. The tag holds the full date-time that is sent with the
		// order.
		assertEquals("09:00", time.getText().toString());
		assertEquals(at(local, 0, "09:00"), time.getTag());
		WheelView hour = wheel(a, R.id.wh_hour);
		// On the hour wheel, the item index equals the hour.
		assertEquals(9, hour.getCurrentItem());

		turn(hour, 8);
		assertEquals("08:00", time.getText().toString());
		// 08:00 today has already passed, so submitting is refused with the time_error_ toast and
		// no order exists.
		assertEquals(a.getString(R.string.time_error_), Rides.click(a, R.id.btn_submit));
		assertNull(Rides.lastOrder(9201));

		turn(hour, 14);
		a.findViewById(R.id.btn_submit).performClick();
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(WaitDriverOrder.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		TaxiServer.Order o = Rides.lastOrder(9201);
		// Type 1 marks a booked order, and to is the stored destination id 3.
		assertEquals(1, o.type);
		assertEquals(3, o.to);
		assertEquals(at(local, 0, "14:00"), o.willTime);
	}

	@Test
	public void roundingPastMidnightProposesTomorrow() throws Exception {
		// At 23:50 on a month's last day, the next quarter is 00:00 on the first of the next
		// month.
		Calendar local = clockAt(true, 23, 50);
		Rides.located(9202);
		ForwardCallActivity a = booking();
		TextView time = a.findViewById(R.id.tv_time);
		assertEquals("00:00", time.getText().toString());
		assertEquals(at(local, 1, "00:00"), time.getTag());
		// The date label shows the tomorrow label followed by MM-dd, which is characters 5 to 10
		// of yyyy-MM-dd.
		assertEquals("  明天\n" + at(local, 1, "").substring(5, 10),
				((TextView) a.findViewById(R.id.tv_date)).getText().toString());
		WheelView minute = wheel(a, R.id.wh_minute);
		WheelView day = ShadowDialog.getLatestDialog().findViewById(R.id.wh_day);
		WheelView hour = ShadowDialog.getLatestDialog().findViewById(R.id.wh_hour);
		// Day item 0 is today and item 1 is tomorrow.
		assertEquals(1, day.getCurrentItem());
		assertEquals(0, hour.getCurrentItem());
		assertEquals(0, minute.getCurrentItem());
		// Moving another wheel keeps the proposed day.
		turn(minute, 1);
		// Minute item 1 is 15 minutes.
		assertEquals(at(local, 1, "00:15"), time.getTag());
	}

	@Test
	public void wheelDayCountsOnOverTheMonthEnd() throws Exception {
		// At 12:05 the proposal is 12:15, and turning the day wheel keeps that time of day.
		Calendar local = clockAt(true, 12, 5);
		Rides.located(9203);
		ForwardCallActivity a = booking();
		WheelView day = wheel(a, R.id.wh_day);
		TextView time = a.findViewById(R.id.tv_time);
		turn(day, 1);
		assertEquals(at(local, 1, "12:15"), time.getTag());
		assertEquals("  明天\n" + at(local, 1, "").substring(5, 10),
				((TextView) a.findViewById(R.id.tv_date)).getText().toString());
		// Two days on from a month's last day falls in the next month, so the date must carry
		// over.
		turn(day, 2);
		assertEquals(at(local, 2, "12:15"), time.getTag());
		turn(day, 0);
		assertEquals(at(local, 0, "12:15"), time.getTag());
	}
}
