/*
 * Runs a single city lookup on its own thread. It posts the keyword to the city-info action and
 * parses the reply. It then takes the id of the first entry in the data array, saves it as both
 * city_id and current_city_id, and passes it to TaxiApi.postResult under code 3.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CityInfoLoader extends Thread {
	private final Context context;
	private final Handler handler;
	private final String keyword;

	CityInfoLoader(String text, Context c, Handler h) {
		keyword = text;
		context = c;
		handler = h;
	}

	@Override
	public void run() {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("keyword=" + keyword);

			String value = ServerApi.postData(ServerApi.baseUrl
					+ "/getCityInfoMobileAction.action?", sb.toString());

			JSONObject obj = new JSONObject(value);
			if (obj.get("data") != null) {
				JSONArray array = new JSONArray(obj.get("data").toString());
				// Only index 0 is read, so an empty data array makes getString(0) throw and
				// control goes to the catch.
				JSONObject object = new JSONObject(array.getString(0));
				PrefUtils.putValue(context, "city_id", Integer.valueOf(object.getInt("id")), 0);
				PrefUtils.putValue(context, "current_city_id", Integer.valueOf(object.getInt("id")), 0);
				TaxiApi.postResult(3, Integer.valueOf(object.getInt("id")), handler);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On a parse failure no result reaches the handler, and only current_city_id is reset
			// to 0 while city_id keeps its earlier value.
			PrefUtils.putValue(context, "current_city_id", Integer.valueOf(0), 0);
		}
	}
}
