/*
 * Keeps a community row's name and address views, stored in the row's tag.
 */
package com.torvanex.taxi.adapter;

import android.widget.TextView;

final class RegionViewHolder {

	final RegionAdapter adapter;

	TextView regionName, regionAddress;

	RegionViewHolder(RegionAdapter adapter) {
		this.adapter = adapter;
	}
}
