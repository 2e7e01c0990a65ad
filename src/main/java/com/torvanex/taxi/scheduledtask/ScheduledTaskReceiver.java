/*
 * Receiver with no state of its own; each onReceive builds one explicit service intent and returns
 * at once.
 */
package com.torvanex.taxi.scheduledtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvanex.taxi.services.CommonIntentService;

/**
 * Alarm target of TaskScheduler: hands the alarm's action to CommonIntentService.
 */
public class ScheduledTaskReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent service = new Intent(context, CommonIntentService.class);
		// Only the action is carried over, not extras or data, so the service must tell scheduled
		// tasks apart by action alone.
		service.setAction(intent.getAction());
		context.startService(service);
	}
}
