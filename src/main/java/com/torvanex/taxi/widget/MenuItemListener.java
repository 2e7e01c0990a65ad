package com.torvanex.taxi.widget;

/**
 * 表格条目点击监听
 */
public interface MenuItemListener {

	/** position is the row's index in the order the cells were added. */
	void onItemSelected(int position);
}
