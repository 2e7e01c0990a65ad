// Stand-in for the Baidu map SDK's ItemizedOverlay: keeps its pins; performTap(i) stands for a
// finger on pin i and reaches onTap(i).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
	private final Drawable defaultMarker;
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(mapView);
		this.defaultMarker = defaultMarker;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void removeAll() {
		items.clear();
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** The marker drawn for pin index: its own, else the overlay's default. */
	public Drawable getMarker(int index) {
		Drawable marker = items.get(index).getMarker();
		return marker != null ? marker : defaultMarker;
	}

	public final boolean performTap(int index) {
		return onTap(index);
	}

	/** A tap on pin index; true when handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** A tap on the map outside every pin; true when handled. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
