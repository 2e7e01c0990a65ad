/*
 * Count-limited bitmap cache keyed by url or path, backed by an LruMap that reads maxSize from
 * this object.
 */
package com.torvanex.taxi.utils.image;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryCache {

	/** 内存中缓存的图片总数 */
	int maxSize;

	private LinkedHashMap<Object, Bitmap> map = null;
	
	public MemoryCache(int size) {
		this.maxSize = size;
		this.map = new LruMap(this);
	}

	/**
	 * 
	 * @param key
	 *            : path or url
	 * @return
	 */
	public synchronized Bitmap getBitmap(Object key) {
		// A get also reorders the access-ordered map, so reads need the lock as well as writes.
		return map.get(key);
	}

	/**
	 * 根据key来存储bitmap
	 * 
	 * @param key
	 *            :
	 *            path or url
	 * @param bitmap
	 */
	public synchronized void putBitmap(Object key, Bitmap bitmap) {
		map.put(key, bitmap);
	}

	public synchronized void clear() {
		for (Map.Entry<Object, Bitmap> me : map.entrySet()) {
			Bitmap bitmap = me.getValue();
			if (null == bitmap)
				continue;
			if (!bitmap.isRecycled()) {
				// Views still holding these bitmaps must not draw them after this.
				bitmap.recycle();
			}
		}
		map.clear();
	}
}
