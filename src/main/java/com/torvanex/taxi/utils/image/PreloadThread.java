/*
 * Downloads one url on its own thread and stores the decoded bitmap in the shared table under the
 * url. A null stream, an undecodable answer or any exception ends the thread with nothing stored.
 */
package com.torvanex.taxi.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torvanex.taxi.utils.ServerApi;

import java.io.InputStream;
import java.util.Hashtable;

final class PreloadThread extends Thread {

	private final String url;

	private final Hashtable cache;

	PreloadThread(String url, Hashtable cache) {
		super();
		this.url = url;
		this.cache = cache;
	}

	@Override
	public final void run() {
		try {
			InputStream inputStream = ServerApi.openHttpStream(url);
			if (inputStream == null) {
				return;
			}
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			inputStream.close();
			if (bitmap == null) {
				return;
			}
			cache.put(url, bitmap);
		} catch (Exception e) {
			return;
		}
	}
}
