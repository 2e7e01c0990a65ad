/*
 * Opens an embedded db4o container kept as advert.db4o in the app storage folder, a path fixed
 * when the object is built; openContainer returns null when external storage is not mounted or
 * opening fails, and the caller closes what it gets.
 */
package com.torvanex.taxi.utils;

import android.os.Environment;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;

import java.io.File;

public final class AdvertDatabase {
	private final String dbPath;

	public AdvertDatabase() {
		dbPath = StorageUtils.getAppStorageDir() + "/advert.db4o";
	}

	public final ObjectContainer openContainer() {
		ObjectContainer db = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			try {
				File f = new File(Environment.getExternalStorageDirectory()
						.getCanonicalPath() + "/comfort");
				// Creates the comfort folder first so the database file has a folder to go in.
				if (!f.exists()) {
					f.mkdirs();
				}
				db = Db4oEmbedded.openFile(
						Db4oEmbedded.newConfiguration(),
						dbPath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return db;
	}
}
