/*
 * Read-only wrapper of an array for WheelView: the count is the array's length and each text is
 * the element's toString, so indexes must lie in 0..length-1.
 */
package com.torvanex.taxi.widget.wheel.adapter;

import android.content.Context;

/**
 * 以数组为条目的滚轮适配器，条目文字取自 toString()
 */
public class ArrayWheelAdapter<T> {

	private final T[] items;

	/** The wheel draws the texts itself, so the context is not kept. */
	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public CharSequence getItemText(int index) {
		return items[index].toString();
	}
}
