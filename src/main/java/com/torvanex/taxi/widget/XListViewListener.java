package com.torvanex.taxi.widget;

/**
 * 下拉刷新监听
 */
public interface XListViewListener {

	/** Called once when a pull past the header's height is released. */
	void onRefresh();
}
