/*
 * Reads and writes typed values in the private banca_sp preferences file; getters return a fixed
 * default for an absent key: -1 for int, empty string, false, 0 for long.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefUtils {
	/**
	 * 工程中设定的SharedPreferences文件名
	 * */
	private static final String SHARED_PREFERENCES_NAME = "banca_sp";

	public static int getInt(Context context, String key) {

		SharedPreferences preferences = context.getSharedPreferences(
				SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return preferences.getInt(key, -1);
	}

	/**
	 * 保存属性的方法
	 * type: 0 int, 1 string, 2 boolean, 3 float, 4 long
	 */
	public static void putValue(Context context, Object key, Object value,
			int type) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// The value goes through String.valueOf and is parsed by type code: ("n", "42", 0) stores
		// int 42, but "4.2" with type 0 throws NumberFormatException before commit, so nothing is
		// saved.
		switch (type) {
			case 0:
				editor.putInt(key.toString(),
						Integer.valueOf(String.valueOf(value)));
				break;
			case 1:
				editor.putString(key.toString(), String.valueOf(value));
				break;
			case 2:
				// Only "true", ignoring case, gives true; any other text stores false.
				editor.putBoolean(key.toString(),
						Boolean.parseBoolean(String.valueOf(value)));
				break;
			case 3:
				editor.putFloat(key.toString(),
						Float.valueOf(String.valueOf(value)));
				break;
			case 4:
				editor.putLong(key.toString(),
						Long.valueOf(String.valueOf(value)));
				break;
			// An unknown type code commits with no change.
			default:
				break;
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	public static String getString(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return preferences.getString(key, "");
	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
		return preferences.getBoolean(key, false);
	}

	public static long getLong(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);

		return preferences.getLong(key, 0);
	}
}
