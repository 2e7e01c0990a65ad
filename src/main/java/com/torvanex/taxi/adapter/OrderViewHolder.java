/*
 * Keeps the views of one order row, including the chevron icon, stored in the row's tag.
 */
package com.torvanex.taxi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class OrderViewHolder {

	final OrderAdapter adapter;

	TextView timeText, titleText, statusText, startText, endText;

	ImageView chevronIcon;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}
}
