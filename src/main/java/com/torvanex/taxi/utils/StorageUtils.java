/*
 * Locates the comfort folder on external storage, which AdvertDatabase uses, and checks whether
 * that storage is mounted.
 */
package com.torvanex.taxi.utils;

import android.os.Environment;

import java.io.File;

public final class StorageUtils {
	public static boolean isSdCardMounted() {
		boolean result = false;
		try {
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

	public static String getAppStorageDir() {
		File sdDir = Environment.getExternalStorageDirectory();
		String appFilesDir = null;
		// Null when no external directory is reported.
		if (sdDir != null) {
			appFilesDir = sdDir.getAbsolutePath() + "/comfort";
		}

		return appFilesDir;

	}

	/**
	 * The media folder sits inside the comfort folder.
	 */
	public static String getMediaDir() {
		return getAppStorageDir() + "/media";
	}

}
