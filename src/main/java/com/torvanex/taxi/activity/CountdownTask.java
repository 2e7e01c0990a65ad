/*
 * Acts as the countdown tick for WaitDriverOrder. Each run lowers countdownSeconds by one and
 * posts the new value in arg1 to the activity's handler, using what 1 for a normal tick and 1002
 * once the count reaches zero.
 */
package com.torvanex.taxi.activity;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final WaitDriverOrder activity;

	CountdownTask(final WaitDriverOrder activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			final Message message = new Message();
			message.what = 1;
			message.arg1 = --this.activity.countdownSeconds;

			if (this.activity.countdownSeconds == 0)
				message.what = 1002;

			this.activity.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
