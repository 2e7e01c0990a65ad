/*
 * Drives a three-wheel chooser for day, hour and quarter hour. getInstance returns the single
 * picker and refreshes the static calendar fields. show records the starting selection and the
 * handler, then builds each wheel. setupWheel fills the wheel's adapter, tags it and attaches
 * WheelChangeListener and WheelScrollAdapter. The selection is kept in static fields plus
 * selectedDay, so WheelChangeListener reads and updates the same state the picker set.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.torvanex.taxi.R;
import com.torvanex.taxi.widget.wheel.OnWheelChangedListener;
import com.torvanex.taxi.widget.wheel.OnWheelScrollListener;
import com.torvanex.taxi.widget.wheel.WheelView;
import com.torvanex.taxi.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.Calendar;

public final class WheelDatePicker {

	/**
	 * Shared instance; every caller of getInstance gets this same object.
	 */
	public static WheelDatePicker instance;
	/**
	 * Snapshot of the time taken at the last getInstance call; WheelChangeListener clones it to
	 * compute the picked date.
	 */
	static Calendar calendar;
	static int currentMonth;
	private static int currentYear;
	static int currentDay;
	/**
	 * Day of month at the last getInstance call, the base for the today/tomorrow/day-after
	 * offsets; it is set to the same value as currentDay.
	 */
	static int today;
	static int selectedHour;
	static int selectedMinute;
	/**
	 * While true, WheelChangeListener ignores wheel changes.
	 */
	boolean updating = false;
	String dayNames[] = new String[] {
		"今天", "明天", "后天"
	};
	String minuteNames[] = new String[] {
		"0分", "15分", "30分", "45分"
	};

	Handler handler;
	/**
	 * Day of month chosen, as today plus 0, 1 or 2; it is not wrapped at month end.
	 */
	int selectedDay = 0;


	OnWheelScrollListener scrollListener = new WheelScrollAdapter(this);
	private OnWheelChangedListener wheelChangeListener = new WheelChangeListener(this);

	/**
	 * Synchronized so two threads cannot create two instances; the calendar fields are refreshed
	 * even when the instance already exists.
	 */
	public static synchronized WheelDatePicker getInstance() {
		if (instance == null) {
			instance = new WheelDatePicker();
		}
		// Calendar fields are refreshed on every call. MONTH is zero-based, hence +1.
		calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		today = calendar.get(Calendar.DAY_OF_MONTH);

		return instance;
	}

	public final void show(Context context, View view, Handler handler, int hour, int minute, int day) {
		// A day outside 0 to 2 leaves selectedDay as it was.
		if (day == 0) {
			selectedDay = WheelDatePicker.today;
		} else if (day == 1) {
			selectedDay = WheelDatePicker.today + 1;
		} else if (day == 2) {
			selectedDay = WheelDatePicker.today + 2;
		}
		WheelDatePicker.selectedHour = hour;
		// The minute argument is a wheel index (0 to 3), not minutes; index 2 stores 30.
		WheelDatePicker.selectedMinute = minuteFromIndex(minute);
		this.handler = handler;
		// endValue is the last index, so 2, 23 and 3 build 3, 24 and 4 items.
		setupWheel(context, view, R.id.wh_day, 2, 0, hour, minute, day);
		setupWheel(context, view, R.id.wh_hour, 23, 1, hour, minute, day);
		setupWheel(context, view, R.id.wh_minute, 3, 2, hour, minute, day);
	}

	private void setupWheel(Context context, View view, int id, int endValue,
			int tag, int hour, int minute, int day) {
		final WheelView wheelView = (WheelView) view.findViewById(id);
		if (tag == 0) {
			// dayNames has three entries, so endValue above 2 would overrun it; the minute wheel
			// likewise relies on minuteNames having four.
			String dayItems[] = new String[endValue + 1];
			for (int i = 0; i <= endValue; i++) {
				dayItems[i] = dayNames[i];
			}
			wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, dayItems));
			wheelView.setCurrentItem(day);
		}
		if (tag == 1) {
			String hourItems[] = new String[endValue + 1];
			for (int i = 0; i <= endValue; i++) {
				hourItems[i] = i + "点";
			}
			wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, hourItems));
			wheelView.setCurrentItem(hour);
		}
		if (tag == 2) {
			String minuteItems[] = new String[endValue + 1];
			for (int i = 0; i <= endValue; i++) {
				minuteItems[i] = minuteNames[i];
			}
			wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, minuteItems));
			wheelView.setCurrentItem(minute);
		}

		// the tag tells the change listener which wheel moved (0 day, 1 hour, 2 minute)
		wheelView.setTag(Integer.valueOf(tag));
		wheelView.addChangingListener(wheelChangeListener);
		wheelView.addScrollingListener(scrollListener);
		// Cyclic wheels wrap around, so scrolling past 23 o'clock returns to 0.
		wheelView.setCyclic(true);
		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
	}

	/**
	 * Maps wheel index 0, 1, 2 or 3 to minute 0, 15, 30 or 45; any other index yields 0.
	 */
	static int minuteFromIndex(int index) {
		int minute = 0;
		if (index == 0) {
			minute = 0;
		} else if (index == 1) {
			minute = 15;
		} else if (index == 2) {
			minute = 30;
		} else if (index == 3) {
			minute = 45;
		}
		return minute;
	}
}
