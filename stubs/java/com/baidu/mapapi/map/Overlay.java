// Stand-in for the Baidu map SDK's Overlay: a layer of a MapView's getOverlays() list.
package com.baidu.mapapi.map;

public abstract class Overlay {
	protected final MapView mapView;

	protected Overlay(MapView mapView) {
		this.mapView = mapView;
	}
}
