/*
 * Timer task that calls TaxiApi.checkOrderGrabbed for the activity's orderId and sends the reply
 * to WaitDriverOrder's handler.
 */
package com.torvanex.taxi.activity;

import com.torvanex.taxi.utils.TaxiApi;

import java.util.TimerTask;

final class DriverLocationTask extends TimerTask {
	final WaitDriverOrder activity;

	DriverLocationTask(final WaitDriverOrder activity) {
		this.activity = activity;
	}

	public void run() {
		TaxiApi.checkOrderGrabbed(this.activity.orderId, this.activity.handler);
	}

}
