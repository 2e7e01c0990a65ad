/*
 * Removes an item from the user's collection on a background thread and posts the result as
 * message what 1. On a true JSON result the obj is the Integer position the caller passed, so the
 * handler can tell which row the call was for. A false result, a parse error or any other
 * exception posts Boolean false.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

final class DeleteCollectionTask extends Thread {
    private final int cid;
    private final int userId;
    /**
     * Never sent to the server; it is only echoed back in the success message.
     */
    private final int position;
    private final Handler handler;

    DeleteCollectionTask(int cid, int userId, int position, Handler handler) {
        this.cid = cid;
        this.userId = userId;
        this.position = position;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();

            params.append("cid=" + this.cid);
            params.append("&userId=" + this.userId);

            String result = ServerApi.postData(ServerApi.baseUrl
                            + "/deleteCollectionMobileAction.action?",
                    params.toString());

            JSONObject responseObject = new JSONObject(result);

            if (responseObject.getBoolean("result")) {
                TaxiApi.postResult(1, Integer.valueOf(this.position),
                        this.handler);
            } else {
                TaxiApi.postResult(1, Boolean.valueOf(false), this.handler);
            }
        } catch (JSONException e) {
            TaxiApi.postResult(1, Boolean.valueOf(false), this.handler);
        } catch (Exception e) {
            TaxiApi.postResult(1, Boolean.valueOf(false), this.handler);
        }
    }
}
