/*
 * Loads the media entries of one community on a background thread. It sends the community id as
 * cid and, when the reply's result flag is true, builds a Category for each data item from its
 * sort and fileName fields. It posts that list under code 1, and posts Boolean false under the
 * same code when the flag is false or parsing fails.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import com.torvanex.taxi.advert.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommunityMediaLoader extends Thread {

	private final int communityId;
	private final Handler handler;

	CommunityMediaLoader(int id, Handler h) {
		communityId = id;
		handler = h;
	}

	@Override
	public void run() {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("cid=" + communityId);

			String value = ServerApi.postData(ServerApi.baseUrl
					+ "/getCommunityMediaMobileAction.action?", sb.toString());
			JSONObject object = new JSONObject(value);
			// A missing result key throws rather than counting as false, which also ends in the
			// catch.
			if (object.getBoolean("result")) {
				JSONArray array = object.getJSONArray("data");
				List<Category> result = new ArrayList<Category>();
				for (int i = 0; i < array.length(); i++) {
					Category c = new Category();
					JSONObject jsonObject = new JSONObject(array.getString(i));
					c.setSortOrder(jsonObject.getInt("sort"));
					c.setFileName(jsonObject.getString("fileName"));
					result.add(c);
				}
				TaxiApi.postResult(1, result, handler);
			} else {
				TaxiApi.postResult(1, Boolean.valueOf(false), handler);
			}
		} catch (JSONException e) {
			// A single malformed item discards the items already parsed and posts false.
			TaxiApi.postResult(1, Boolean.valueOf(false),
					handler);
			e.printStackTrace();
		}
	}
}
