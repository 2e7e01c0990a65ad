/*
 * Fetches the city list on a worker thread and turns each JSON entry into a SessionInfo. The whole
 * list goes to TaxiApi.postResult under code 1. Any failure sends Boolean false under the same
 * code, so the handler must check the object's type.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import com.torvanex.taxi.advert.SessionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CityPageLoader extends Thread {

	private final Handler handler;
	private final int pid;

	CityPageLoader(Handler h) {
		// pid is always -1 here, so the pid parameter is never added and the request body is
		// empty.
		pid = -1;
		handler = h;
	}

	@Override
	public void run() {
		String value;
		try {
			StringBuilder sb = new StringBuilder();
			if (pid != -1) {
				sb.append("pid=" + pid);
			}

			value = ServerApi.postData(ServerApi.baseUrl
					+ "/getCityPageListMobileActioin.action?", sb.toString());
			JSONObject obj = new JSONObject(value);
			List<SessionInfo> result = new ArrayList<SessionInfo>();
			if (obj.get("data") != null) {
				JSONArray array = new JSONArray(obj.get("data").toString());
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = new JSONObject(array.getString(i));
					SessionInfo s = new SessionInfo();
					s.setId(object.getInt("id"));
					s.setName(object.getString("name"));
					// getLong drops any fraction, so a longitude of 120.75 is stored as 120.
					s.setLongitude(object.getLong("longitude"));
					s.setLatitude(object.getLong("latitude"));
					s.setStatus(object.getInt("isEnable"));
					result.add(s);
				}
				// The list is posted only after every entry parsed; one bad entry sends false
				// instead of a partial list.
				TaxiApi.postResult(1, result, handler);
			} else {
				TaxiApi.postResult(1, Boolean.valueOf(false), handler);
			}
		} catch (JSONException e) {
			TaxiApi.postResult(1, Boolean.valueOf(false), handler);
		}
	}
}
