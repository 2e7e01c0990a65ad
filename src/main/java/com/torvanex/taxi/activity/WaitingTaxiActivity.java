/*
 * Screen shown for an order that has a driver, with a map built the same way as in
 * WaitDriverOrder: centred on the stored coordinates, with marker and location overlays,
 * registered on the Location application object and with the location client started. It reads
 * "driverId" and "state" from the intent, shows a loading dialog and calls TaxiApi.loadGrabInfo
 * with driverId and the WaitingTaxiHandler. A state of 2 switches the buttons to a completed-order
 * view and is the only state in which the back key works.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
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
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 等待司机界面
 * 
 */

public class WaitingTaxiActivity extends Activity implements OnClickListener {

	private Button callButton;
	private Button onBoardButton;
	private Button endOrderButton;
	public LocationClient locationClient = null;
	BMapManager mapManager = null;
	MyLocationMapView mapView = null;
	LocationOverlay locationOverlay = null;
	PoiItemOverlay markerOverlay;

	/**
	 * Created in onCreate with a listener and released in onDestroy before super.onDestroy.
	 */
	ImageLoader imageLoader;
	private MapController mapController = null;
	Button locationButton;

	// 司机编号
	private String driverId;
	String driverPhone;
	// 用户当前订单状态
	private int orderState;
	List<OrderInfo> drivers = new ArrayList<OrderInfo>();
	/**
	 * 加载提示框
	 */
	Dialog loadingDialog;

	private Button backButton;
	ImageView defaultImage;
	// 页面主标题
	private TextView titleView;

	// 在地图上标出司机位置
	static void addDriverOverlay(WaitingTaxiActivity activity, PlaceInfo position) {
		// Degrees are scaled by 1e6 and cast to int, e.g. longitude 121.4737 gives 121473700; the
		// map is refreshed after this single item.
		GeoPoint point = new GeoPoint((int) (position.getLatitude() * 1e6),
				(int) (position.getLongitude() * 1e6));
		OverlayItem item = new OverlayItem(point, "覆盖物1", "");
		activity.markerOverlay.addItem(item);
		activity.mapView.refresh();
	}

	/**
	 * 界面点击事件
	 */
	@Override
	public void onClick(View v) {

		// The id checks are separate ifs, but a view has one id, so at most one branch runs per
		// click.
		if (v.getId() == R.id.btn_back) {
			finish();
		}

		// 取消订单
		if (v.getId() == R.id.btn_end_order) {
			// Only the cancel screen is started; this activity is not finished and stays
			// underneath.
			Intent intent = new Intent(WaitingTaxiActivity.this,
					CancleNewOrderActiivty.class);
			startActivity(intent);
		}
		// 呼叫司机
		if (v.getId() == R.id.btn_call) {
			// The confirmation listener gets this activity and its dialog, and is registered
			// through DialogUtils.
			final Dialog dialog = DialogUtils.showConfirmDialog(this,
					this.getString(R.string.is_call_tel));
			DialogUtils.setDialogListener(new CallDriverDialogListener(this, dialog));
		}
		// 上车
		if (v.getId() == R.id.btn_onBoard) {
			// DelayedMessageRunnable runs on a new plain thread, off the UI thread.
			new Thread(new DelayedMessageRunnable(this)).start();
		}
	}

	/**
	 * 系统返回按钮事件
	 */
	@Override
	public void onBackPressed() {
		// For any state other than 2 the back key is swallowed, because super.onBackPressed is not
		// called.
		if (orderState == 2) {
			super.onBackPressed();
		}
	}

	/**
	 * 定义消息处理接口
	 */
	Handler handler = new WaitingTaxiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mapManager may be null; onPause and onResume skip it then.
		mapManager = Location.getMapManager();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.waiting_taxi);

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
		// Stored "latitude" and "longitude" must parse as numbers, or Double.valueOf throws.
		GeoPoint p = new GeoPoint((int) (Double.valueOf(latitude) * 1e6),
				(int) (Double.valueOf(longitude) * 1e6));
		mapController.setCenter(p);
		mapController.setZoom(12);

		/**
		 * 自定义界面setting
		 */
		PopupHelper.setup(getLayoutInflater(), mapView, handler, this);

		View cacheView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
		TextView textView = (TextView) cacheView.findViewById(R.id.textcache);

		locationOverlay = new LocationOverlay(mapView, textView, this,
				Location.locationData, PopupHelper.popupOverlay);

		markerOverlay = new PoiItemOverlay(getResources().getDrawable(
				R.drawable.ico_taxi), mapView, PopupHelper.popupOverlay,
				PopupHelper.layerView, this);
		mapView.getOverlays().add(markerOverlay);
		locationOverlay.setData(Location.locationData);
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();

		// The application object's handler, map controller, map view and overlay fields, and the
		// static MyLocationMapView.handler, are overwritten with this screen's objects.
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
		option.setAddrType("all");
		option.setScanSpan(500);
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setPoiNumber(10);
		option.disableCache(true);

		locationClient.setLocOption(option);
		locationClient.start();
		mapView.refresh();

		mapView.setOnTouchListener(new TouchPassThroughListener(this));
		imageLoader = new ImageLoader(this, -1);

		imageLoader.setListener(new WaitingTaxiImageListener(this));

		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (Button) findViewById(R.id.btn_back);
		// 初始化id
		endOrderButton = (Button) findViewById(R.id.btn_end_order);
		callButton = (Button) findViewById(R.id.btn_call);
		onBoardButton = (Button) findViewById(R.id.btn_onBoard);
		defaultImage = (ImageView) findViewById(R.id.taxi_default_image);

		endOrderButton.setOnClickListener(this);
		callButton.setOnClickListener(this);
		onBoardButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// The launching intent must carry extras, since getExtras is used without a null check; a
		// missing "state" reads as 0 and a missing "driverId" as null.
		Bundle extras = getIntent().getExtras();
		driverId = extras.getString("driverId");
		orderState = extras.getInt("state");

		if (getIntent().getExtras().containsKey("state")) {
			orderState = getIntent().getExtras().getInt("state");
		}

		// 订单已完成
		if (orderState == 2) {
			// In the completed state the back button shows, the on-board button is disabled and
			// relabelled, and the end-order button is hidden but keeps its layout space.
			backButton.setVisibility(View.VISIBLE);
			// 设置按钮无效
			onBoardButton.setEnabled(false);
			onBoardButton.setText(R.string.order_complete);
			titleView.setText(R.string.order_complete);
			endOrderButton.setVisibility(View.INVISIBLE);
		}

		// 显示加载
		loadingDialog = DialogUtils.showWaitDialog(this,
				this.getString(R.string.loading_info), true);
		// The loading dialog is shown before the request is made; driverId may be null when the
		// extra is absent.
		TaxiApi.loadGrabInfo(driverId, handler);
	}

	@Override
	protected void onDestroy() {
		// The null check covers an onCreate that ended before the loader was built.
		if (imageLoader != null) {
			imageLoader.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map view is paused and the map manager stopped before super.onPause, matching the
		// order in onResume.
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

}
