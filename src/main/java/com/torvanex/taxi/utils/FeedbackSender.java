/*
 * Sends a feedback form of name, email and content on a worker thread and posts a Boolean under
 * code 0 telling whether the server accepted it.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class FeedbackSender extends Thread {
	private final String name;
	private final Handler handler;
	private final String email;
	private final String content;

	FeedbackSender(String n, String e, String c, Handler h) {
		name = n;
		email = e;
		content = c;
		handler = h;
	}

	@Override
	public void run() {
		try {
			StringBuilder sb = new StringBuilder();
			// Each free-text field goes through ServerApi.encode so characters such as & or =
			// cannot split the form.
			sb.append("name=" + ServerApi.encode(name));
			sb.append("&email=" + ServerApi.encode(email));
			sb.append("&content=" + ServerApi.encode(content));
			String value = ServerApi.postData(ServerApi.baseUrl
					+ "/sendFeedBackMobileAction.action?", sb.toString());
			JSONObject object = new JSONObject(value);
			// Boolean.valueOf of the text is true only for "true" in any letter case, so a result
			// of 1 or "ok" posts false.
			TaxiApi.postResult(0, Boolean.valueOf(object
					.get("result").toString()), handler);
		} catch (JSONException e) {
			TaxiApi.postResult(0, Boolean.valueOf(false),
					handler);
		}
	}
}
