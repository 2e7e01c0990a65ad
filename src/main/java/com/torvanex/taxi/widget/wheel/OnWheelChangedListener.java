package com.torvanex.taxi.widget.wheel;

/**
 * 滚轮当前项改变监听
 */
public interface OnWheelChangedListener {

	/** index is the wheel's new current item. */
	void onChanged(WheelView wheel, int index);
}
