/*
 * Loads the user's collection on a background thread and posts it to the handler as message what
 * 2. A literal "0" reply is passed on as the String "0". Otherwise the "data" field is read as a
 * JSON array, and TaxiApi.parseCommunity turns each element into an OrderInfo for the posted List.
 * Parse failures and other exceptions post Boolean false instead.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.torvanex.taxi.advert.OrderInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CollectionPageTask extends Thread {
    private final int userId;
    private final Handler handler;

    CollectionPageTask(int userId, Handler handler) {
        this.userId = userId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();

            params.append("userId=" + this.userId);

            String result = ServerApi.postData(ServerApi.baseUrl
                            + "/getCollectionPageListMobileAction.action?", params.toString()
            );

            JSONObject ret;
            if (result.equals("0")) {
                TaxiApi.postResult(2, "0", this.handler);
            } else {
                ret = new JSONObject(result);
                // getString throws JSONException when "data" is missing, so that case reaches the
                // catch and posts false.
                if (ret.getString("data") != null) {
                    List<OrderInfo> commuList = new ArrayList<OrderInfo>();
                    JSONArray responseArray = new JSONArray(
                            ret.getString("data"));
                    for (int index = 0; index < responseArray.length(); index++) {

                        // Each element is turned back into text and parsed again. A missing key
                        // inside one element does not fail the page, because parseCommunity
                        // returns the partly filled object.
                        commuList.add(TaxiApi.parseCommunity(responseArray
                                .get(index).toString()));

                    }

                    TaxiApi.postResult(2, commuList, this.handler);
                } else {
                    TaxiApi.postResult(2, Boolean.valueOf(false), this.handler);
                }
            }
        } catch (JSONException e) {
            TaxiApi.postResult(2, Boolean.valueOf(false), this.handler);
        } catch (Exception e) {
            TaxiApi.postResult(2, Boolean.valueOf(false), this.handler);
        }
    }
}
