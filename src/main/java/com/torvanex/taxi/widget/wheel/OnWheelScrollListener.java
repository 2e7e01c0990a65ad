/*
 * WheelView calls these at a drag's first move and again after the drag settles back.
 */
package com.torvanex.taxi.widget.wheel;

/**
 * 滚轮拖动开始与结束监听
 */
public interface OnWheelScrollListener {

	void onScrollingStarted();

	void onScrollingFinished();
}
