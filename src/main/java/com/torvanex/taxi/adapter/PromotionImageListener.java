/*
 * Image-loader callback for PromotionAdapter rows; each bitmap goes to the view it was loaded for,
 * which must be an ImageView or the cast throws.
 */
package com.torvanex.taxi.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.torvanex.taxi.utils.image.ImageCallback;

/**
 * Puts a loaded icon on the row's ImageView.
 */
final class PromotionImageListener implements ImageCallback {

	final PromotionAdapter adapter;

	PromotionImageListener(PromotionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onBitmapLoaded(View view, Bitmap icon) {
		((ImageView) view).setImageBitmap(icon);
	}
}
