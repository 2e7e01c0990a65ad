/*
 * Shows the home screen: a Baidu map with order pins and a location layer, a timed advert carousel
 * above it, and buttons that open the other screens. onCreate wires the views, opens the advert
 * db4o container, sets up the map overlays and starts the location client. It also hands one
 * MainHandler to TaxiApi calls, the downloader, PopupHelper, MyLocationMapView and the Location
 * application object. showThumbtacks, loadAdverts, syncAdverts and showDownloadDialog depend on
 * fields that onCreate fills, so they must only run after it. onDestroy closes the container and
 * sets it to null, which turns loadAdverts into a no-op.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.Config;
import com.torvanex.taxi.advert.MarkerIcon;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.map.Location;
import com.torvanex.taxi.map.LocationOverlay;
import com.torvanex.taxi.map.MyLocationMapView;
import com.torvanex.taxi.map.PoiItemOverlay;
import com.torvanex.taxi.map.PopupHelper;
import com.torvanex.taxi.utils.AdvertDatabase;
import com.torvanex.taxi.utils.AppLogger;
import com.torvanex.taxi.utils.AppManager;
import com.torvanex.taxi.utils.BitmapDecoder;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.FileDownloader;
import com.torvanex.taxi.utils.NameComparator;
import com.torvanex.taxi.utils.NetworkUtils;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.StorageUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.ToastUtils;
import com.torvanex.taxi.utils.image.ImagePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener {

    // 图钉图片缓存
    public static Hashtable<String, Bitmap> imageCache = new Hashtable<String, Bitmap>();

    /**
     * Index 0 is the flipper's in-animation and carries the FlipAnimationListener; index 1 is the
     * out-animation.
     */
    Animation[] flipAnimations = new Animation[2];

    /**
     * The dot drawn with radio_sel. updateIndicators resets it to the first dot whenever it
     * rebuilds the row.
     */
    TextView currentIndicator;

    LinearLayout indicatorLayout;

    ViewFlipper flipper;

    /**
     * Stays null until onCreate copies the client held by the Location application object.
     */
    public LocationClient locationClient = null;

    /**
     * Comes from Location.getMapManager(). It is stopped in onPause and restarted in onResume when
     * non-null.
     */
    BMapManager mapManager = null;

    MyLocationMapView mapView = null;

    LocationOverlay locationOverlay = null;

    MapController mapController = null;

    // tu ding wei
    PoiItemOverlay thumbtackOverlay;

    /**
     * The list most recently passed to showThumbtacks; each pin's snippet is a position in this
     * list.
     */
    List<OrderInfo> thumbtackList;

    List<MarkerIcon> advertList = new ArrayList<MarkerIcon>();

    /**
     * The one handler passed to TaxiApi, FileDownloader, PopupHelper, MyLocationMapView and the
     * application object.
     */
    Handler handler = new MainHandler(this);

    /**
     * Rebuilds the dot row from scratch, one dot per flipper child. With three adverts it makes
     * three dots and only the first uses radio_sel. With no children the row becomes INVISIBLE, so
     * it keeps its space.
     */
    final void updateIndicators() {
        indicatorLayout.removeAllViews();
        if (flipper.getChildCount() > 0) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < flipper.getChildCount(); i++) { // //循环加入图片下标
            TextView dot = new TextView(this); // 代表一个下标点
            // These sizes are raw pixels, not dp.
            dot.setLayoutParams(new ViewGroup.LayoutParams(15, 15)); // 设置点的大小
            dot.setPadding(0, 0, 5, 0); // //点与点之间设置间隙
            if (i == 0) {
                dot.setBackgroundResource(R.drawable.radio_sel); // 点的背景图片
                currentIndicator = dot;
            } else {
                dot.setBackgroundResource(R.drawable.radio);
            }
            indicatorLayout.addView(dot); // //加入到布局中
        }
    }


    /**
     * Applies one option set to the shared client. onCreate passes 1000 and onResume may later
     * pass 20000; a new span takes effect through setLocOption.
     */
    private void configureLocation(int scanSpan) {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setServiceName("com.comfort.taxi.activity"); // 设置包名
        option.setPoiExtraInfo(false); // 设置是否需要POI的电话和地址等详细信息
        option.setAddrType("all"); // 设置定位AddrType
        option.setScanSpan(scanSpan); // 设置定位提取的频率
        option.setPriority(LocationClientOption.NetWorkFirst); // 设置定位的优先级
        option.setPoiNumber(10); // 最多返回POI个数
        option.disableCache(true); // 是否关闭缓存
        locationClient.setLocOption(option);
    }

    /**
     * 关闭加载图钉信息的对话框
     */
    void dismissLoadingDialog() {
        // loadingDialog is only created in onNewIntent, so it may still be null here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示下载进度对话框并开始下载新版本
     */
    void showDownloadDialog(Config updateInfo) {
        // The dialog cannot be cancelled, so it stays up while FileDownloader reports progress to
        // the handler.
        downloadDialog = new Dialog(this, R.style.defined_dialog);
        downloadDialog.setContentView(R.layout.download_apk);
        progressValueView = (TextView) downloadDialog.findViewById(R.id.tv_progressvalue);
        progressBar = (ProgressBar) downloadDialog.findViewById(R.id.progress);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        String url = updateInfo.getVersionUrl();
        // The name keeps its leading slash: for ".../files/app.apk" it becomes "/app.apk", which
        // is appended to the storage dir.
        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        // The progress views are kept in fields, not locals, so they outlive this call while the
        // download runs.
        new FileDownloader(url, StorageUtils.getAppStorageDir(), fileName, handler).start();
    }

    /**
     * Static, so it needs the activity passed in to reach the advert and map layouts.
     */
    static void hideAdverts(MainActivity activity) {
        activity.advertLayout.setVisibility(View.GONE);
        // A zero height with weight 11 lets the map fill the space
        // left by the hidden advert area.
        activity.mapLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 11.0f));
    }

    /**
     * 在地图上显示图钉
     */
    void showThumbtacks(List<OrderInfo> list) {
        // A null list leaves the map untouched. An empty list still clears the pins, the cache and
        // any popup, but it does not move the map.
        if (list != null) {
            imageCache.clear();
            thumbtackList = list;
            thumbtackOverlay.removeAll();
            if (PopupHelper.popupOverlay != null) {
                PopupHelper.popupOverlay.hidePop();
            }
            mapView.refresh();
            for (OrderInfo info : list) {
                View view = getLayoutInflater().inflate(R.layout.layer_item, null);
                // The map wants integer microdegrees: 39.915 × 1E06 = 39915000, and the cast drops
                // any fraction.
                int latitude = (int) (info.getLatitude() * 1E06);
                int longitude = (int) (info.getLongitude() * 1E06);
                GeoPoint point = new GeoPoint(latitude, longitude);
                // The snippet holds the list index. indexOf returns the first equal element, so
                // equal entries get the same index.
                OverlayItem item = new OverlayItem(point, info.getName(), String.valueOf(list.indexOf(info)));
                TextView titleView = (TextView) view.findViewById(R.id.tv_title);
                // A value of 1 gets the coupon background and 3 gets the car background. A value
                // of 2, or any other value, keeps the layout's own background.
                if (info.getSelfpreferentialId() != 2) {
                    if (info.getSelfpreferentialId() == 1) {
                        view.setBackgroundResource(R.drawable.layer_td_juan_bg);
                    } else if (info.getSelfpreferentialId() == 3) {
                        view.setBackgroundResource(R.drawable.layer_td_che_bg);
                    }
                }
                titleView.setText(info.getName());
                // 将图钉布局绘制成位图作为标记
                view.setDrawingCacheEnabled(true);
                // UNSPECIFIED specs let the view take its natural size. The layout() call that
                // follows gives it bounds, so the drawing cache has pixels to capture.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                item.setMarker(new BitmapDrawable(view.getDrawingCache()));
                // This overwrites the name passed to the constructor, so the item's title ends up
                // as the raw JSON.
                item.setTitle(info.getJson());
                thumbtackOverlay.addItem(item);
            }
            // Centers on the first pin only, at zoom 12.
            if (list.size() > 0) {
                OrderInfo first = list.get(0);
                int latitude = (int) (first.getLatitude() * 1E06);
                int longitude = (int) (first.getLongitude() * 1E06);
                GeoPoint point = new GeoPoint(latitude, longitude);
                mapController.setCenter(point);
                mapController.setZoom(12);
            }
            mapView.refresh();
            // Runs after the refresh, so pins show before any picture loads. Bad JSON or a missing
            // "mainPic" key only skips that one entry.
            for (OrderInfo info : list) {
                try {
                    ImagePaths.preloadBitmap(ImagePaths.getIconPath(new JSONObject(info.getJson()).getString("mainPic")),
                            imageCache);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从数据库读取广告并加入轮播
     */
    void loadAdverts() {
        // Does nothing once onDestroy has closed and cleared the container.
        if (db != null) {
            // A blank example object matches every stored MarkerIcon.
            ObjectSet<MarkerIcon> set = db.queryByExample(new MarkerIcon());
            advertList.clear();
            while (set.hasNext()) {
                advertList.add(set.next());
            }
            // Sorting happens before filtering, so the carousel follows NameComparator's order.
            Collections.sort(advertList, new NameComparator());
            try {
                // If the advert folder is missing, no filtering happens and every stored advert is
                // kept.
                File dir = new File(StorageUtils.getAppStorageDir() + "/advert");
                if (dir.exists()) {
                    File[] files = dir.listFiles();
                    // 去掉本地没有图片文件的广告
                    for (Iterator<MarkerIcon> iterator = advertList.iterator(); iterator.hasNext();) {
                        MarkerIcon icon = iterator.next();
                        boolean found = false;
                        for (int i = 0; i < files.length; i++) {
                            // An advert is matched to a file only when its title equals the file
                            // name exactly. The decoded bitmap is attached to the icon.
                            if (icon.getTitle().equals(files[i].getName())) {
                                icon.setBitmap(BitmapDecoder.decodeFile(files[i].getCanonicalPath()));
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            iterator.remove();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (advertList.size() > 0) {
                // The placeholder background is cleared only when at least one advert survives.
                flipper.setBackgroundDrawable(null);
                for (MarkerIcon icon : advertList) {
                    Bitmap bitmap = icon.getBitmap();
                    // The advert's index becomes the view id, and each view gets its own
                    // TabClickListener.
                    int id = icon.getIndex();
                    ImageView view = new ImageView(this);
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    view.setAdjustViewBounds(true);
                    view.setId(id);
                    view.setOnClickListener(new TabClickListener(this));
                    flipper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                updateIndicators();
            }
        }
    }

    /**
     * 将广告列表和广告数据库同步
     */
    public final void syncAdverts(List<MarkerIcon> adverts) {
        // Needs an open container, so call it only between onCreate and onDestroy. A stored icon
        // whose title appears in adverts is kept, and that entry is removed from the caller's
        // list; a stored icon whose title is absent is deleted. Example: stored {A, B} and list
        // {B, C} ends with A deleted and the list reduced to {C}, the entries not yet stored.
        List<MarkerIcon> icons =
                db.queryByExample(new MarkerIcon());
        for (MarkerIcon icon : icons) {
            boolean exist = false;
            for (Iterator<MarkerIcon> i = adverts.iterator(); i.hasNext();) {
                MarkerIcon newIcon = i.next();
                if (icon.getTitle().equals(newIcon.getTitle())) {
                    // Removing through the list and then breaking at once means the iterator is
                    // never advanced after the change, so no ConcurrentModificationException. Only
                    // the first matching title is removed.
                    adverts.remove(newIcon);
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                db.delete(icon);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of finishing; ExitDialogCallback receives the
        // dialog's answer.
        final Dialog dialog =
                DialogUtils.showConfirmDialog(this, getString(R.string.quit_app));
        DialogUtils.setDialogListener(new ExitDialogCallback(this, dialog));
    }

    RelativeLayout advertLayout;

    Dialog loadingDialog;

    @Override
    public void onClick(View v) {
        // Views are told apart by reference against the stored fields.
        if (v == personalButton) {
            startActivity(new Intent(getApplicationContext(), PersonalActivity.class));
        } else if (v == cityButton) {
            startActivity(new Intent(getApplicationContext(), ChooseCityActivity.class));
        } else if (v == nowCallButton) {
            startActivity(new Intent(getApplicationContext(), NowCallActivity.class));
        } else if (v == forwardCallButton) {
            startActivity(new Intent(getApplicationContext(), ForwardCallActivity.class));
        } else if (v == joinPrivilegeButton) {
            startActivity(new Intent(getApplicationContext(), HouseListActivity.class));
        } else if (v == locationButton) {
            // Sets the static flag before asking for a fix, then resets zoom to 12.
            Location.shouldCenterOnLocation = true;
            mapController.setZoom(12);
            locationClient.requestLocation();
            ToastUtils.show(getApplicationContext(), getString(R.string.location), Toast.LENGTH_SHORT);
            // Restores the current city's name on the button and copies current_city_id into
            // city_id.
            cityButton.setText(PrefUtils.getString(getApplicationContext(), "location_current_city"));
            PrefUtils.putValue(this, "city_id",
                    PrefUtils.getInt(this, "current_city_id"), 0);
        } else if (v == closeButton) {
            // The close icon does no work here; it posts message 4 to the handler.
            handler.sendEmptyMessage(4);
        }
    }

    Button personalButton;

    Button cityButton;

    Button nowCallButton;

    Button forwardCallButton;

    Button joinPrivilegeButton;

    ImageView closeButton;

    Button locationButton;

    ObjectContainer db;

    RelativeLayout mapLayout;

    Dialog downloadDialog;

    ProgressBar progressBar;

    TextView progressValueView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 获取地图管理器
        mapManager = Location.getMapManager();
        super.onCreate(savedInstanceState);

        // Registers this activity with the shared AppManager stack.
        AppManager.getInstance().pushActivity(this);
        setContentView(R.layout.main);

        // API 12 及以上
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            setTheme(android.R.style.Theme_Holo_Light);
        }

        advertLayout = (RelativeLayout) this.findViewById(R.id.rl_advert);
        flipper = (ViewFlipper) this.findViewById(R.id.flipper);
        indicatorLayout = (LinearLayout) this.findViewById(R.id.mNumLayout);
        mapLayout = (RelativeLayout) this.findViewById(R.id.rl_map);
        personalButton = (Button) this.findViewById(R.id.btn_personal);
        cityButton = (Button) this.findViewById(R.id.btn_city);
        String cityName = PrefUtils.getString(getApplicationContext(), "location_city");
        if (cityName.equals("")) {
            cityButton.setText(getString(R.string.location));
        } else {
            cityButton.setText(cityName);
            if (cityName != null) {
                if (cityName.contains(getString(R.string.city))) {
                    // Keeps only the text before the first occurrence of the city suffix: with
                    // suffix "C", "NorthC" becomes "North".
                    cityName = cityName.substring(0, cityName.indexOf(getString(R.string.city)));
                }
                if (handler != null) {
                    // The city info request reports back to the handler.
                    TaxiApi.loadCityInfo(this, cityName, handler);
                }
            }

        }
        nowCallButton = (Button) this.findViewById(R.id.btn_n_car);
        forwardCallButton = (Button) this.findViewById(R.id.btn_y_car);
        joinPrivilegeButton = (Button) this.findViewById(R.id.btn_join_privilege);
        closeButton = (ImageView) this.findViewById(R.id.ib_close);
        closeButton.setOnClickListener(this);
        mapView = (MyLocationMapView) this.findViewById(R.id.bmapsView);
        locationButton = (Button) this.findViewById(R.id.btn_location);
        // 初始化MapView
        mapController = mapView.getController();
        mapView.setBuiltInZoomControls(false); // 不启用内置的缩放控件
        mapView.getController().enableClick(true);
        // Default center of 39.915, 116.404 in microdegrees, used until a location fix arrives.
        GeoPoint point = new GeoPoint(39915000, 116404000);
        mapController.setCenter(point);// 设置地图中心点
        mapController.setZoom(12); // 设置地图zoom级别
        // This must run before the overlays are built, because they read PopupHelper.popupOverlay
        // and PopupHelper.layerView.
        PopupHelper.setup(getLayoutInflater(), mapView, handler, this);

        personalButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        nowCallButton.setOnClickListener(this);
        forwardCallButton.setOnClickListener(this);
        joinPrivilegeButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);
        // 初始化数据库连接
        getApplicationContext();
        // The container opened here is closed in onDestroy.
        db = new AdvertDatabase().openContainer();

        flipAnimations[0] = AnimationUtils.loadAnimation(this, R.anim.left_in);
        flipAnimations[1] = AnimationUtils.loadAnimation(this, R.anim.left_out);

        // The flipper advances every 3000 ms.
        flipper.setFlipInterval(3000); // 设置循环播放间隔

        flipAnimations[0].setAnimationListener(new FlipAnimationListener(this));
        flipper.setInAnimation(flipAnimations[0]);
        flipper.setOutAnimation(flipAnimations[1]);
        // At this point the dots reflect only the children the layout gave the flipper.
        // loadAdverts rebuilds them later.
        updateIndicators();

        flipper.startFlipping();
        // A fresh Handler on the main thread runs RefreshRunnable once, 3 s from now.
        new Handler().postDelayed(new RefreshRunnable(this), 3000);

        // 自定义覆盖物

        View cacheView = getLayoutInflater().inflate(R.layout.custom_text_view, null);
        TextView cache = (TextView) cacheView.findViewById(R.id.textcache);
        // The cached TextView from custom_text_view is passed to the location layer together with
        // the shared location data and popup.
        locationOverlay = new LocationOverlay(mapView, cache, this, Location.locationData, PopupHelper.popupOverlay); // 添加定位图层

        thumbtackOverlay = new PoiItemOverlay(getResources().getDrawable(R.drawable.mark), mapView,
                PopupHelper.popupOverlay, PopupHelper.layerView, this); // 图钉图层

        // Overlays are added in this order: thumbtacks first, then the location layer.
        mapView.getOverlays().add(thumbtackOverlay); // 添加图钉图层

        locationOverlay.setData(Location.locationData);// 设置locationdata数据
        mapView.getOverlays().add(locationOverlay); // 覆盖物加入后显示
        locationOverlay.enableCompass(); // 开启指南针

        // The client belongs to the application object. This screen's handler, controller, map
        // view and overlay are stored there too.
        locationClient = ((Location) this.getApplication()).locationClient; // 获取Location
        // 类保存的locationClient
        ((Location) this.getApplication()).handler = handler;
        ((Location) this.getApplication()).mapController = mapController;
        ((Location) this.getApplication()).mapView = mapView;
        ((Location) this.getApplication()).locationOverlay = locationOverlay;
        MyLocationMapView.handler = handler;

        // 配置定位
        configureLocation(1000);

        // The same counter is reset to 0 again in onDestroy.
        PrefUtils.putValue(this, "location_potion_times", 0, 0);

        // Started only after configureLocation(1000), so the first scans use that option.
        locationClient.start(); // 启动客户端
        mapView.refresh(); // 刷新
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.net_error), Toast.LENGTH_LONG);
        }
        // The latest-version check replies through the handler.
        TaxiApi.loadLastVersion(handler);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed first, then the container is closed and nulled so later db
        // guards see null.
        mapView.destroy();

        if (db != null) {
            db.close();
            db = null;
        }
        PrefUtils.putValue(this, "location_potion_times", 0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only an intent whose extras carry resultCode 20 reloads the screen. getInt gives 0 when
        // the key is absent.
        if (null != intent && null != intent.getExtras()
                && intent.getExtras().getInt("resultCode") == 20) {
            int cityId = PrefUtils.getInt(getApplicationContext(), "city_id");
            String cityName = PrefUtils.getString(getApplicationContext(), "location_city");
            cityButton.setText(cityName);
            // Opens the dialog that dismissLoadingDialog closes, then requests the pins for the
            // stored city id.
            loadingDialog = DialogUtils.showWaitDialog(this, getString(R.string.loading_thumbtack_info), true);
            TaxiApi.loadCommunityList(this, cityId, handler);
        }
    }

    @Override
    protected void onPause() {
        // Any exception while pausing, including from super.onPause or the map manager, is printed
        // and swallowed.
        try {
            super.onPause();
            mapView.onPause();
            if (mapManager != null) {
                mapManager.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() { // MapView生命周期与Activity同步。
        // The map view and manager resume before super.onResume.
        mapView.onResume();
        if (null != mapManager) {
            mapManager.start();
        }
        if (null != locationClient) {
            LocationClientOption option = locationClient.getLocOption();
            // Switches to a 20000 ms span only when the current span is between 1 and 999 ms. The
            // 1000 set in onCreate does not meet this condition.
            if (option.getScanSpan() < 1000 && option.getScanSpan() != 0) {
                AppLogger.logDebug("loactionMap", "====set location  ===" + option.getScanSpan());
                configureLocation(20000);
            }
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view's state rides in the same bundle and is read back in
        // onRestoreInstanceState.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
