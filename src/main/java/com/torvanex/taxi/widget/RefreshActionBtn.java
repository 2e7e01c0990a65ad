/*
 * Title-bar image button that marks a running refresh with the rote_progress animation; refreshing
 * records which of startRefresh and stopRefresh ran last.
 */
package com.torvanex.taxi.widget;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.torvanex.taxi.R;

/**
 * 标题栏刷新按钮，刷新时旋转
 */
public class RefreshActionBtn extends ImageView {

	private boolean refreshing;

	public RefreshActionBtn(Context context) {
		super(context);
		setImageResource(android.R.drawable.ic_popup_sync);
	}

	public void startRefresh() {
		refreshing = true;
		startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rote_progress));
	}

	public void stopRefresh() {
		refreshing = false;
		clearAnimation();
	}

	public boolean isRefreshing() {
		return refreshing;
	}
}
