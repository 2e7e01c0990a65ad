/*
 * ViewPager whose swiping can be turned off: while canTouch is false, both touch hooks return
 * false without calling the ViewPager's own handling, so drags never change pages, while
 * setCurrentItem can still move between pages from code.
 */
package com.torvanex.taxi.utils.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 全屏图片翻页，可关闭触摸翻页
 */
public class FlingGallery extends ViewPager {

	private boolean canTouch = true;

	public FlingGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(PicPagerAdapter adapter, int startIndex) {
		setAdapter(adapter);
		setCurrentItem(startIndex);
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return canTouch && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return canTouch && super.onTouchEvent(ev);
	}
}
