/*
 * Wraps a View with an enabled flag for Toggleable. The flag starts true, and disable() turns it
 * off for good, since nothing sets it back.
 */
package com.torvanex.taxi.advert;

import android.view.View;

/**
 * 可启用
 */
public final class ToggleView implements Toggleable {

	/** 当前的视图对象 */
	private View view;
	
	/** 使能，用于做出不可选择的效果 */
	private boolean enabled = true;
	
	public ToggleView(View view) {
		this.view = view;
	}
	
	public View getView() {
		return view;
	}
	
	public void disable() {
		this.enabled = false;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
}
