/*
 * Adapts a list of SearchParams orders to history rows from the order_item layout. Each row shows
 * the order time, "ID:" followed by the id, the start, the end and a status string. The status
 * string is picked for the values -1 through 3. New rows store an OrderViewHolder in their tag,
 * and recycled rows read it back instead of looking the views up again.
 */
package com.torvanex.taxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.SearchParams;

import java.util.List;

/**
 * 历史订单
 */
public final class OrderAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<SearchParams> orders;

	/**
	 * The list is kept by reference, so getCount and getView always read the caller's current
	 * list.
	 */
	public OrderAdapter(List<SearchParams> orders, Context context) {
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public final int getCount() {
		return orders.size();
	}

	@Override
	public final Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder;
		// Views are looked up only when a row is first inflated.
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			convertView = inflater.inflate(R.layout.order_item, null);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_order_title);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_order_status);
			holder.startText = (TextView) convertView.findViewById(R.id.tv_start);
			holder.endText = (TextView) convertView.findViewById(R.id.tv_end);
			holder.chevronIcon = (ImageView) convertView.findViewById(R.id.iv_chevron);
			convertView.setTag(holder);
		}

		SearchParams order = orders.get(position);
		// The holder is always read back from the tag, so new and recycled rows take the same path
		// from here.
		holder = (OrderViewHolder) convertView.getTag();
		holder.timeText.setText(order.getOrderTime());
		// The order id shows with an "ID:" prefix, e.g. 42 gives "ID:42".
		holder.titleText.setText("ID:" + order.getId());
		holder.startText.setText(order.getFrom());
		holder.endText.setText(order.getTo());
		// The status selects its text for values -1 through 3. Any other value leaves the
		// previous text, which on a recycled row came from another order.
		switch (order.getStatus()) {
		case -1:
			holder.statusText.setText(context.getString(R.string.order__1));
			break;
		case 0:
			holder.statusText.setText(context.getString(R.string.order_0));
			break;

		case 1:
			holder.statusText.setText(context.getString(R.string.order_1));
			break;
		case 2:
			holder.statusText.setText(context.getString(R.string.order_2));
			break;
		case 3:
			holder.statusText.setText(context.getString(R.string.order_3));
			break;
		}
		return convertView;
	}
}
