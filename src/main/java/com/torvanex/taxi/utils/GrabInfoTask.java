/*
 * Fetches driver details for a driver id on a background thread and posts them as message what 1.
 * When the JSON reply has result true, the "data" value is copied field by field into a PlaceInfo:
 * id, name, phone, company, licence number, coordinates and avatar. A false result or any
 * JSONException posts Boolean false.
 */
package com.torvanex.taxi.utils;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.torvanex.taxi.advert.PlaceInfo;

final class GrabInfoTask extends Thread {
    private final String driverId;
    private final Handler handler;

    GrabInfoTask(String driverId, Handler handler) {
        this.driverId = driverId;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            StringBuilder params = new StringBuilder();

            params.append("driverId=" + this.driverId);

            String result = ServerApi.postData(ServerApi.baseUrl
                            + "/getGrabInfoDriverMobileAction.action?", params.toString()
            );

            JSONObject ret = new JSONObject(result);
            if (ret.getBoolean("result")) {

                // Turning "data" into text and parsing it again accepts both a nested object and a
                // JSON string.
                JSONObject responseObject = new JSONObject(ret.get("data")
                        .toString());

                PlaceInfo driverInfo = new PlaceInfo();
                // Every key must be present with a value that converts. One missing key throws,
                // and the whole result becomes false.
                driverInfo.setId(responseObject.getInt("driverId"));
                driverInfo.setName(responseObject.getString("driverName"));
                driverInfo.setPhone(responseObject.getString("driverTelephone"));
                driverInfo.setCompany(responseObject.getString("driverCompany"));
                driverInfo.setLicenseNum(responseObject.getString("driverLicenseNum"));
                driverInfo.setLatitude(responseObject
                        .getDouble("driverLatitude"));
                driverInfo.setLongitude(responseObject
                        .getDouble("driverLongitude"));
                driverInfo
                        .setAvatar(responseObject.getString("driverAvatar"));

                TaxiApi.postResult(1, driverInfo, this.handler);
            } else {
                TaxiApi.postResult(1, Boolean.valueOf(false), this.handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TaxiApi.postResult(1, Boolean.valueOf(false), this.handler);
        }
    }
}
