package com.torvanex.taxi.advert;

/**
 * minute, hour and dateTime are stored independently; nothing keeps them consistent with each
 * other.
 */
public final class UserProfile {

	private String dayLabel;
	private String day;
	private String month;
	private String hour;
	private String minute;
	private String dateTime;
	
	/**
	 * minuteIndex, hourIndex and dayIndex are public fields read and written directly, bypassing
	 * accessors; they default to 0.
	 */
	public int minuteIndex;
	public int hourIndex;
	public int dayIndex;

	public String getDayLabel() {
		return dayLabel;
	}

	public void setDayLabel(String dayLabel) {
		this.dayLabel = dayLabel;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getMinute() {
		return minute;
	}

	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

}
