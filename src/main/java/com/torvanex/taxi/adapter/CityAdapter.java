/*
 * Adapts a list of SessionInfo cities to list rows built from the city_item layout. Each row shows
 * the city name and a fixed label that appears only when the city's status is 0. A new row gets a
 * CityViewHolder in its tag. Recycled rows get their holder back from that tag, so findViewById
 * runs once per row view.
 */
package com.torvanex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.SessionInfo;

import java.util.List;

public final class CityAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<SessionInfo> cities;

	/**
	 * The list is stored as given, not copied, so the counts and items follow that same list.
	 */
	public CityAdapter(List<SessionInfo> cities, Context context) {
		this.cities = cities;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public final int getCount() {
		return cities.size();
	}

	@Override
	public final Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		// Only a newly inflated row gets a holder. A recycled row already carries one in its tag.
		if (convertView == null) {
			holder = new CityViewHolder(this);
			convertView = inflater.inflate(R.layout.city_item, null);
			holder.cityName = (TextView) convertView.findViewById(R.id.tv_city);
			holder.enableState = (TextView) convertView.findViewById(R.id.tv_enable);
			convertView.setTag(holder);
		}

		// Every bind sets a fixed height of 80 pixels, so the row height does not depend on the
		// layout file.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 80);
		SessionInfo city = cities.get(position);
		holder = (CityViewHolder) convertView.getTag();
		// Visibility is set on every bind, so a recycled row does not keep the label from another
		// city. Status 0 shows it and any other status hides it.
		holder.enableState.setVisibility(city.getStatus() == 0 ? View.VISIBLE : View.GONE);
		holder.enableState.setText(context.getString(R.string.zwqy));
		holder.cityName.setText(city.getName());
		convertView.setLayoutParams(param);
		return convertView;
	}
}
