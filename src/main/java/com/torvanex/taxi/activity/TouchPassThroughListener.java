/*
 * Touch listener that always returns false, so it never consumes a touch and the view's normal
 * touch handling still runs.
 */
package com.torvanex.taxi.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchPassThroughListener implements View.OnTouchListener {
	final WaitingTaxiActivity activity;

	TouchPassThroughListener(final WaitingTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		return false;
	}
}
