/*
 * Keeps a city row's name and label views, stored in the row's tag.
 */
package com.torvanex.taxi.adapter;

import android.widget.TextView;

final class CityViewHolder {

	final CityAdapter adapter;

	TextView cityName, enableState;

	CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
