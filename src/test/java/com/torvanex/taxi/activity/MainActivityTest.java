/*
 * Tests the map home screen. A location fix from LocationClient sets the city, stores the address
 * and coordinates, and loads that city's pins. Tapping a pin opens its popup, and the popup opens
 * the details screen. Other tests cover recentring from the locate button, hiding the adverts, the
 * update offer with download and install, the back-to-quit dialog, a failed pin load, an unknown
 * city, and slowing down location updates. Messages sent straight to a.handler act as server
 * replies, with what 0 for the pin load and 9 for the version check.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.advert.Config;
import com.torvanex.taxi.map.PopupHelper;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.image.ImagePaths;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(TaxiTestRunner.class)
public class MainActivityTest {

	/** A network fix, as the device would give it. */
	private static BDLocation fix(double lat, double lng, String city, String address) {
		// A network fix carries its own address, and the district is the same for every fix.
		BDLocation fix = new BDLocation();
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setCity(city);
		fix.setDistrict("示例区");
		fix.setAddrStr(address);
		fix.setLocType(BDLocation.TypeNetWorkLocation);
		return fix;
	}

	private static void assertCentre(double lat, double lng, GeoPoint centre) {
		// GeoPoint holds millionths of a degree, and the expected value goes through the same
		// truncating cast.
		assertEquals((int) (lat * 1e6), centre.getLatitudeE6());
		assertEquals((int) (lng * 1e6), centre.getLongitudeE6());
	}

	private static MainActivity start() {
		TestSupport.server();
		// The server is ready before setup, because creating the activity already sends requests.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** The update offer that every start asks the server for (version 2 > 1). */
	private static AlertDialog updateOffer() throws Exception {
		TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Lets every start's version check answer here, not in a later test. */
	@After
	public void settle() throws Exception {
		// Clears the fix so the next test starts without one, then waits for this start's update
		// offer.
		LocationClient.setCurrentFix(null);
		updateOffer();
	}

	@Test
	public void fixLocatesCityLoadsPinsAndPopupOpensDetails() throws Exception {
		LocationClient.setCurrentFix(fix(39.93, 116.45, "北京市", "北京市朝阳区示例路8号"));
		MainActivity a = start();
		assertEquals("北京市朝阳区示例路8号", PrefUtils.getString(a, "location_details_address"));
		// The coordinates are stored as strings, written the way a double prints.
		assertEquals("39.93", PrefUtils.getString(a, "latitude"));
		assertEquals("116.45", PrefUtils.getString(a, "longitude"));
		assertEquals("北京市", PrefUtils.getString(a, "location_city"));
		assertEquals("北京市", a.cityButton.getText().toString());

		TestSupport.waitFor(() -> a.thumbtackOverlay.size() == 3);
		// Centred on the first pin.
		assertCentre(39.996, 116.47, a.mapController.getCenter());
		assertEquals(12f, a.mapController.getZoom(), 0f);
		// Beijing gets id 1 both as the chosen city and as the located city.
		assertEquals(1, PrefUtils.getInt(a, "city_id"));
		assertEquals(1, PrefUtils.getInt(a, "current_city_id"));
		assertFalse(a.loadingDialog.isShowing());
		String icon = ImagePaths.getIconPath("blue.png");
		// Pin icons go into a static cache. The assertSame below shows that the popup reuses that
		// very bitmap.
		TestSupport.waitFor(() -> MainActivity.imageCache.containsKey(icon));

		// Index 1 is the second pin, which is community 2.
		a.thumbtackOverlay.performTap(1);
		assertTrue(PopupHelper.popupOverlay.isShowing());
		View popup = PopupHelper.layerView;
		assertEquals("中关村示例公寓", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
		assertEquals("52000", ((TextView) popup.findViewById(R.id.tv_price)).getText().toString());
		assertSame(MainActivity.imageCache.get(icon),
				((BitmapDrawable) popup.findViewById(R.id.iv_icon).getBackground()).getBitmap());

		PopupHelper.popupOverlay.performClick();
		// Idling runs the work the click posted, which starts the details screen.
		shadowOf(Looper.getMainLooper()).idle();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(HousesDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(2, details.getIntExtra("id", -1));
	}

	@Test
	public void locateRecentresAndResetsCity_closeHidesAdverts() throws Exception {
		LocationClient.setCurrentFix(fix(39.93, 116.45, "北京市", "北京市朝阳区示例路8号"));
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class);
		TestSupport.server();
		MainActivity a = c.setup().get();
		TestSupport.waitFor(() -> a.thumbtackOverlay.size() == 3);
		// The user chooses Shanghai, as ChooseCityActivity hands it back.
		PrefUtils.putValue(a, "city_id", 2, 0);
		PrefUtils.putValue(a, "location_city", "上海", 1);
		// resultCode 20 in the new intent makes the screen reload pins for the stored city.
		c.newIntent(new Intent().putExtra("resultCode", 20));
		TestSupport.waitFor(() -> a.thumbtackOverlay.size() == 1);
		assertEquals("上海", a.cityButton.getText().toString());

		LocationClient.setCurrentFix(fix(39.95, 116.30, "北京市", "北京市海淀区示例路9号"));
		// The locate button recentres on the current fix and resets the city to the fix's city, id
		// 1, replacing Shanghai.
		a.locationButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertCentre(39.95, 116.30, a.mapController.getCenter());
		assertEquals("北京市", a.cityButton.getText().toString());
		assertEquals(1, PrefUtils.getInt(a, "city_id"));

		a.closeButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, a.advertLayout.getVisibility());
		LinearLayout.LayoutParams map = (LinearLayout.LayoutParams) a.mapLayout.getLayoutParams();
		// The adverts are gone, and the map gets height 0 with weight 11, so it takes the space
		// freed in its LinearLayout.
		assertEquals(0, map.height);
		assertEquals(11f, map.weight, 0f);
	}

	@Test
	public void newerVersionOffersUpdateThatDownloadsAndInstalls() throws Exception {
		MainActivity a = start();
		AlertDialog offer = updateOffer();
		// The stand-in's version has updateType 1: the user may put it off.
		assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// Accepting the offer downloads the file off the main thread, so the test waits for the
		// install intent.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(100, a.progressBar.getProgress());
		assertTrue(a.progressValueView.getText().toString().endsWith("100%"));
		assertFalse(a.downloadDialog.isShowing());
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the downloaded file, which is not empty.
		assertTrue(new File(install.getData().getPath()).length() > 0);
		// The screen finishes after handing the install to the system.
		assertTrue(a.isFinishing());
	}

	@Test
	public void backAsksToQuit() throws Exception {
		MainActivity a = start();
		// The offer is dismissed so that the quit dialog becomes the latest dialog.
		updateOffer().dismiss();
		a.onBackPressed();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.quit_app),
				((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
		// Answering no closes the dialog and keeps the screen open.
		ask.findViewById(R.id.btn_no).performClick();
		assertFalse(ask.isShowing());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertTrue(a.isFinishing());
	}

	/**
	 * Builds the Config that a version-check reply carries.
	 */
	private static Config version(int code, String url, int updateType) {
		Config c = new Config();
		c.setVersion(code);
		c.setVersionUrl(url);
		c.setUpdateType(updateType);
		return c;
	}

	@Test
	public void updateOfferRulesAndFailedDownload() throws Exception {
		MainActivity a = start();
		AlertDialog served = updateOffer();
		served.dismiss();
		String missing = TestSupport.server().url() + "/missing/taxi.apk";
		// Not offered: no version, the installed version, or no download address.
		a.handler.obtainMessage(9, Boolean.FALSE).sendToTarget();
		a.handler.obtainMessage(9, version(1, missing, 1)).sendToTarget();
		a.handler.obtainMessage(9, version(2, "", 1)).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog is still the one from the start, so none of the three cases opened an
		// offer.
		assertSame(served, ShadowAlertDialog.getLatestAlertDialog());
		// updateType 0: a forced update, no way to put it off.
		a.handler.obtainMessage(9, version(2, missing, 0)).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(served, forced);
		assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		Button ok = forced.getButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(a.getString(R.string.suredown), ok.getText().toString());
		// The download from the missing address fails, so the screen shows updatefail and finishes
		// without an install intent.
		ok.performClick();
		TestSupport.waitFor(a::isFinishing);
		assertEquals(a.getString(R.string.updatefail), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(a).peekNextStartedActivity() == null);
	}

	@Test
	public void failedPinLoadKeepsPinsAndSaysSo() throws Exception {
		LocationClient.setCurrentFix(fix(39.93, 116.45, "北京市", "北京市朝阳区示例路8号"));
		MainActivity a = start();
		TestSupport.waitFor(() -> a.thumbtackOverlay.size() == 3);
		// The dialog is shown again so that the failure can be seen to dismiss it.
		a.loadingDialog = DialogUtils.showWaitDialog(a, a.getString(R.string.loading_thumbtack_info), true);
		a.handler.obtainMessage(0, Boolean.FALSE).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.loadingDialog.isShowing());
		assertEquals(a.getString(R.string.loading_thumbtack_info_error), ShadowToast.getTextOfLatestToast());
		// The pins from the earlier successful load are kept.
		assertEquals(3, a.thumbtackOverlay.size());
	}

	private static void deliver(MainActivity a, BDLocation fix) {
		LocationClient.setCurrentFix(fix);
		// requestLocation hands the current fix to the screen's listener, and idling runs that
		// callback.
		a.locationClient.requestLocation();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unknownCityLoadsNothing_laterFixesStoredWithoutRecentring() throws Exception {
		LocationClient.setCurrentFix(fix(30.27, 120.15, "杭州市", "杭州市西湖区示例路1号"));
		MainActivity a = start();
		assertCentre(30.27, 120.15, a.mapController.getCenter());
		// The server knows no such city: no city id, no loading, no pins.
		TestSupport.waitFor(() -> PrefUtils.getInt(a, "current_city_id") == 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-1, PrefUtils.getInt(a, "city_id"));
		assertEquals("杭州市", a.cityButton.getText().toString());
		assertTrue(a.loadingDialog == null);
		assertEquals(0, a.thumbtackOverlay.size());

		// A later satellite fix: stored with the placeholder address, the map stays, city kept.
		BDLocation gps = fix(30.30, 120.10, "杭州市", "ignored");
		gps.setLocType(BDLocation.TypeGpsLocation);
		deliver(a, gps);
		assertCentre(30.27, 120.15, a.mapController.getCenter());
		// The latitude 30.30 is stored as "30.3", the way the double prints.
		assertEquals("30.3", PrefUtils.getString(a, "latitude"));
		assertEquals("定位失败", PrefUtils.getString(a, "location_details_address"));
		assertEquals("示例区", PrefUtils.getString(a, "location_district"));
		// After five fixes at the 1 s scan span, the client slows to 20 s.
		assertEquals(1000, a.locationClient.getLocOption().getScanSpan());
		// The start delivered one fix and the first GPS delivery a second, so these three bring
		// the count to five.
		for (int i = 0; i < 3; i++)
			deliver(a, gps);
		assertEquals(20000, a.locationClient.getLocOption().getScanSpan());
		// The fix counter is reset to 0 when the scan span is slowed.
		assertEquals(0, PrefUtils.getInt(a, "location_potion_times"));

		// The location mark's popup shows at the last fix and is marked as no pin's (-1).
		PrefUtils.putValue(a, "index", 0, 0);
		a.locationOverlay.performTap();
		// The popup sits at the last fix, not at the map centre, which never moved.
		assertCentre(30.30, 120.10, PopupHelper.popupOverlay.getPoint());
		assertEquals(-1, PrefUtils.getInt(a, "index"));
	}
}
