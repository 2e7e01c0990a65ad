// Stand-in for the Baidu map SDK's MyLocationOverlay: shows the given LocationData;
// performTap() stands for a finger on the location mark and reaches dispatchTap().
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private LocationData data;
	private boolean compassEnabled;

	public MyLocationOverlay(MapView mapView) {
		super(mapView);
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public void enableCompass() {
		compassEnabled = true;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}

	public final boolean performTap() {
		return dispatchTap();
	}

	/** A tap on the location mark; true when handled. */
	protected boolean dispatchTap() {
		return false;
	}
}
