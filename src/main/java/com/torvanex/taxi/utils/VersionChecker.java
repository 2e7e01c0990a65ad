/*
 * Asks for the latest client version, with client fixed to 1. When the result flag is true it
 * fills a Config with versionVol, versionUrl and updateType and posts it under code 9. A false
 * flag or a parse error posts Boolean false under code 9.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import com.torvanex.taxi.advert.Config;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionChecker extends Thread {

	private final Handler handler;
	private final int clientType;

	VersionChecker(Handler h) {
		clientType = 1;
		handler = h;
	}

	@Override
	public void run() {
		try {
			// client=1
			StringBuilder sb = new StringBuilder();
			sb.append("client=" + clientType);

			String value = ServerApi.postData(ServerApi.baseUrl
					+ "/getLastVersionMobileAction.action?", sb.toString());
			JSONObject object = new JSONObject(value);
			if (object.getBoolean("result")) {
				// A missing data key throws and lands in the catch, which posts false.
				if (object.get("data") != null) {
					Config config = new Config();
					JSONObject jsonObject = object.getJSONObject("data");
					config.setVersion(jsonObject.getInt("versionVol"));
					config.setVersionUrl(jsonObject.getString("versionUrl"));

					// updateType is optional, and a reply without it yields 0.
					config.setUpdateType(jsonObject.has("updateType") ? jsonObject
							.getInt("updateType") : 0);

					TaxiApi.postResult(9, config,
							handler);
				}
			} else {
				TaxiApi.postResult(9,
						Boolean.valueOf(false), handler);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			TaxiApi.postResult(9, Boolean.valueOf(false), handler);
		}
	}
}
