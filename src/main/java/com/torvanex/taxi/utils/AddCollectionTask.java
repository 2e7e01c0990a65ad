/*
 * Adds an item to the user's collection on a background thread by posting cid and userId to the
 * server, then reports to the handler as message what 0. The obj is Boolean true only when the
 * JSON reply has result true. A false result, a reply that is not valid JSON, or any other
 * exception posts Boolean false instead, so each of these cases ends in one message.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class AddCollectionTask extends Thread {
    private final int cid;
    private final int userId;
    private final Handler handler;

    AddCollectionTask(int cid, int userId, Handler handler) {
        this.cid = cid;
        this.userId = userId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();

            // For cid 12 and userId 7 the body is "cid=12&userId=7".
            params.append("cid=" + this.cid);
            params.append("&userId=" + this.userId);

            String result = ServerApi.postData(
                    ServerApi.baseUrl + "/addCollectionMobileAction.action?",
                    params.toString());

            JSONObject responseObject = new JSONObject(result);

            if (responseObject.getBoolean("result")) {
                TaxiApi.postResult(0, Boolean.valueOf(true), this.handler);
            } else {
                TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
            }
        } catch (JSONException e) {
            TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
        } catch (Exception e) {
            TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
        }
    }
}
