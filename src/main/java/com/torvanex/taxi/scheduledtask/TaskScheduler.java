/*
 * Schedules a repeating broadcast to ScheduledTaskReceiver through AlarmManager, keyed by action.
 * Location.appContext must be set first.
 */
package com.torvanex.taxi.scheduledtask;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.torvanex.taxi.map.Location;

/**
 * Schedules repeating broadcast tasks with the AlarmManager.
 */
public class TaskScheduler {

	private static TaskScheduler instance = null;

	public static TaskScheduler getInstance() {

		// Double-checked creation; the unsynchronized first check skips locking once an instance
		// exists.
		if (null == instance) {
			synchronized (TaskScheduler.class) {
				if (null == instance) {
					instance = new TaskScheduler();
				}
			}
		}
		return instance;
	}

	/**
	 * 设定重复单个相同的任务
	 * scheduler a repeat task
	 */
	public static void scheduleRepeatingAction(String action) {

		Intent repeatIntent = new Intent();
		repeatIntent.setClass(Location.appContext, ScheduledTaskReceiver.class);
		repeatIntent.setAction(action);

		// With a fixed request code and FLAG_UPDATE_CURRENT, rescheduling the same action reuses
		// the same PendingIntent, so AlarmManager replaces the earlier alarm; different actions
		// get separate alarms.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(
				Location.appContext, 1020, repeatIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 1000 × 60 × 60 × 5 = 18,000,000 ms; elapsed-realtime timing ignores wall-clock changes
		// and the wakeup type fires even while asleep.
		AlarmManager repeatingMgr = (AlarmManager) Location.appContext
				.getSystemService(Context.ALARM_SERVICE);
		// first run after five hours, then roughly every five hours
		repeatingMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + 1000 * 60 * 60 * 5, 1000 * 60
						* 60 * 5, alarmIntent);

	}

}
