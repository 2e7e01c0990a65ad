/*
 * Fetches the driver positions near the last saved location on a worker thread. It reads the
 * longitude and latitude strings from preferences, sends them as form fields and maps each
 * returned entry to a PlaceInfo holding only dlLatitude and dlLongitude. The list is posted under
 * code 5, and Boolean false under the same code on a false result or a parse error.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;

import com.torvanex.taxi.advert.PlaceInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DriverLocationLoader extends Thread {

	private final Context context;
	private final Handler handler;

	DriverLocationLoader(Context c, Handler h) {
		context = c;
		handler = h;
	}

	@Override
	public void run() {
		try {
			// The saved coordinate strings are appended without ServerApi.encode, so they are sent
			// exactly as stored.
			String longitude = PrefUtils.getString(context, "longitude");
			String latitude = PrefUtils.getString(context, "latitude");

			StringBuilder sb = new StringBuilder();
			sb.append("longitude=" + longitude);
			sb.append("&latitude=" + latitude);
			String value = ServerApi.postData(ServerApi.baseUrl
					+ "/getAroundDriverlocationMobileAction.action?",
					sb.toString());
			JSONObject obj = new JSONObject(value);
			if (obj.getBoolean("result")) {
				JSONArray array = obj.getJSONArray("data");
				List<PlaceInfo> infos = new ArrayList<PlaceInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					PlaceInfo p = new PlaceInfo();

					// getDouble keeps the fraction, unlike the getLong used for city coordinates
					// elsewhere.
					p.setLatitude(jsonObject.getDouble("dlLatitude"));
					p.setLongitude(jsonObject.getDouble("dlLongitude"));

					infos.add(p);
				}

				TaxiApi.postResult(5, infos, handler);

			} else {
				TaxiApi.postResult(5,
						Boolean.valueOf(false), handler);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			TaxiApi.postResult(5,
					Boolean.valueOf(false), handler);
		}
	}
}
