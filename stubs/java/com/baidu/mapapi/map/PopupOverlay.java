// Stand-in for the Baidu map SDK's PopupOverlay: a bubble showing a bitmap at a point;
// performClick() stands for a finger on the shown bubble.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
	private final PopupClickListener listener;
	private Bitmap bitmap;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		super(mapView);
		this.listener = listener;
	}

	/** yOffset: pixels the bubble is raised above the point. */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		this.yOffset = yOffset;
		mapView.refresh();
	}

	public void hidePop() {
		bitmap = null;
		point = null;
		mapView.refresh();
	}

	public boolean isShowing() {
		return point != null;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public int getYOffset() {
		return yOffset;
	}

	/** The only bubble part is index 0; a click while hidden does nothing. */
	public boolean performClick() {
		if (!isShowing() || listener == null) {
			return false;
		}
		listener.onClickedPopup(0);
		return true;
	}
}
