// Stand-in for the Baidu map SDK's MapController: keeps the map's centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private GeoPoint center;
	private float zoom;
	private boolean clickEnabled;

	public void setCenter(GeoPoint center) {
		this.center = center;
	}

	/** No animation here: the centre moves at once. */
	public void animateTo(GeoPoint center) {
		this.center = center;
	}

	public GeoPoint getCenter() {
		return center;
	}

	public float setZoom(float zoom) {
		this.zoom = zoom;
		return zoom;
	}

	public float getZoom() {
		return zoom;
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public boolean isClickEnabled() {
		return clickEnabled;
	}
}
