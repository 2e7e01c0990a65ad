/*
 * Serves the activity's pictureViews list to a ViewPager, one prebuilt view per page. Each page
 * view is added to the container when the pager asks for it, removed when the pager drops it, and
 * returned itself as the page key.
 */
package com.torvanex.taxi.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class AboutPicPagerAdapter extends PagerAdapter {
	final AboutPicActivity activity;

	AboutPicPagerAdapter(final AboutPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		container.removeView(this.activity.pictureViews.get(position));
	}

	@Override
	public int getCount() {
		return this.activity.pictureViews.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		container.addView(this.activity.pictureViews.get(position));
		return this.activity.pictureViews.get(position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// This matches because instantiateItem returns the page view itself as its key.
		return view == object;
	}
}
