/*
 * Screen shown while a placed order waits for drivers. onCreate centres a map on the stored
 * coordinates and adds a taxi marker overlay and the user location overlay. It registers its views
 * and handler on the Location application object and MyLocationMapView, starts the location client
 * and fills the bottom bar with two text views. It then starts two timers, one polling driver
 * locations every 5 seconds and one ticking a countdown every second, and both are cancelled in
 * onDestroy.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.advert.PlaceInfo;
import com.torvanex.taxi.map.LocationOverlay;
import com.torvanex.taxi.map.Location;
import com.torvanex.taxi.map.MyLocationMapView;
import com.torvanex.taxi.map.PoiItemOverlay;
import com.torvanex.taxi.map.PopupHelper;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WaitDriverOrder extends Activity {

	/**
	 * Taken from the Location application object rather than created here, so the options set in
	 * onCreate change that shared client.
	 */
	public LocationClient locationClient = null;
	BMapManager mapManager = null;
	MyLocationMapView mapView = null;
	LocationOverlay locationOverlay = null;
	PoiItemOverlay markerOverlay;

	private MapController mapController = null;
	Button locationButton;
	TextView countdownView;
	TextView driverCountView;
	// 当前下单信息
	long orderId;
	// 司机列表
	List<OrderInfo> drivers = new ArrayList<OrderInfo>();
	private LinearLayout bottomBar;
	int countdownSeconds=60;
	/**
	 * Each Timer runs its task on its own background thread, not the UI thread; both are created
	 * in onCreate and cancelled in onDestroy.
	 */
	Timer pollTimer;
	Timer countdownTimer;

	// 在地图上标出司机位置
	static void addDriverOverlays(WaitDriverOrder activity, List<PlaceInfo> positions) {
		// Each position becomes an integer GeoPoint in millionths of a degree, e.g. latitude
		// 31.2304 gives 31230400, with the cast truncating toward zero. The map is refreshed once
		// after all items are added.
		for (PlaceInfo position : positions) {
			GeoPoint point = new GeoPoint((int) (position.getLatitude() * 1e6),
					(int) (position.getLongitude() * 1e6));
			OverlayItem item = new OverlayItem(point, "覆盖物1", "");
			activity.markerOverlay.addItem(item);
		}
		activity.mapView.refresh();
	}

	/**
	 * The body is empty and super is not called, so the back key never leaves this screen; rl_back
	 * is also hidden in onCreate.
	 */
	@Override
	public void onBackPressed() {
		// 抢单时不允许手动退出

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mapManager may be null; onPause and onResume check for that before using it.
		mapManager = Location.getMapManager();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wait_driver_order);
		mapView = (MyLocationMapView) findViewById(R.id.bmapsView);
		mapView = (MyLocationMapView) findViewById(R.id.bmapsView);

		locationButton = (Button) findViewById(R.id.btn_location);

		mapController = mapView.getController();
		mapView.setBuiltInZoomControls(false);
		mapView.getController().enableClick(true);

		/**
		 * 设置中心点
		 */

		String longitude = PrefUtils.getString(this, "longitude");
		String latitude = PrefUtils.getString(this, "latitude");
		// Requires stored "latitude" and "longitude" strings that parse as numbers; Double.valueOf
		// throws on null or unparsable text.
		GeoPoint p = new GeoPoint((int) (Double.valueOf(latitude) * 1e6),
				(int) (Double.valueOf(longitude) * 1e6));
		mapController.setCenter(p);
		mapController.setZoom(12);

		// Both overlays below read PopupHelper.popupOverlay, and the marker overlay also
		// PopupHelper.layerView, after this setup call.
		PopupHelper.setup(getLayoutInflater(), mapView, handler, this);

		// The inflated view is never attached; only its textcache TextView is handed to the
		// location overlay.
		View cacheView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		TextView textView = (TextView) cacheView.findViewById(R.id.textcache);

		locationOverlay = new LocationOverlay(mapView, textView, this,
				Location.locationData, PopupHelper.popupOverlay);

		markerOverlay = new PoiItemOverlay(getResources().getDrawable(
				R.drawable.ico_taxi), mapView, PopupHelper.popupOverlay,
				PopupHelper.layerView, this);
		// The marker overlay is added first, so the location overlay comes after it in the overlay
		// list.
		mapView.getOverlays().add(markerOverlay);
		locationOverlay.setData(Location.locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		// The application object's handler, map controller, map view and location overlay fields,
		// and the static MyLocationMapView.handler, are overwritten with this screen's objects.
		locationClient = ((Location) getApplication()).locationClient;

		((Location) getApplication()).handler = handler;
		((Location) getApplication()).mapController = mapController;
		((Location) getApplication()).mapView = mapView;
		((Location) getApplication()).locationOverlay = locationOverlay;

		MyLocationMapView.handler = handler;
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// GPS打开？
		option.setCoorType("bd09ll");
		option.setServiceName("com.comfort.taxi.activity");
		option.setPoiExtraInfo(false);
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setScanSpan(500);// 设置发起请求时间间隔
		option.setPriority(LocationClientOption.NetWorkFirst);// 设置定位优先级之网络优先
		option.setPoiNumber(10);// 最多返回POI个数
		option.disableCache(true);

		locationClient.setLocOption(option);
		// The client is started only after its options are set, so its requests use them.
		locationClient.start();
		mapView.refresh();

		findViewById(R.id.rl_back).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("等待司机抢单");

		findViewById(R.id.rl_home).setVisibility(View.INVISIBLE);

		// These three buttons are removed with GONE so the two text views added below share the
		// bar.
		findViewById(R.id.btn_n_car).setVisibility(View.GONE);
		findViewById(R.id.btn_y_car).setVisibility(View.GONE);
		findViewById(R.id.btn_join_privilege).setVisibility(View.GONE);
		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar_ll);

		driverCountView = new TextView(this);
		countdownView = new TextView(this);
		// One LayoutParams with weight 1 and a 30 pixel left margin is shared by both text views,
		// so they split the bar's spare width equally.
		android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		param.leftMargin = 30;
		driverCountView.setLayoutParams(param);
		driverCountView.setTextColor(Color.BLACK);
		driverCountView.setTextSize(15);
		driverCountView.setText("已推送0辆");
		countdownView.setLayoutParams(param);
		countdownView.setTextColor(Color.BLACK);
		countdownView.setTextSize(15);
		countdownView.setText("还需等待90秒");
		bottomBar.addView(driverCountView);
		bottomBar.addView(countdownView);
		// orderId comes from the "orderId" preference, not from the intent.
		orderId = PrefUtils.getLong(getApplicationContext(), "orderId");

		TaxiApi.loadDriverLocation(this, handler);

		// 推送司机个数
		int driverCount = getIntent().getIntExtra("driver_count_by_order_id", 0);
		// The count comes from the extra NowCallHandler sets, defaulting to 0. As a message with
		// what 3, it is handled on the handler's looper after onCreate returns.
		handler.obtainMessage(3, driverCount)
				.sendToTarget();

		countdownTimer = new Timer();
		pollTimer = new Timer();
		DriverLocationTask driverLocationTask = new DriverLocationTask(this);
		// param 1：TimerTask对象，即定义好的定时器查询代码
		// param 2：long delay，启动线程后，延迟多少毫秒再开始启动扫描任务
		// param 3：long
		// period，本次扫描任务结束后，间隔多少毫时再进行下次扫描任务，也即执行的间隔
		
		pollTimer.schedule(driverLocationTask, 0, 5000);
		// 倒计时
		CountdownTask countdownTask = new CountdownTask(this);
		// Both schedules start with zero delay, so the first poll and the first tick run as soon
		// as their timer threads start; after that the poll repeats every 5000 ms and the tick
		// every 1000 ms.
		countdownTimer.schedule(countdownTask, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Timer.cancel stops later runs of the scheduled tasks but does not interrupt one already
		// running.
		countdownTimer.cancel();
		pollTimer.cancel();
	}

	@Override
	protected void onPause() {
		// The map view is paused and the map manager stopped before super.onPause; onResume
		// restarts them in the same order before super.onResume.
		mapView.onPause();
		if (mapManager != null) {
			// 关闭相关服务
			mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		if (mapManager != null) {
			mapManager.start();
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * Field initializers run when the activity object is built, before onCreate, so this handler
	 * already exists when onCreate hands it out, even though it is declared last.
	 */
	Handler handler = new WaitDriverOrderHandler(this);
}
