/*
 * When run, starts MainActivity and finishes the welcome activity, so the welcome screen does not
 * stay on the back stack.
 */
package com.torvanex.taxi.activity;

import com.torvanex.taxi.utils.IntentUtil;

final class WelcomeNavigateRunnable implements Runnable {
	final WelcomeActivity activity;

	WelcomeNavigateRunnable(final WelcomeActivity activity) {
		this.activity = activity;
	}

	public void run() {
		IntentUtil.startActivity(this.activity, MainActivity.class);
		this.activity.finish();
	}
}
