/*
 * Keeps the guide's page indicator in step with the ViewPager. On each page selection, the
 * previously marked view goes back to the plain drawable, and the child of indicatorLayout at the
 * new position gets the selected drawable.
 */
package com.torvanex.taxi.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.torvanex.taxi.R;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;

	GuidePageChangeListener(final GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float offset,
			final int offsetPixels) {
	}

	public void onPageSelected(final int pos) {
		if (this.activity.indicator != null)
			this.activity.indicator
					.setBackgroundResource(R.drawable.radio);
		final TextView v = (TextView) this.activity.indicatorLayout
				.getChildAt(pos);
		v.setBackgroundResource(R.drawable.radio_sel);
		// The view is remembered so the next selection can reset it. Before the first selection it
		// is null, which the check above skips.
		this.activity.indicator = v;
	}
}
