/*
 * Runs on a worker thread; a false result flag or any JSON error posts Boolean false under code 1
 * instead of a list.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import com.torvanex.taxi.advert.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads, for one city, the destination communities used as Banner items. Each item carries the
 * community id, name and address, and the list goes to TaxiApi.postResult under code 1.
 */
final class DestinationCommunityLoader extends Thread {
	private final int cityId;
	private final Handler handler;

	DestinationCommunityLoader(int id, Handler h) {
		cityId = id;
		handler = h;
	}

	@Override
	public void run() {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("cityId=" + cityId);

			String value = ServerApi.postData(ServerApi.baseUrl + "/getDestionCommunityMobileAction.action?",
							sb.toString());
			JSONObject object = new JSONObject(value);
			List<Banner> result = new ArrayList<Banner>();
			if (object.getBoolean("result")) {
				// The data field is read as a string and parsed again into an array.
				JSONArray array = new JSONArray(object.getString("data"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					// Any missing field fails the whole list.
					Banner b = new Banner();
					b.setCommunityId(jsonObject.getInt("communityId"));
					b.setCommunityName(jsonObject.getString("communityName"));
					b.setCommunityAddress(jsonObject.getString("communityAddress"));
					result.add(b);
				}
				// An empty data array still counts as success and posts an empty list.
				TaxiApi.postResult(1, result, handler);
			} else {
				TaxiApi.postResult(1, Boolean.valueOf(false), handler);
			}
		} catch (JSONException e) {
			 TaxiApi.postResult(1, Boolean.valueOf(false), handler);
		}
	}
}
