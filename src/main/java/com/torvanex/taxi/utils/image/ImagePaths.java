/*
 * Maps image names and cache types to locations: server urls built from imageDir with size
 * suffixes, and per-type directories under a "torvanex" folder on external storage. It also starts
 * the background threads that save a single image, save advert icons with their database records,
 * or preload a bitmap into a shared table; each of these returns at once.
 */
package com.torvanex.taxi.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.db4o.ObjectContainer;
import com.torvanex.taxi.advert.MarkerIcon;
import com.torvanex.taxi.utils.BitmapDecoder;
import com.torvanex.taxi.utils.DateUtils;
import com.torvanex.taxi.utils.ServerApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 图片相关操作
 * 
 */
public final class ImagePaths {

	/** 网络图片存放url */
	public static final String imageDir = ServerApi.baseUrl + "/userdata/image/";

	/**
	 * 获取基本路径
	 * 
	 * @return
	 */
	private static String getBaseDir() {

		File externalStorageDir = Environment.getExternalStorageDirectory();
		// A null here makes getDirByType return null, and the loader then skips its disk cache.
		return externalStorageDir != null ? externalStorageDir.getAbsolutePath() + "/torvanex"
				: null;
	}

	/**
	 * 根据不同类型获取存放路径
	 * 
	 * @param type
	 * @return
	 */
	public static String getDirByType(int type) {
		String tempDir = null;
		// Types 0 to 5 each get their own subdirectory; any other type returns null.
		switch (type) {
		case 0: {
			// 列表
			String parent = getBaseDir();
			tempDir = parent != null ? parent + "/list" : null;
			break;
		}
		case 1: {
			// 主页
			String parent = getBaseDir();
			tempDir = parent != null ? parent + "/main" : null;
			break;
		}
		case 2: {
			// 详细信息
			String parent = getBaseDir();
			tempDir = parent != null ? parent + "/detail" : null;
			break;
		}
		case 3: {
			// 详细信息大图
			String parent = getBaseDir();
			tempDir = parent != null ? parent + "/detail_big" : null;
			break;
		}
		case 4: {
			// 图钉
			String parent = getBaseDir();
			tempDir = parent != null ? parent + "/thumbtack" : null;
			break;
		}
		case 5: {
			// 司机头像
			String parent = getBaseDir();
			tempDir = parent != null ? parent + "/driverIcon" : null;
			break;
		}
		default:
			break;
		}

		return tempDir;
	}

	/**
	 * 获取宽320、高自适应图路径
	 * 
	 * @param image
	 * @return
	 */
	public static String getAutoSizePath(String image) {

		String path = "";
		if (DateUtils.isNotBlank(image)) {
			String[] imageAttr = image.split("\\.");
			// Needs a dot in the name: "car.png" becomes "car_320_auto.png"; only the text before
			// the first dot and the piece after it are kept.
			image = imageAttr[0] + "_320_auto." + imageAttr[1];
			path = imageDir + image;
		}
		return path;
	}

	/**
	 * 获取中等图路径
	 * 
	 * @param image
	 * @return
	 */
	public static String getMediumImagePath(String image) {

		String path = "";
		if (DateUtils.isNotBlank(image)) {
			String[] imageAttr = image.split("\\.");
			// Same scheme with the "_320_148" suffix; a blank name gives the empty string.
			image = imageAttr[0] + "_320_148." + imageAttr[1];
			path = imageDir + image;
		}
		return path;
	}

	/**
	 * 获取缩略图路径
	 * 
	 * @param image
	 * @return
	 */
	public static String getThumbnailPath(String image) {

		String path = "";
		if (DateUtils.isNotBlank(image)) {
			String[] imageAttr = image.split("\\.");
			// Same scheme with the "_90_90" suffix.
			image = imageAttr[0] + "_90_90." + imageAttr[1];
			path = imageDir + image;
		}
		return path;
	}

	/**
	 * 获取图标路径
	 * 
	 * @param image
	 * @return
	 */
	public static String getIconPath(String image) {
		String path = "";
		if (DateUtils.isNotBlank(image)) {
			// "a.png" becomes "a_97_77.png".
			image = image.split("\\.")[0] + "_97_77." + image.split("\\.")[1];
			path = imageDir + image;
		}
		return path;
	}

	/**
	 * 获取图片列表
	 * 
	 * @param baseDir
	 * @param imagePathList
	 * @return
	 */
	public static List<Bitmap> loadBitmaps(String baseDir, List<String> imagePathList) {
		List<Bitmap> bitmapList = new ArrayList<Bitmap>();
		// A name whose canonical path cannot be resolved is skipped, so the list may be shorter
		// than imagePathList.
		for (String iconPath : imagePathList) {			
			try {
				bitmapList.add(BitmapDecoder.decodeFile(new File(baseDir + "/" + iconPath).getCanonicalPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}		
		}
		return bitmapList;
	}

	/**
	 * 保存单个列表图片
	 */
	public static void saveImage(Context context, String fileName, Handler handler) {
		new SaveImageThread(context, fileName, handler).start();
	}

	/**
	 * 保存广告图片
	 */
	public static synchronized void saveAdverts(Context context, List<MarkerIcon> baseIconList,
			Handler handler, ObjectContainer container) {
		// The lock covers only creating and starting the thread; the downloads run later, outside
		// it.
		new SaveAdvertThread(context, baseIconList, handler, container).start();
	}

	/**
	 * 预下载
	 * 
	 * @param url
	 * @param map
	 */
	public static void preloadBitmap(String url, Hashtable<String, Bitmap> map) {
		// Returns before the download; the table gains the entry only if the fetch and decode
		// succeed.
		new PreloadThread(url, map).start();
	}
}
