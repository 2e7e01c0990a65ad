/*
 * Static helper that renders a view off-screen into a new ARGB_8888 bitmap.
 */
package com.torvanex.taxi.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;

public final class ViewUtil {

	/**
	 * Measures and lays out the view at its wanted size (it need not be attached) and draws it.
	 */
	public static Bitmap viewToBitmap(View view) {
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		view.measure(spec, spec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// Math.max keeps each side at least 1, because createBitmap rejects a zero width or
		// height, which an empty view would measure.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
