/*
 * When run, posts the empty message 9988 to WaitingTaxiActivity's handler, which returns to
 * MainActivity and opens PromptActiivty.
 */
package com.torvanex.taxi.activity;

final class DelayedMessageRunnable implements Runnable {
	final WaitingTaxiActivity activity;

	DelayedMessageRunnable(final WaitingTaxiActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.handler.sendEmptyMessage(9988);
	}
}
