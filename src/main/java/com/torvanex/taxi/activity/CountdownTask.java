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
			final WaitDriverOrder order = this.activity;
			// The counter is decremented before the zero check. A start of 5 sends code 1 with 4,
			// 3, 2 and 1, then code 1002 at 0.
			final int i = order.countdownSeconds - 1;
			order.countdownSeconds = i;
			message.arg1 = i;

			if (this.activity.countdownSeconds == 0)
				message.what = 1002;

			this.activity.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
