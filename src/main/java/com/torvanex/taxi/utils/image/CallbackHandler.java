/*
 * Receives, on the looper given at construction, the bitmap a LoadTask posts in msg.obj. It caches
 * and delivers that bitmap only when the view's tag still equals this url and a listener is set.
 */
package com.torvanex.taxi.utils.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.torvanex.taxi.utils.AppLogger;

final class CallbackHandler extends Handler {

	private final View view;

	private final String url;

	final ImageLoader imageLoader;

	CallbackHandler(ImageLoader imageLoader, Looper looper, String url, View view) {
		super(looper);
		this.imageLoader = imageLoader;
		this.url = url;
		this.view = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		// A view rebound to another url carries a new tag, so a stale result is dropped here.
		if (url.equals(view.getTag())) {
			if (imageLoader.listener != null) {
				Bitmap bmp = (Bitmap) msg.obj;
				if (null != bmp) {
					AppLogger.logDebug("loadImage", "bmp != null callback url=" + url);
					imageLoader.memoryCache.putBitmap(url, bmp);
					imageLoader.listener.onBitmapLoaded(view, bmp);
				} else {
					AppLogger.logDebug("loadImage", "bmp == null callback url=" + url);
				}
			}
		}
	}
}
