/*
 * Access-ordered map that drops its least recently used entry after a put once size exceeds the
 * cache's maxSize.
 */
package com.torvanex.taxi.utils.image;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap<Object, Bitmap> {

	final MemoryCache cache;

	LruMap(MemoryCache cache) {
		super(0, 0.75f, true);
		this.cache = cache;
	}

	@Override
	protected boolean removeEldestEntry(Map.Entry<Object, Bitmap> eldest) {
		return size() > cache.maxSize;
	}
}
