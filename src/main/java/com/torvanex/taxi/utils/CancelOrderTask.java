/*
 * Cancels an order on a background thread and signals the outcome through empty handler messages.
 * It sends 0 when the server's JSON has result true, and 1 when result is false or the body cannot
 * be parsed as JSON. On success it also overwrites the stored "orderId" preference with -1.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelOrderTask extends Thread {
    private final long orderId;
    private final String latitude;
    private final String longitude;
    private final String cancellation;
    private final Handler handler;
    private final Context context;

    CancelOrderTask(long orderId, String latitude, String longitude,
                    String cancellation, Handler handler, Context context) {
        this.orderId = orderId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.cancellation = cancellation;
        this.handler = handler;
        this.context = context;

    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();
            params.append("orderId=" + this.orderId);
            params.append("&latitude=" + this.latitude);
            params.append("&longitude=" + this.longitude);
            // The reason may be typed, so it is URL-encoded.
            params.append("&cancellation=" + ServerApi.encode(this.cancellation));

            String result = ServerApi.postData(ServerApi.baseUrl
                            + "/cancelOrderMobileAction.action?",
                    params.toString());
            // A body that is not a JSON object, or that lacks "result", throws JSONException; the
            // catch below reports 1.
            JSONObject responseObject = new JSONObject(result);
            if (responseObject.getBoolean("result")) {
                this.handler.sendEmptyMessage(0);
                // This is written only on a true result, so the stored order id is kept when the
                // server refuses the cancel.
                PrefUtils.putValue(this.context, "orderId", Integer.valueOf(-1), 4);
            } else {
                this.handler.sendEmptyMessage(1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(1);
        }
    }
}
