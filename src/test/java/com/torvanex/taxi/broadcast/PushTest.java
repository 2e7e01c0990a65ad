/*
 * Checks two receivers. A client-id broadcast stores its id in the "clientID" preference. Messages
 * sent straight to MessageReceiver post a notification only when their method is "online" and the
 * "toggle" preference is true. After each broadcast the main looper is idled so the receiver has
 * run before anything is asserted. The test then reads the notifications by id and the "count"
 * preference.
 */
package com.torvanex.taxi.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** The push service's client id is stored; "online" messages notify while the toggle is on. */
@RunWith(TaxiTestRunner.class)
public class PushTest {

	@Test
	public void storesClientIdAndNotifiesOnlineMessages() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent("com.jnt.jntpushservice.CLIENTID").setPackage(app.getPackageName())
				.putExtra("CLIENTID", "cid-4711"));
		// sendBroadcast only queues the delivery; idling the main looper runs the receiver so the
		// stored id can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("cid-4711", PrefUtils.getString(app, "clientID"));

		ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// The toggle is not yet set, so this online message must post nothing.
		message(app, "online", "off");
		assertEquals(0, nm.size());
		// Type code 2 stores a boolean, so the toggle reads as true from here on.
		PrefUtils.putValue(app, "toggle", true, 2);
		message(app, "offline", "ignored");
		message(app, "online", "first");
		message(app, "online", "second");
		// Only the two online messages posted; the "offline" one did not.
		assertEquals(2, nm.size());
		// Ids follow arrival order: "first" is under id 1 and "second" under id 2.
		Notification second = nm.getNotification(2);
		assertEquals("second", String.valueOf(second.tickerText));
		assertEquals("first", String.valueOf(nm.getNotification(1).tickerText));
		// The test expects 3 here, which is the number of messages sent after the toggle was set,
		// not the four sent in all.
		assertEquals(3, PrefUtils.getLong(app, "count"));
	}

	/**
	 * Sends an explicit broadcast to MessageReceiver carrying the method and text extras, then
	 * idles the main looper so the receiver has finished before the caller asserts.
	 */
	private static void message(Application app, String method, String text) {
		app.sendBroadcast(new Intent().setClass(app, MessageReceiver.class)
				.putExtra("MessageMethod", method).putExtra("Message", text));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
