/*
 * Requests the community list for one city with cooperation fixed to 1 and hands the data field to
 * TaxiApi.parseCommunityList. On a non-null list it records the city as city_id and posts the list
 * under code 0. Every other outcome posts Boolean false under code 0.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class CommunityPageLoader extends Thread {
	private final Context context;
	private final Handler handler;
	private final int cityId;

	CommunityPageLoader(int id, Context c, Handler h) {
		cityId = id;
		context = c;
		handler = h;
	}

	@Override
	public void run() {
		String value;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("cityId=" + cityId);
			sb.append("&cooperation=" + "1");
			value = ServerApi.postData(ServerApi.baseUrl
					+ "/getCommunityPageListMobileAction.action?", sb
					.toString());
			JSONObject object = new JSONObject(value);
			if (object.getBoolean("result")) {
				List<?> list = TaxiApi.parseCommunityList(object
						.get("data"));
				if (list != null) {
					// city_id is only overwritten once a list has actually been obtained, so a
					// failed request keeps the previous city.
					PrefUtils.putValue(context, "city_id", Integer.valueOf(cityId), 0);
					TaxiApi.postResult(0, list,
							handler);
				} else {
					TaxiApi.postResult(0,
							Boolean.valueOf(false), handler);
				}
			} else {
				TaxiApi.postResult(0,
						Boolean.valueOf(false), handler);
			}
		} catch (JSONException e) {
			TaxiApi.postResult(0,
					Boolean.valueOf(false), handler);
		}
	}
}
