/*
 * Pager adapter that gives each path in imagePaths its own page, an ImageView filled through an
 * ImageLoader that calls this adapter back when a bitmap arrives. Pages are created in
 * instantiateItem and removed in destroyItem, and setImagePaths replaces the list and refreshes
 * the pager.
 */
package com.torvanex.taxi.utils.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvanex.taxi.utils.image.ImageCallback;
import com.torvanex.taxi.utils.image.ImageLoader;

import java.util.List;

/**
 * 每页一张图片，按图片地址经 ImageLoader 加载（缓存目录类型 3：详细信息大图）
 */
public class PicPagerAdapter extends PagerAdapter implements ImageCallback {

	private final Context context;

	private final ImageLoader imageLoader;

	private List<String> imagePaths;

	public PicPagerAdapter(Context context) {
		this.context = context;
		imageLoader = new ImageLoader(context, -1);
		imageLoader.setListener(this);
	}

	public void setImagePaths(List<String> imagePaths) {
		this.imagePaths = imagePaths;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as no pages, so the pager asks instantiateItem for no position before
		// paths are set.
		return imagePaths == null ? 0 : imagePaths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = new ImageView(context);
		Bitmap bitmap = imageLoader.displayImage(view, imagePaths.get(position), 3);
		// A null result leaves the page empty until onBitmapLoaded puts the bitmap on this same
		// view.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onBitmapLoaded(View view, Bitmap icon) {
		((ImageView) view).setImageBitmap(icon);
	}
}
