/*
 * Clears the picker's updating flag when a wheel starts or stops scrolling, so WheelChangeListener
 * then handles the resulting changes.
 */
package com.torvanex.taxi.utils;

import com.torvanex.taxi.widget.wheel.OnWheelScrollListener;

final class WheelScrollAdapter implements OnWheelScrollListener {

	final WheelDatePicker picker;


	WheelScrollAdapter(WheelDatePicker wheelDatePicker) {
		picker = wheelDatePicker;
	}

	@Override
	public void onScrollingStarted() {
		// Both callbacks set false, so a scroll only ever re-enables change handling.
		picker.updating = false;
	}

	@Override
	public void onScrollingFinished() {
		picker.updating = false;
	}
}
