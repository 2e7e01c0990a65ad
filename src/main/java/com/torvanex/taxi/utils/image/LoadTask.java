package com.torvanex.taxi.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.torvanex.taxi.utils.AppLogger;
import com.torvanex.taxi.utils.BitmapDecoder;
import com.torvanex.taxi.utils.ServerApi;

final class LoadTask implements Runnable {

	final ImageLoader imageLoader;

	private long startTime;

	private String url;

	private Handler handler;

	private int index;

	public LoadTask(ImageLoader observer, final String urlStr, Handler imageHandler, int index) {
		super();
		this.imageLoader = observer;
		// Set at construction, so the delay below includes time spent waiting in the queue.
		this.startTime = System.currentTimeMillis();
		this.url = urlStr;
		this.handler = imageHandler;
		this.index = index;
	}

	@Override
	public final void run() {
		long limitTime = System.currentTimeMillis() - startTime;
		// Over 5 seconds is only logged; loading still proceeds.
		if (limitTime > 5 * 1000) {
			AppLogger.logDebug("loadImage", "loadImage out of time : " + url);
		}
		Bitmap bmp = ImageLoader.loadBitmapFromSD(url, index);
		if (null == bmp) {
			AppLogger.logDebug("loadImage", "bmp == null Disk cache url=" + url);
			bmp = BitmapDecoder.decodeStream(ServerApi.openHttpStream(url));
			ImageLoader.saveBitmapToSD(url, bmp, index);
		} else {
			AppLogger.logDebug("loadImage", "bmp != null Disk cache url=" + url);
		}
		// Message what is 0 and obj is the bitmap, which may be null.
		Message msg = handler.obtainMessage(0, bmp);
		handler.sendMessage(msg);
	}
}
