/*
 * One-call setup that inflates the shared popup layout and creates the popup overlay, whose clicks
 * go to PopupClickHandler, then shares it with MyLocationMapView. Each call replaces both static
 * fields.
 */
package com.torvanex.taxi.map;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.torvanex.taxi.R;

/**
 * PopupHelper
 * POI点击浮层弹出帮助类　　
 * 默认布局 ：　layer_details
 * handler 参数可为空，但是将不会响应气泡点击事件
 * 创建的气泡同时保存在MyLocationMapView中，触摸地图时隐藏
 */
public final class PopupHelper {
	public static View layerView = null;
	public static PopupOverlay popupOverlay = null;
	public static void setup(LayoutInflater inflater, MapView mapView, Handler handler, Context context) {
		layerView = inflater.inflate(R.layout.layer_details, null);
		// A null handler is accepted; clicks then send no message.
		popupOverlay = new PopupOverlay(mapView,new PopupClickHandler(context,handler));
		
		//回写给mylocationMapView用于弹出时被隐掉，
		MyLocationMapView.popupOverlay = popupOverlay;
	}
}
