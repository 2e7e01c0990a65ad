package com.torvanex.taxi.utils.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Runs on the main thread, only for asynchronously loaded bitmaps.
 */
public interface ImageCallback {

	/**
	 * 
	 * @param view
	 *            : 回调的组件
	 * @param icon
	 *            : icon
	 */
	void onBitmapLoaded(View view, Bitmap icon);
}
