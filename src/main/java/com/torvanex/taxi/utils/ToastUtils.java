/*
 * Static helper with no state; each call creates a Handler on the main looper and posts the toast
 * to it, so show returns before the toast appears.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast from any thread: the toast is posted to the main looper.
 */
public final class ToastUtils {

	public static void show(final Context context, final CharSequence text, final int duration) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, text, duration).show();
			}
		});
	}
}
