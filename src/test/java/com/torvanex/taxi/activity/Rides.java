/*
 * Holds the set-up the booking tests share. located() starts the test server and writes the
 * location and user prefs. order() creates an order on that server and stores it as current, and
 * lastOrder() finds a user's newest order there. click() taps a view and returns the toast it
 * shows. offline() runs a step while both server URLs point where nothing answers. Call located()
 * first, since it starts the server the other helpers use.
 */
package com.torvanex.taxi.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.ServerApi;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TaxiServer;

/** Shared set-up of the booking tests: a located (and maybe logged-in) user, orders, no network. */
final class Rides {

	/**
	 * The address contains an ampersand, so any request that carries it must encode it to arrive
	 * whole.
	 */
	static final String ADDRESS = "北京市东城区东长安街1&2号";

	/**
	 * Runnable cannot throw checked exceptions, so offline() takes a Step instead.
	 */
	interface Step {
		void run() throws Exception;
	}

	private Rides() {
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Clicks the view and returns the latest toast once the main looper has shown it. */
	static String click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Toasts are posted to the main looper, so it is idled before the latest one is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** Located in Beijing as MyLocationListener/CityInfoLoader store it; userId -1 is nobody. */
	static void located(int userId) {
		TestSupport.server();
		LocationClient.setCurrentFix(null);
		PrefUtils.putValue(app(), "location_details_address", ADDRESS, 1);
		PrefUtils.putValue(app(), "latitude", "39.915", 1);
		PrefUtils.putValue(app(), "longitude", "116.404", 1);
		PrefUtils.putValue(app(), "current_city_id", 1, 0);
		PrefUtils.putValue(app(), "userId", userId, 0);
	}

	/** A waiting order of userId on the stand-in, stored as the current order. */
	static TaxiServer.Order order(int userId) throws Exception {
		// The order goes to secondaryUrl, so call order() outside offline(), which points that URL
		// away.
		long id = new JSONObject(ServerApi.postData(ServerApi.secondaryUrl + "/api/v1/order/add",
				"userId=" + userId + "&from=x&to=1&latitude=39.915&longitude=116.404&type=0&cityId=1"))
				.getLong("orderId");
		// The id is stored under orderId, the key the order screens read for the current order.
		PrefUtils.putValue(app(), "orderId", id, 4);
		return lastOrder(userId);
	}

	/**
	 * The loop keeps overwriting found, so the order last added for the user is returned, or null
	 * if the user has none.
	 */
	static TaxiServer.Order lastOrder(int userId) {
		TaxiServer.Order found = null;
		for (TaxiServer.Order o : TestSupport.server().orders)
			if (o.userId == userId)
				found = o;
		return found;
	}

	/** Runs the step with the server out of reach, where ServerApi.postData answers "0". */
	static void offline(Step step) throws Exception {
		// Both URLs are saved and then restored in finally, so a step that throws still leaves
		// later tests online. Port 1 on loopback is the address with nothing listening.
		String base = ServerApi.baseUrl, secondary = ServerApi.secondaryUrl;
		ServerApi.baseUrl = ServerApi.secondaryUrl = "http://127.0.0.1:1";
		try {
			step.run();
		} finally {
			ServerApi.baseUrl = base;
			ServerApi.secondaryUrl = secondary;
		}
	}
}
