// Stand-in for the Baidu map SDK's MapView: a plain view holding its overlays and controller;
// it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private boolean builtInZoomControls;
	private boolean paused;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		// Only records the flag in this stub; the Baidu SDK's MapView shows zoom buttons when it
		// is on.
		builtInZoomControls = on;
	}

	/** Redraws the map after its overlays changed, unless paused. */
	public void refresh() {
		if (!paused) {
			invalidate();
		}
	}

	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
	}

	public void destroy() {
		// Only empties the overlay list in this stub; the Baidu SDK's destroy also releases the
		// map engine's resources.
		overlays.clear();
	}

	public void onSaveInstanceState(Bundle outState) {
		outState.putFloat("mapview.zoom", controller.getZoom());
		GeoPoint center = controller.getCenter();
		if (center != null) {
			outState.putIntArray("mapview.center", new int[] { center.getLatitudeE6(), center.getLongitudeE6() });
		}
	}

	public void onRestoreInstanceState(Bundle state) {
		if (state == null || !state.containsKey("mapview.zoom")) {
			return;
		}
		controller.setZoom(state.getFloat("mapview.zoom"));
		int[] center = state.getIntArray("mapview.center");
		if (center != null) {
			controller.setCenter(new GeoPoint(center[0], center[1]));
		}
	}
}
