/*
 * Image-loader callback for WaitingTaxiActivity that sets each loaded bitmap on the view it was
 * loaded for; that view must be an ImageView, or the cast throws ClassCastException.
 */
package com.torvanex.taxi.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.torvanex.taxi.utils.image.ImageCallback;

/**
 * Shows the driver's avatar once the loader has fetched it.
 */
final class WaitingTaxiImageListener implements ImageCallback {
	final WaitingTaxiActivity activity;

	WaitingTaxiImageListener(final WaitingTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(final View view, final Bitmap icon) {
		((ImageView) view).setImageBitmap(icon);
	}
}
