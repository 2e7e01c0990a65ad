/*
 * Application subclass holding the state that the map classes share: the static latest
 * LocationData, a centre-once flag and the application context, plus instance references to the
 * map view, controller, overlay and handler that the listener reads. onCreate builds the location
 * client with its listener and sets appContext before creating the map manager and scheduling the
 * usage-report alarm. saveLocationInfo receives each fix's city and address from the listener,
 * stores them in preferences and signals the handler when the city changes.
 */
package com.torvanex.taxi.map;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.torvanex.taxi.scheduledtask.TaskScheduler;
import com.torvanex.taxi.utils.AppLogger;
import com.torvanex.taxi.utils.CrashHandler;
import com.torvanex.taxi.utils.PrefUtils;

/**
 * 全局应用类，保存定位和地图相关的共享数据
 */
public class Location extends Application {

	/**
	 * 日志TAG
	 */
	public static String logTag = "LocTestDemo";

	/**
	 * 所在的应用程序，全局的上下文信息
	 */
	public static Context appContext;

	/**
	 * 存放最新的位置信息，刷新显示
	 */
	public static LocationData locationData = new LocationData();

	/**
	 * 是否应该居中
	 */
	public static boolean shouldCenterOnLocation = false;

	/**
	 * 定位
	 */
	public LocationClient locationClient = null;
	/**
	 * 定位监听
	 */
	public MyLocationListener locationListener = new MyLocationListener(this);

	/**
	 * 震动提示
	 */
	public Vibrator vibrator;

	/**
	 * 主线程使用的消息处理器
	 */
	public Handler handler;

	/**
	 * 地图页面
	 */
	public MapView mapView;

	/**
	 * 地图控制
	 */
	public MapController mapController;

	/**
	 * 位置管理器
	 */
	public LocationOverlay locationOverlay;

	/**
	 * 地址变化提示通知
	 */
	public VibrateNotifyListener notifyListener = null;

	/**
	 * 地图管理器
	 */
	private static BMapManager mapManager = null;

	/**
	 * 返回地图管理器
	 */
	public static BMapManager getMapManager() {
		// The manager is created lazily from appContext only if none exists; onCreate also creates
		// one, so after startup this returns that instance.
		if (mapManager == null) {
			mapManager = new BMapManager(appContext);
			mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		}
		return mapManager;
	}

	public final void saveLocationInfo(String city, String address, String district) {
		try {
			// An empty city skips every write, including the address; a null city throws
			// NullPointerException, which the catch below absorbs.
			if (!city.equals("")) {
				PrefUtils.putValue(getApplicationContext(),
						"location_details_address", address, 1);
				String cityName = PrefUtils.getString(
						getApplicationContext(), "location_city");
				AppLogger.logDebug("tricker", "baidu locate cityName="
						+ cityName);
				// City, current city and district are written only on a change, e.g. stored "A"
				// and new "A" updates just the address.
				if (!cityName.equals(city)) {
					// location_city
					PrefUtils.putValue(getApplicationContext(),
							"location_city", city, 1);
					// location_current_city
					PrefUtils.putValue(getApplicationContext(),
							"location_current_city", city, 1);
					PrefUtils.putValue(getApplicationContext(),
							"location_district", district, 1);
					if (handler != null) {
						// Message 2 tells the handler that the city changed; with no handler
						// attached the prefs are still written.
						handler.sendEmptyMessage(2);
					}

				}
			}
		} catch (Exception e) {
			// Any exception here is swallowed so a location callback never fails because of
			// storage.
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate() {

		super.onCreate();
		// 初始化定位
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		// The first fix after start recentres the map; the listener clears the flag afterwards.
		shouldCenterOnLocation = true;
		// Must be set before the map manager is created and before scheduling, since TaskScheduler
		// reads Location.appContext.
		appContext = getApplicationContext();
		mapManager = new BMapManager(appContext);
		// Creating the manager here replaces any instance made lazily by getMapManager.
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
				// 注册crashHandler
		CrashHandler.getInstance().init(this);

		// set the scheduled task to report usage
		TaskScheduler.getInstance().scheduleRepeatingAction("action_report_usage");
		AppLogger.logDebug("reportLog", "=====add task====");
	}

}
