/*
 * Places a taxi order from a worker thread. It builds a form with the user, start text,
 * destination id, coordinates, order type and the city from current_city_id, and adds willTime
 * only when type is 1. The form is posted to the order endpoint on ServerApi.secondaryUrl.
 * Whatever happens, the parsed JSON object, or null if parsing failed, is posted under code 0. On
 * success the order id is first stored under orderId.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderSubmitter extends Thread {

	private final Context context;
	private final int messageType;
	private final Handler handler;
	private final int to;
	private final int type;
	private final int userId;
	private final String from;
	private final String latitude;
	private final String longitude;
	private final String willTime;

	OrderSubmitter(int user, String f, int t, String latitude,
			String longitude, int type, String w, Context c, Handler h) {
		userId = user;
		from = f;
		to = t;
		this.latitude = latitude;
		this.longitude = longitude;
		this.type = type;
		willTime = w;
		context = c;
		// messageType is fixed to 0, so the success, failure and error paths all reach the handler
		// with the same code.
		messageType = 0;
		handler = h;
	}

	@Override
	public void run() {

		String value;
		JSONObject obj = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("userId=" + userId);
			sb.append("&from=" + ServerApi.encode(from));
			sb.append("&to=" + to);
			// Latitude and longitude are sent unencoded, while from and willTime go through
			// ServerApi.encode.
			sb.append("&latitude=" + latitude);
			sb.append("&longitude=" + longitude);

			/*
			 * 当有预约类型时，传递预约时间
			 */
			if (type == 1) {
				sb.append("&willTime=" + ServerApi.encode(willTime));
			}

			sb.append("&type=" + type);

			// current_city_id is the value CityInfoLoader stores after a city lookup, or 0 after
			// its parse failure.
			int cityId = PrefUtils.getInt(context, "current_city_id");
			sb.append("&cityId=" + cityId);

			AppLogger.logDebug("addOrder", "addOrder success  sb="
					+ sb.toString());
			// Orders go to secondaryUrl, unlike the other requests here, which use baseUrl.
			value = ServerApi.postData(ServerApi.secondaryUrl
					+ "/api/v1/order/add", sb.toString());
			obj = new JSONObject(value);
			if (obj.getBoolean("result")) {
				AppLogger.logDebug("addOrder", "addOrder success  value="
						+ value);
				// orderId is saved before the result is posted, so the waiting screen reads it.
				PrefUtils.putValue(context, "orderId",
						Long.valueOf(obj.getLong("orderId")), 4);
				TaxiApi.postResult(messageType, obj, handler);
			} else {
				AppLogger.logDebug("addOrder", "addOrder falied  value="
						+ value);
				// The rejected reply is posted as well, so the handler has to read result itself
				// to tell success from failure.
				TaxiApi.postResult(messageType, obj, handler);
			}

		} catch (JSONException e) {
			// obj is null when the reply itself failed to parse, but holds the parsed object when
			// a later getBoolean or getLong threw, so the handler must expect both.
			TaxiApi.postResult(messageType, obj, handler);
			AppLogger.logDebug("addOrder",
					"addOrder falied  value=" + e.toString());
		}
	}
}
