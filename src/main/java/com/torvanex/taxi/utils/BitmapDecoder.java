/*
 * Decodes bitmaps from resources, streams and files in RGB_565 with purgeable, shareable memory to
 * cut memory use. decodeScaledFile decodes twice: first only the bounds, then at the shrink factor
 * computeSampleSize derives from a pixel budget based on the screen width.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.torvanex.taxi.map.Location;

import java.io.IOException;
import java.io.InputStream;

/**
 * 对{@link BitmapFactory#decodeResource(android.content.res.Resources, int, android.graphics.BitmapFactory.Options)}
 * 等提取方法的封装处于实现降低内存消耗，使用了低质量的Bitmap压缩技术，以降低生成Bitmap对内存的消耗。
 * */
public final class BitmapDecoder {

	/**
	 * @param options	BitmapFactory.Options
	 * @param maxNumOfPixels 指定像素值
	 * @return	sample size
	 * 计算压缩比率
	 * */
	private static int computeSampleSize(BitmapFactory.Options options, int maxNumOfPixels) {
		int targetSize = 0;
		double w = options.outWidth;
		double h = options.outHeight;
		// Finds the per-side shrink that brings width times height under the budget: 4000x3000
		// against 1080x1080 gives ceil(sqrt(12000000/1166400)) = ceil(3.21) = 4; a budget of -1
		// gives 1.
		targetSize = maxNumOfPixels == -1 ? 1
				: (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));

		if (128 >= targetSize && maxNumOfPixels == -1) {
			targetSize = 1;
		}

		// Up to 8 the factor is rounded up to a power of two (3 becomes 4, 7 becomes 8); above 8
		// it is rounded up to a multiple of 8 (10 becomes 16).
		if (targetSize <= 8) {
			int result = 1;
			while (result < targetSize) {
				result <<= 1;
			}
			return result;
		} else {
			return (targetSize + 7) / 8 * 8;
		}
	}

	/**
	 * @param context context
	 * @param rawId resource ID
	 * @return	decoded bitmap
	 * 从资源id中获取的bitmap进行低质量消耗压缩
	 * */
	public static Bitmap decodeResource(Context context, int rawId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		
		// The raw stream is closed after decoding and a failed close is ignored; unlike
		// decodeStream, an OutOfMemoryError here is not caught.
		InputStream is = context.getResources().openRawResource(rawId);	
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		try {
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * @param in InputStream to decode
	 * @return decoded bitmap
	 * 	low-quality bitmap
	 * */
	public static Bitmap decodeStream(InputStream in) {
		Bitmap bm = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565; // 如果不指定此项属性，在低端手机上Options的默认值为ARGB_8888
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTargetDensity = Location.appContext.getResources().getDisplayMetrics().densityDpi;
			bm = BitmapFactory.decodeStream(in, null, options);
		} catch (OutOfMemoryError e) {
			// Running out of memory returns null after requesting garbage collection.
			System.gc();
		}
		return bm;
	}

	/**
	 * @param pathName	bitmap's path on disk
	 * @return	decoded bitmap, null if decoding fails.
	 * 	low-quality copy of bitmap
	 * */
	public static Bitmap decodeFile(String pathName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565; // 如果不指定此项属性，在低端手机上Options的默认值为ARGB_8888
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * @param pathName	bitmap's path on disk
	 * @return	decoded bitmap, null if decoding fails.
	 * 	a copy of bitmap, compressed by drawing-plane's size.
	 * */
	public static Bitmap decodeScaledFile(String pathName) {
		Bitmap bm = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			
			//be true, Create no bitmap
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this call only fills outWidth and outHeight; -1 in
			// either means the file could not be read as an image.
			bm = BitmapFactory.decodeFile(pathName, options);
			if (options.outWidth == -1 || options.outHeight == -1) {
				return null;
			}	
			
			// get screen size
			WindowManager wm = (WindowManager) Location.appContext.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			// The budget is the screen width squared, e.g. 1080 wide gives 1166400 pixels.
			int maxNumOfPixels = metrics.widthPixels * metrics.widthPixels;
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			int inSampleSize = computeSampleSize(options, maxNumOfPixels);
			AppLogger.logDebug("inSampleSize", "inSampleSize="+inSampleSize);
			// A factor of 1 becomes 2, so the file is always at least halved per side, even when
			// it already fits the budget.
			if (inSampleSize == 1) {
				inSampleSize = 2;
			}
			//inSampleSize is a power of 2,other value will be converted
			options.inSampleSize = inSampleSize;
			bm = BitmapFactory.decodeFile(pathName, options);
		} catch (OutOfMemoryError e) {
			bm = null;
			System.gc();
		}
		return bm;
	}
}
