/*
 * Runs on the loader's pool: it reads the bitmap from the type's disk directory, falls back to the
 * network and writes that result to disk, then posts it, possibly null, to the handler as message
 * what 0.
 */
package com.torvanex.taxi.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;

import com.torvanex.taxi.utils.AppLogger;
import com.torvanex.taxi.utils.BitmapDecoder;
import com.torvanex.taxi.utils.ServerApi;

final class LoadTask implements Runnable {

	final ImageLoader imageLoader;

	private long startTime;

	private String url;

	private Handler handler;

	private int type;

	public LoadTask(ImageLoader imageLoader, String url, Handler handler, int type) {
		super();
		this.imageLoader = imageLoader;
		// Taken when the task is built, so waitTime measures time spent queued; going over 5000 ms
		// is only logged, and the load still runs.
		this.startTime = System.currentTimeMillis();
		this.url = url;
		this.handler = handler;
		this.type = type;
	}

	@Override
	public final void run() {
		long waitTime = System.currentTimeMillis() - startTime;
		if (waitTime > 5 * 1000) {
			AppLogger.logDebug("loadImage", "loadImage out of time : " + url);
		}
		Bitmap bmp = ImageLoader.loadBitmapFromSD(url, type);
		if (null == bmp) {
			AppLogger.logDebug("loadImage", "bmp == null Disk cache url=" + url);
			bmp = BitmapDecoder.decodeStream(ServerApi.openHttpStream(url));
			ImageLoader.saveBitmapToSD(url, bmp, type);
		} else {
			AppLogger.logDebug("loadImage", "bmp != null Disk cache url=" + url);
		}
		handler.sendMessage(handler.obtainMessage(0, bmp));
	}
}
