/*
 * Image-loader callback for HousesDetailsActivity, which it holds only to reach that activity's
 * resources.
 */
package com.torvanex.taxi.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.torvanex.taxi.utils.image.ImageCallback;

/**
 * Puts a loaded picture on its view: thumbnails are ImageViews, the main picture is the
 * background of picLayout.
 */
final class ImageLoadedListener implements ImageCallback {
	final HousesDetailsActivity activity;

	ImageLoadedListener(HousesDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onBitmapLoaded(View view, Bitmap icon) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(icon);
		} else {
			// Wrapping the bitmap with the activity's resources gives the drawable the screen's
			// density, so the background is scaled the way a drawable from those resources would
			// be.
			view.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), icon));
		}
	}
}
