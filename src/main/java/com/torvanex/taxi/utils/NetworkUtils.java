/*
 * Reports whether the active network is available, logging the result.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class NetworkUtils {


    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null; the next call throws, is caught, and false is
        // returned.
        NetworkInfo net = conn.getActiveNetworkInfo();
        try {
            if (net.isAvailable()) {
                Log.i("通知", "当前的网络连接可用");
                return true;
            } else {
                Log.i("通知", "当前的网络连接不可用");
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }
}
