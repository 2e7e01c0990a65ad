/*
 * Adapts a list of Banner communities to rows inflated from the city_item layout. It writes the
 * community name into the city text view and the address into the second text view, and always
 * shows that view. Rows keep a RegionViewHolder in their tag, so views are looked up only once for
 * each inflated row.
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
import com.torvanex.taxi.advert.Banner;

import java.util.List;

/**
 * Banner rows reuse the city row layout. The community name goes in the name view and its address in
 * the address view.
 */
public final class RegionAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<Banner> regions;

	public RegionAdapter(List<Banner> regions, Context context) {
		this.regions = regions;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public final int getCount() {
		return regions.size();
	}

	@Override
	public final Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RegionViewHolder holder;
		if (convertView == null) {
			holder = new RegionViewHolder(this);
			convertView = inflater.inflate(R.layout.city_item, null);
			holder.regionName = (TextView) convertView.findViewById(R.id.tv_city);
			holder.regionAddress = (TextView) convertView.findViewById(R.id.tv_enable);
			convertView.setTag(holder);
		}

		// A fixed 80-pixel height is applied on every bind, as in the city list.
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 80);
		Banner region = regions.get(position);
		holder = (RegionViewHolder) convertView.getTag();
		holder.regionName.setText(region.getCommunityName());
		holder.regionAddress.setText(region.getCommunityAddress());
		// The address view is forced visible on every bind, because the shared layout's second
		// view may be hidden.
		holder.regionAddress.setVisibility(View.VISIBLE);
		convertView.setLayoutParams(param);
		return convertView;
	}
}
