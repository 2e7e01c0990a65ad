/*
 * Loads images for views in three tiers: an LRU memory cache checked on the caller's thread, then
 * a LoadTask on a thread pool that tries the type's disk directory and then the network. The task
 * posts its result to a CallbackHandler on the main looper, which fills the memory cache and calls
 * the listener. The listener must be set before results arrive, or they are dropped uncached.
 */
package com.torvanex.taxi.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.torvanex.taxi.R;
import com.torvanex.taxi.map.Location;
import com.torvanex.taxi.utils.AppLogger;
import com.torvanex.taxi.utils.FileUtils;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader {

	/** 线程空闲存活时间（秒） */
	private final int keepAliveTime = 1;

	/** 线程池核心线程数 */
	private final int corePoolSize = 0;

	/** 线程池最大线程数 */
	private final int maxPoolSize = 3;

	/** 线程池队列大小 */
	private int queueLength = 25;

	/** 内存缓存容量 */
	private int cacheLength = 5;

	/**
	 * With no core threads and a bounded queue, tasks run on one worker until the queue is full,
	 * and only then are up to maxPoolSize threads added; when both are full the oldest queued task
	 * is discarded.
	 */
	private ThreadPoolExecutor executor;

	MemoryCache memoryCache;

	protected ImageCallback listener;

	/**
	 * 从URL的路径中获取文件名
	 * 
	 * @param urlstr
	 * @return 图片名字，不包括路径
	 */
	private static String getFileName(String urlstr) {
		String[] segments = urlstr.split("/");
		return segments[segments.length - 1];
	}

	/**
	 * 
	 * @param context
	 * @param cacheLength
	 *            : 小于等于0则采用资源里的默认数值（R.integer.image_catch_length）
	 */
	public ImageLoader(Context context, int cacheLength) {
		queueLength = context.getResources().getInteger(R.integer.image_queue_length);
		this.executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
				TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(queueLength),
				new ThreadPoolExecutor.DiscardOldestPolicy());
		if (cacheLength <= 0)
			this.cacheLength = context.getResources().getInteger(R.integer.image_catch_length);
		else
			this.cacheLength = cacheLength;
		memoryCache = new MemoryCache(this.cacheLength);
	}

	/**
	 * 从SD卡缓存目录读取图片
	 * 
	 * @param url
	 * @param type
	 *            : 缓存目录类型
	 * @return 目录或文件不存在时为null
	 */
	static Bitmap loadBitmapFromSD(String url, int type) {
		Bitmap bmp = null;
		String dirPath = ImagePaths.getDirByType(type);
		if (dirPath != null) {
			File dir = new File(dirPath);
			if (dir.exists()) {
				String fileName = getFileName(url);
				bmp = FileUtils.loadBitmap(dir.getAbsolutePath() + File.separator + fileName);
			}
		}
		return bmp;
	}

	/**
	 * 将图片保存到SD卡缓存目录
	 * 
	 * @param url
	 * @param bitmap
	 * @param type
	 *            : 缓存目录类型
	 */
	static void saveBitmapToSD(String url, Bitmap bitmap, int type) {
		String dirPath = ImagePaths.getDirByType(type);
		if (dirPath != null) {
			File dir = new File(dirPath);
			if (dir.exists() || dir.mkdirs()) {
				String fileName = getFileName(url);
				FileUtils.saveBitmap(bitmap, dir.getAbsolutePath() + File.separator + fileName);
			}
		}
	}

	/**
	 * 显示网络图片，先查内存缓存，未命中时在线程池中从SD卡或网络加载
	 * 
	 * @param view
	 * @param url
	 * @param type
	 *            : 缓存目录类型
	 * @return 内存缓存中的图片，未命中时为null
	 */
	public final Bitmap displayImage(View view, String url, int type) {
		// Set before the lookup so CallbackHandler can tell whether this view still wants this url
		// when the result arrives.
		view.setTag(url);
		Bitmap bmp = memoryCache.getBitmap(url);
		if (null != bmp) {
			// 匹配缓存命中
			AppLogger.logDebug("loadImage", "bmp != null Memore cache url=" + url);
		} else {
			AppLogger.logDebug("loadImage", "bmp == null Memore cache url=" + url);
			CallbackHandler handler = new CallbackHandler(this,
					Location.appContext.getMainLooper(), url, view);
			LoadTask task = new LoadTask(this, url, handler, type);
			if (executor != null) {
				executor.execute(task);
			}
		}
		// A hit is returned without calling the listener; a miss returns null and the listener
		// gets the bitmap later.
		return bmp;
	}

	public final void release() {
		if (memoryCache != null)
			memoryCache.clear();
		// Queued tasks still run after shutdown, but with the listener cleared their results are
		// neither cached nor delivered.
		if (executor != null)
			executor.shutdown();
		if (listener != null)
			listener = null;
	}

	public final void setListener(ImageCallback listener) {
		this.listener = listener;
	}
}
