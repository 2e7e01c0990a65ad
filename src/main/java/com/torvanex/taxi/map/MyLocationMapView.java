/*
 * Map view that hides the shared popup when a lift-up touch is not handled by the map itself;
 * PopupHelper.setup stores that popup here.
 */
package com.torvanex.taxi.map;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;

public class MyLocationMapView extends MapView {

	public MyLocationMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyLocationMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyLocationMapView(Context context) {
		super(context);
	}

	/**
	 * 触摸地图时隐藏的气泡
	 */
	public static PopupOverlay popupOverlay = null;

	public static Handler handler;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 地图未处理的抬起事件会隐藏气泡
		if ((!super.onTouchEvent(event))) {
			// Only ACTION_UP hides it, so drags and presses the map ignores leave the popup
			// showing until release.
			if (popupOverlay != null && event.getAction() == MotionEvent.ACTION_UP) {
				popupOverlay.hidePop();
			}
		}
		// Every touch is reported as handled.
		return true;
	}

}
