/*
 * Registers a telephone number with a verification code on a background thread and posts what 0 to
 * the handler. The parameters go through JsonHttpClient.postJson as name-value pairs, and a null
 * reply posts Boolean false. Otherwise the whole reply JSONObject is posted, whether or not
 * registration succeeded. On success the returned userId and the telephone are first stored in
 * preferences.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends Thread {
    private final String telephone;
    private final String verificationCode;
    private final Handler handler;
    private final Context context;

    RegisterTask(String telephone, String verificationCode, Handler handler,
                 Context context) {
        this.telephone = telephone;
        this.verificationCode = verificationCode;
        this.handler = handler;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("telephone", this.telephone));
            params.add(new BasicNameValuePair("vcode", this.verificationCode));

            JSONObject result = JsonHttpClient.postJson(params,
                    ServerApi.baseUrl + "/registerUserMobileAction.action?");
            if (result == null) {
                TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
            } else {
                // Boolean.valueOf is true only for the text "true" in any letter case, so any
                // other value, such as "1", counts as failure.
                Boolean registResult = Boolean.valueOf(result.get("result")
                        .toString());
                if (registResult.booleanValue()) {
                    // A non-numeric userId throws NumberFormatException, which is caught below.
                    // Nothing is then stored, and false is posted instead of the reply.
                    int userId = Integer.valueOf(result.get("userId").toString());
                    AppLogger.logDebug("register", "regist success  userid=" + userId
                    );
                    PrefUtils.putValue(this.context, "userId", Integer.valueOf(userId), 0);
                    PrefUtils.putValue(this.context, "user_mobile", this.telephone, 1);
                } else {
                    AppLogger.logDebug("register", "regist failed");
                }

                TaxiApi.postResult(0, result, this.handler);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
        } catch (JSONException e) {
            e.printStackTrace();
            TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
        }
    }
}
