/*
 * Requests an SMS verification code for a telephone number with usertype 1 through
 * JsonHttpClient.postJson. It posts the reply's msg text under code 1, and the string "false" when
 * there is no reply or msg is missing. The handler therefore always gets a String.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeSender extends Thread {

	private final String telephone;
	private final Handler handler;
	private final int messageType;

	VerifyCodeSender(String phone, Handler h) {
		messageType = 1;
		telephone = phone;
		handler = h;
	}

	@Override
	public void run() {
		try {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("telephone", telephone));
			values.add(new BasicNameValuePair("usertype", "1"));

			JSONObject object = JsonHttpClient.postJson(values, ServerApi.baseUrl
					+ "/sendVerifyNumUserMobileAction.action?");
			// A null reply is handled before reading msg.
			if (object == null) {
				TaxiApi.postResult(messageType, "false", handler);
				return;
			}
			TaxiApi.postResult(messageType, object.get("msg").toString(), handler);
		} catch (JSONException e) {
			TaxiApi.postResult(messageType, "false", handler);
		}
	}
}
