/*
 * Supplies the guide activity's pageViews to a ViewPager. Each page view is added to the pager
 * when needed and removed when the pager drops that position.
 */
package com.torvanex.taxi.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

final class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;

	GuidePagerAdapter(final GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		((ViewPager) container)
				.removeView(this.activity.pageViews.get(position));
	}

	@Override
	public int getCount() {
		return this.activity.pageViews.size();
	}

	/**
	 * This uses the View-based overload and inserts the page at child index 0. The view itself is
	 * returned as the page key, which isViewFromObject compares by identity.
	 */
	@Override
	public Object instantiateItem(final View container, final int position) {
		((ViewPager) container).addView(
				this.activity.pageViews.get(position), 0);
		return this.activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
}
