/*
 * Returns the telephony device id or, when it is absent, a random numeric id kept in preferences
 * so later calls return the same value.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.torvanex.taxi.map.Location;

import java.util.Random;

/**
 * 设备工具类，可获取设备码，imei等
 * */
public final class DeviceUtils {

	public static String getDeviceId() {
		TelephonyManager tm = (TelephonyManager) Location.appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = tm.getDeviceId();
		if(IMEI==null||"".equals(IMEI))
		{
			IMEI = PrefUtils.getString(Location.appContext, "random_imei");
			if(IMEI==null||"".equals(IMEI))
			{
				IMEI = generateRandomId();
				// type 1: stored as string
				PrefUtils.putValue(Location.appContext, "random_imei", IMEI, 1);
			}
		}
		return IMEI;
	}

	private static String generateRandomId(){
		String ran = String.valueOf(new Random().nextDouble());
		String digits = null;
		try {
			// Takes the 14 characters after the decimal point, padded with zeros: "0.123456789"
			// gives "12345678900000".
			digits = (ran + "00000000000000").substring(ran.indexOf('.') + 1, ran.indexOf('.') + 14 + 1);
		} catch (Exception e) {
		}
		// Falls back to an all-zero id if nothing was taken.
		return (digits == null || "".equals(digits)) ? "00000000000000" : digits;
	}

}
