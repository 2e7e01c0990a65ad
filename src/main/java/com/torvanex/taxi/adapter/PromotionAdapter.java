/*
 * Adapts a list of OrderInfo promotions to rows inflated from a layout the caller chooses. Each
 * row gets four text fields, a badge picked by selfpreferentialId, and an icon loaded through an
 * ImageLoader. The loader is created with a PromotionImageListener that refers to this adapter.
 * The owner must call release when it is done with the adapter, so the loader's release runs. Rows
 * keep a PromotionViewHolder in their tag.
 */
package com.torvanex.taxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.utils.BitmapDecoder;
import com.torvanex.taxi.utils.image.ImageLoader;
import com.torvanex.taxi.utils.image.ImagePaths;

import java.util.List;

/**
 * 特价信息
 */
public final class PromotionAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<OrderInfo> promotions;

	/**
	 * Any layout can be used if it has the same view ids. The badge view may be missing from it,
	 * and getView checks for that.
	 */
	int layoutRes;

	private ImageLoader imageLoader;

	public PromotionAdapter(List<OrderInfo> promotions, Context context, int layoutRes) {
		this.promotions = promotions;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = layoutRes;
		this.context = context;
		this.imageLoader = new ImageLoader(context, -1);
		// The listener gets this adapter, so load callbacks can reach it.
		this.imageLoader.setListener(new PromotionImageListener(this));
	}

	/**
	 * Passes release on to the loader. The constructor always creates one, so the null check only
	 * guards a loader that was never set.
	 */
	public final void release() {
		if (imageLoader != null) {
			imageLoader.release();
		}
	}

	@Override
	public final int getCount() {
		return promotions.size();
	}

	@Override
	public final Object getItem(int position) {
		return promotions.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A new row looks up its views once and stores them. After that, new and recycled rows bind
	 * the same way.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PromotionViewHolder holder;
		if (convertView == null) {
			holder = new PromotionViewHolder(this);
			convertView = inflater.inflate(layoutRes, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_one);
			holder.subtitleText = (TextView) convertView.findViewById(R.id.tv_two);
			holder.villageNameText = (TextView) convertView.findViewById(R.id.tv_three);
			holder.extraText = (TextView) convertView.findViewById(R.id.tv_four);
			holder.badge = (ImageView) convertView.findViewById(R.id.tv_iconquan);
			convertView.setTag(holder);
		}
		holder = (PromotionViewHolder) convertView.getTag();
		// Reads the item through getItem and casts it. This works only because the list holds only
		// OrderInfo.
		OrderInfo promotion = (OrderInfo) getItem(position);
		holder.titleText.setText(promotion.getName());
		holder.subtitleText.setText(promotion.getTownshipName());
		holder.villageNameText.setText(promotion.getVillageName());
		holder.extraText.setText(promotion.getDescription());
		// The badge image follows status 1, 2 or 3. Other statuses clear it, so a recycled row shows
		// no badge of the entry it held before. The badge view is checked because some layouts lack it.
		if (promotion.getSelfpreferentialId() == 1) {
			if (holder.badge != null) {
				// The badge bitmap is decoded again on every bind, not cached by this adapter.
				holder.badge.setImageBitmap(BitmapDecoder.decodeResource(context, R.drawable.iconquan_small));
			}
		} else if (promotion.getSelfpreferentialId() == 2) {
			if (holder.badge != null) {
				holder.badge.setImageBitmap(BitmapDecoder.decodeResource(context, R.drawable.icontuan_small));
			}
		} else if (promotion.getSelfpreferentialId() == 3) {
			if (holder.badge != null) {
				holder.badge.setImageBitmap(BitmapDecoder.decodeResource(context, R.drawable.icon_free_car_small));
			}
		} else if (holder.badge != null) {
			holder.badge.setImageDrawable(null);
		}
		// The icon url is ImagePaths.imageDir joined directly with the mainPic value, with
		// no separator added here. A memory hit comes back at once; otherwise the loader fills
		// holder.icon asynchronously.
		final String url = ImagePaths.imageDir + promotion.getMainPic();
		// A non-null result is a bitmap already in memory, and it is set at once. Otherwise the
		// loader fills holder.icon when the image arrives.
		Bitmap cached = imageLoader.displayImage(holder.icon, url, 0);
		if (cached != null) {
			holder.icon.setImageBitmap(cached);
		}
		return convertView;
	}
}
