/*
 * Carries one home-page advert image: its pixel size, an int index, a file name and the decoded
 * Bitmap. The fields are plain get/set pairs with no validation, so width and height need not
 * match the Bitmap's own size.
 */
package com.torvanex.taxi.advert;

import android.graphics.Bitmap;

/**
 * 首页广告图片
 */
public final class MarkerIcon {
	
	/** 图片的宽度 */
	private int width;
	/** 图片的高度 */
	private int height;
	
	/** 点击后打开的楼盘 id */
	private int index;
	/** 图片文件名 */
	private String title;
	/** 图片对象 */
	private Bitmap bitmap;
	
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
