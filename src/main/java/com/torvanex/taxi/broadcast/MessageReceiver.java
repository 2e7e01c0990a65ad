/*
 * Shows a status-bar notification for each "online" broadcast when the stored "toggle" flag is on,
 * opening MainActivity with the message text. The stored "count" serves as the notification id and
 * is saved back incremented, so successive notifications don't replace one another.
 */
package com.torvanex.taxi.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvanex.taxi.R;
import com.torvanex.taxi.activity.MainActivity;
import com.torvanex.taxi.utils.PrefUtils;

public class MessageReceiver extends BroadcastReceiver {

	/**
	 * 接收到PUSHSERV发来的广播后显示通知
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		String msgMethod = intent.getStringExtra("MessageMethod");
		if ("online".equals(msgMethod)) {
			boolean toggleOn = PrefUtils.getBoolean(context, "toggle");
			long notiCount = PrefUtils.getLong(context, "count");
			if (toggleOn) {
				String msgDisplay = intent.getStringExtra("Message");
				Intent mainIntent = new Intent(context, MainActivity.class);
				mainIntent.putExtra("MessageDisplay", msgDisplay);
				// Every call uses the same request code and target, so with FLAG_UPDATE_CURRENT
				// the one shared PendingIntent takes the newest message, which earlier
				// notifications then deliver too.
				PendingIntent pendingIntent = PendingIntent.getActivity(
						context, R.string.app_name, mainIntent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				// 状态栏显示的通知
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.defaults = Notification.DEFAULT_SOUND;
				notification.tickerText = msgDisplay;
				notification.when = System.currentTimeMillis();
				notification.setLatestEventInfo(context, "PushServiceDemo", msgDisplay, pendingIntent);
				// 发出状态栏显示的通知
				NotificationManager nm = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// The long counter is cast to int for the notification id.
				nm.notify((int)notiCount, notification);
			}
			// The counter advances even when notifications are off. For example, count 3 with
			// toggle off is saved as 4 without notifying.
			notiCount++;
			PrefUtils.putValue(context, "count", notiCount, 4);
		}
	}

}
