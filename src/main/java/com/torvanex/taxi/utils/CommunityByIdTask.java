/*
 * Fetches a single community by id on a background thread and posts it as message what 3. When the
 * JSON reply has result true, TaxiApi.parseCommunity turns its "data" value into the OrderInfo
 * that is posted. A false result, a parse error or any other exception posts Boolean false.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class CommunityByIdTask extends Thread {
    private final int id;
    private final Handler handler;

    CommunityByIdTask(int id, Handler handler) {
        this.id = id;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();

            params.append("id=" + this.id);
            String result = ServerApi.postData(
                    ServerApi.baseUrl + "/getCommunityByIdMobileAction.action?",
                    params.toString());

            JSONObject ret = new JSONObject(result);
            if (ret.getBoolean("result")) {
                // parseCommunity calls toString on "data", so a nested object and a JSON string
                // both parse.
                TaxiApi.postResult(3, TaxiApi.parseCommunity(ret.get("data")),
                        this.handler);
            } else {
                TaxiApi.postResult(3, Boolean.valueOf(false), this.handler);
            }
        } catch (JSONException e) {
            TaxiApi.postResult(3, Boolean.valueOf(false), this.handler);
        } catch (Exception e) {
            TaxiApi.postResult(3, Boolean.valueOf(false), this.handler);
        }
    }
}
