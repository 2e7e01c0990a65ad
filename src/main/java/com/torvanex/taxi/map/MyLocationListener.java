/*
 * Receives location fixes and pushes them through the app: copies each fix into the shared
 * LocationData, updates the overlay and refreshes the map, recentres once when flagged, saves
 * coordinates, passes city and address to saveLocationInfo, and lengthens the scan interval after
 * repeated short-interval fixes. It reads the app's locationOverlay, mapView, mapController and
 * locationClient, so those must be set before fixes arrive.
 */
package com.torvanex.taxi.map;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torvanex.taxi.utils.PrefUtils;

public final class MyLocationListener implements BDLocationListener {

	final Location app;

	public MyLocationListener(Location app) {
		this.app = app;
	}

	@Override
	public final void onReceivePoi(BDLocation poiLocation) {
		// 接收POI信息，结果未使用
		if (poiLocation == null) {
			return;
		}
		poiLocation.getLocType();
		poiLocation.hasPoi();

	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		if (location != null) {
			if (location.getLocType() != BDLocation.TypeGpsLocation) {
				location.getLocType();
			}
			// A null fix is ignored entirely.
			Location.locationData.latitude = location.getLatitude();
			Location.locationData.longitude = location.getLongitude();

			// The fix radius becomes the accuracy and its direction the heading.
			Location.locationData.accuracy = location.getRadius();
			Location.locationData.direction = location.getDerect();
			// 更新定位数据
			app.locationOverlay.setData(Location.locationData);
			// 更新图层数据执行刷新后生效
			try {
				// A map without overlays stops here, so that fix is not centred, saved or counted.
				if (app.mapView.getOverlays() == null) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			app.mapView.refresh();
			// 需要时把地图移到当前位置
			if (Location.shouldCenterOnLocation) {
				app.mapController
						.animateTo(new GeoPoint(
								(int) (Location.locationData.latitude * 1e6),
								(int) (Location.locationData.longitude * 1e6)));
			}
			// Cleared on every fix that gets this far, so recentring happens at most once per time
			// the flag is set.
			Location.shouldCenterOnLocation = false;
			PrefUtils.putValue(app.getApplicationContext(), "longitude",
					Location.locationData.longitude, 1);
			PrefUtils.putValue(app.getApplicationContext(), "latitude",
					Location.locationData.latitude, 1);
			// 网络定位成功时取地址，否则使用提示文字
			String address = location.getLocType() == BDLocation.TypeNetWorkLocation ? location
					.getAddrStr() : "定位失败";
			// Only network fixes supply a real address and district; other fix types get the
			// placeholder texts, while the city still comes from the fix.
			String district = location.getLocType() == BDLocation.TypeNetWorkLocation ? location
					.getDistrict() : "起始地址未定位到";
			app.saveLocationInfo(location.getCity(), address, district);
			LocationClientOption locationOption = app.locationClient
					.getLocOption();
			// Only spans from 1000 to 19999 ms are counted, e.g. at 5000 ms the fifth fix sets
			// 20000 and resets the count; later fixes then fail the upper bound and skip this
			// block.
			if (locationOption.getScanSpan()>= 1000 && locationOption.getScanSpan()<20000) {
					int repositionTimes = PrefUtils.getInt(Location.appContext,
							"location_potion_times");
					repositionTimes = repositionTimes + 1;
					PrefUtils.putValue(Location.appContext, "location_potion_times",
							repositionTimes, 0);
					Log.d("loactionMap", "====location  count ===" + repositionTimes);
					// The counter lives in preferences, so counts carry across calls until it
					// reaches five.
					if (repositionTimes >= 5) {
						locationOption.setScanSpan(20000);
						PrefUtils.putValue(Location.appContext,
								"location_potion_times", 0, 0);
					}
				 
			}
			Log.d("loactionMap", "====location  back ===" + locationOption.getScanSpan());
		}
	}

}
