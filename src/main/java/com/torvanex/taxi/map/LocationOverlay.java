/*
 * My-location overlay that, when the location marker is tapped, fills the given address TextView
 * with the address last stored by saveLocationInfo and shows it as a popup bitmap at the held
 * LocationData's position.
 */
package com.torvanex.taxi.map;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.ViewUtil;

public final class LocationOverlay extends MyLocationOverlay {

	private TextView addressView;
	private Context context;
	private LocationData locationData;
	private PopupOverlay popupOverlay;

	public LocationOverlay(MapView mapView, TextView addressView,
			Context context, LocationData locationData,
			PopupOverlay popupOverlay) {
		super(mapView);
		this.addressView = addressView;
		this.context = context;
		this.locationData = locationData;
		this.popupOverlay = popupOverlay;

	}

	/**
	 * 自定义定位图的响应，使处理气泡
	 */
	@Override
	protected final boolean dispatchTap() {
		// 此处修改地址位置信息

		addressView.setBackgroundResource(R.drawable.location);
		// The text is set before the view is rendered to a bitmap; coordinates go from degrees to
		// integer microdegrees, e.g. 39.915 × 1e6 = 39915000.
		addressView.setText(PrefUtils.getString(context,
				"location_details_address"));
		// 在当前位置弹出地址气泡
		popupOverlay.showPopup(ViewUtil.viewToBitmap(addressView), new GeoPoint(
				(int) (locationData.latitude * 1e6),
				(int) (locationData.longitude * 1e6)), 8);
		// Index -1 marks the popup as not a POI, so PopupClickHandler sends nothing when it is
		// clicked.
		PrefUtils.putValue(context, "index", -1, 0);
		// Returning true consumes the tap.
		return true;
	}
}
