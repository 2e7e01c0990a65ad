/*
 * Reacts to a change on any of the three picker wheels. It uses the wheel's tag to update the
 * shared day, hour or minute selection. From the current selection it rebuilds a UserProfile with
 * the day label, zero-padded date and time parts, the full dateTime string and the wheel indexes.
 * It sends that profile to the picker's handler as message 1, and changes are ignored while
 * picker.updating is true.
 */
package com.torvanex.taxi.utils;

import android.os.Message;

import com.torvanex.taxi.advert.UserProfile;
import com.torvanex.taxi.widget.wheel.OnWheelChangedListener;
import com.torvanex.taxi.widget.wheel.WheelView;

import java.util.Calendar;

final class WheelChangeListener implements OnWheelChangedListener {
	final WheelDatePicker picker;

	WheelChangeListener(WheelDatePicker wheelDatePicker) {
		picker = wheelDatePicker;
	}

	@Override
	public void onChanged(WheelView wheel, int index) {
		// Relies on WheelDatePicker.calendar and today having been set by getInstance before any
		// wheel moves.
		if (!picker.updating) {

			// The tag is the Integer set in setupWheel: 0 day, 1 hour, 2 minute.
			int tag = Integer.valueOf(wheel.getTag().toString())
					.intValue();
			if (tag == 0) {
				// Day indexes 0 to 2 map to offsets from currentDay; selectedDay may run past the
				// month's last day, such as 32 on the 30th.
				if (index == 0) {
					picker.selectedDay = WheelDatePicker.currentDay;
				} else if (index == 1) {
					picker.selectedDay = WheelDatePicker.currentDay + 1;
				} else if (index == 2) {
					picker.selectedDay = WheelDatePicker.currentDay + 2;
				}
			}

			if (tag == 1) {
				// The hour wheel has 24 items, so its index is the hour itself.
				WheelDatePicker.selectedHour = index;
			}
			if (tag == 2) {
				WheelDatePicker.selectedMinute = WheelDatePicker
						.minuteFromIndex(index);
			}

			UserProfile profile = new UserProfile();
			String day;
			// The label is chosen by offset from today: an offset of 0 gives "今天", 1 gives "明天",
			// and any other offset gives "后天".
			if (WheelDatePicker.today == picker.selectedDay)
				day = "今天";
			else if (WheelDatePicker.today + 1 == picker.selectedDay)
				day = "明天";
			else
				day = "后天";
			profile.setDayLabel(day);

			// The picked day counts on from the day the picker opened, across a month or year end.
			Calendar picked = (Calendar) WheelDatePicker.calendar.clone();
			// Opening on 31 January and choosing index 2 gives a selectedDay of 33. The offset is
			// 33 - 31 = 2, so picked becomes 2 February, showDay is 2 and the month is 02.
			picked.add(Calendar.DATE, picker.selectedDay - WheelDatePicker.today);
			int showDay = picked.get(Calendar.DAY_OF_MONTH);
			// dayIndex mirrors the label back to the wheel position, so the caller can reopen show
			// with the same selection.
			if (profile.getDayLabel().equals("今天")) {
				profile.dayIndex = 0;
			} else if (profile.getDayLabel().equals("明天")) {
				profile.dayIndex = 1;
			} else if (profile.getDayLabel().equals("后天")) {
				profile.dayIndex = 2;
			}
			AppLogger.logDebug("wheelDate", "showDay=" + showDay);

			// MONTH is zero-based, so 1 is added before padding; February gives "02".
			profile.setMonth((picked.get(Calendar.MONTH) + 1) < 10 ? "0"
					+ (picked.get(Calendar.MONTH) + 1) : (picked.get(Calendar.MONTH) + 1)
					+ "");
			profile.setDay(showDay < 10 ? "0" + showDay : showDay + "");
			profile.setHour(WheelDatePicker.selectedHour < 10 ? "0" + WheelDatePicker.selectedHour : WheelDatePicker.selectedHour + "");
			profile.setMinute(WheelDatePicker.selectedMinute < 10 ? "0" + WheelDatePicker.selectedMinute : WheelDatePicker.selectedMinute + "");
			// dateTime has the form year-MM-dd HH:mm:00. For example, 14 o'clock with minute index
			// 1 gives "14:15:00".
			profile.setDateTime(picked.get(Calendar.YEAR) + "-" + profile.getMonth() + "-" + profile.getDay() + " " + profile.getHour() + ":" + profile.getMinute() + ":00");
			// The minute index is the reverse of minuteFromIndex.
			profile.hourIndex = WheelDatePicker.selectedHour;
			if (WheelDatePicker.selectedMinute == 0) {
				profile.minuteIndex = 0;
			} else if (WheelDatePicker.selectedMinute == 15) {
				profile.minuteIndex = 1;
			} else if (WheelDatePicker.selectedMinute == 30) {
				profile.minuteIndex = 2;
			} else if (WheelDatePicker.selectedMinute == 45) {
				profile.minuteIndex = 3;
			}

			// Message code 1 carries the UserProfile to whichever handler was last passed to show.
			Message message = new Message();
			message.what = 1;
			message.obj = profile;
			picker.handler.sendMessage(message);
		}
	}
}
