/*
 * Loads one page of the user's orders, filtered by status, on a background thread and posts it as
 * message what 0. run sends page, a fixed page size of 15, userId and status. A literal "0" reply
 * is posted as the String "0". A JSON reply with result true becomes a List of SearchParams, one
 * per element of the "data" array. A false result, a JSON error or any other exception posts
 * Boolean false.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.torvanex.taxi.advert.SearchParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderPageTask extends Thread {
    private final int pageNo;
    private final int pageSize;
    private final int userId;
    private final int status;
    private final Handler handler;

    OrderPageTask(int pageNo, int userId, int status, Handler handler) {
        this.pageNo = pageNo;
        this.pageSize = 15;
        this.userId = userId;
        this.status = status;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();

            // For pageNo 1, userId 7 and status 2 the body is
            // "page=1&pageSize=15&userId=7&status=2".
            params.append("page=" + this.pageNo);
            params.append("&pageSize=" + this.pageSize);
            params.append("&userId=" + this.userId);
            params.append("&status=" + this.status);

            String result = ServerApi.postData(ServerApi.baseUrl
                            + "/getOrderPageListMobileAction.action?", params.toString()
            );

            JSONObject ret;
            if (result.equals("0")) {
                TaxiApi.postResult(0, "0", this.handler);
            } else {
                ret = new JSONObject(result);
                if (ret.getBoolean("result")) {
                    List<SearchParams> orderList = new ArrayList<SearchParams>();
                    // "data" is read as text holding a JSON array; each element is read back with
                    // getString and parsed again as an object.
                    JSONArray responseArray = new JSONArray(
                            ret.getString("data"));
                    for (int index = 0; index < responseArray.length(); index++) {
                        JSONObject responseObject = new JSONObject(
                                responseArray.getString(index));
                        SearchParams orderInfo = new SearchParams();
                        // Each of the eight keys must exist and convert. A single bad element
                        // throws, and the whole page is posted as false rather than as a partial
                        // list.
                        orderInfo.setCommunityId(responseObject
                                .getInt("communityId"));
                        orderInfo.setDriverId(responseObject.getInt("driverId"));

                        orderInfo.setDriverTelephone(responseObject
                                .getString("driverTelephone"));
                        orderInfo.setFrom(responseObject
                                .getString("from"));

                        orderInfo.setId(responseObject.getInt("id"));

                        orderInfo.setTo(responseObject
                                .getString("to"));

                        orderInfo
                                .setOrderTime(responseObject.getString("orderTime"));
                        orderInfo.setStatus(responseObject
                                .getInt("status"));
                        orderList.add(orderInfo);
                    }

                    // An empty array still posts an empty list, which is distinct from the false
                    // posted on failure.
                    TaxiApi.postResult(0, orderList, this.handler);
                } else {
                    TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
                }
            }
        } catch (JSONException e) {
            TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
        } catch (Exception e) {
            TaxiApi.postResult(0, Boolean.valueOf(false), this.handler);
        }
    }
}
