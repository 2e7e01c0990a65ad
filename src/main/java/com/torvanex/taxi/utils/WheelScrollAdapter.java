package com.torvanex.taxi.utils;

/**
 * Scroll listener shared by all three wheels.
 */
final class WheelScrollAdapter implements com.torvanex.taxi.widget.wheel.OnWheelScrollListener {

	final WheelDatePicker picker;


	WheelScrollAdapter(WheelDatePicker wheelDatePicker) {
		picker = wheelDatePicker;
	}

	@Override
	public void onScrollingStarted() {
		// Both callbacks clear updating, so scrolling never suppresses change events.
		picker.updating = false;
	}

	@Override
	public void onScrollingFinished() {
		picker.updating = false;
	}
}
