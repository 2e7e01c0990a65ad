/*
 * Reads, writes and appends files on external storage: bitmaps load through BitmapDecoder's scaled
 * decode and are saved as PNG, and text is appended for AppLogger's log files. The bitmap methods
 * return null or do nothing when storage is not mounted.
 */
package com.torvanex.taxi.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件读写工具类, 主要包含对SD(Storage)的读取操作。
 * */
public final class FileUtils {
	public static Bitmap loadBitmap(String path) {

		Bitmap bm = null;
		if (!isSdCardMounted()) {
			return bm;
		}
		File file = new File(path);
		if (file.exists()) {
			long size = 0;
			try {
				size = file.exists() ? file.length() : 0;
				// A zero-length file is deleted and null returned rather than decoded.
				if (size <= 0) {
					// empty file: remove it and return nothing
					if (file.exists()) {
						file.delete();
					}
					return bm;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Null also results when the file is missing or the decode fails.
			bm = BitmapDecoder.decodeScaledFile(path);

		}

		return bm;
	}

	public static File getSdCardDir() {
		return new File(Environment.getExternalStorageDirectory().getPath());
	}

	public static void saveBitmap(Bitmap bitmap, String path) {
		if (!isSdCardMounted()) {
			return;
		}
		boolean isNewImg = false;
		if (bitmap != null) {
			File file = new File(path);
			// length() is 0 for a missing file.
			long oldLength = file.length();
			if (bitmap != null) {
				byte[] bytes = bitmapToBytes(bitmap);
				long newLength = bytes != null ? bytes.length : 0;
				// The bitmap is encoded to PNG in memory and its size compared with the file's;
				// the file is written only when missing or when the sizes differ.
				isNewImg = (oldLength != newLength);
			}
			if (!file.exists() || isNewImg) {

				try {
					if (isSdCardMounted()) {
						if (null != bitmap) {
							FileOutputStream fos;
							try {
								fos = new FileOutputStream(file);
								// PNG is lossless, so the quality value 100 does not change the
								// output.
								bitmap.compress(Bitmap.CompressFormat.PNG, 100,
										fos);
								fos.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * 写文件,如果文件不存在则自动创建, 内容追加在文件末尾
	 * 
	 * @param file
	 *            - 文件
	 * @param sb
	 *            -要写入的字符串
	 * @return boolean -文件写操作是否成功
	 */
	public static boolean appendToFile(File file, StringBuffer sb)
			throws IOException {
		// Creates missing parent folders and the file; if creation fails it warns and returns
		// false without writing.
		boolean executed = true;
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			executed = file.createNewFile();
		}
		if (!executed) {
			AppLogger.logWarn("write", "write log fail");
			return false;
		}
		// Opens in append mode and writes the text in the platform default charset; IOExceptions
		// reach the caller.
		FileOutputStream fout = new FileOutputStream(file, true);
		fout.write(sb.toString().getBytes());
		fout.close();
		return true;
	}

	private static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = null;
		byte[] bytes = null;
		if (bitmap != null) {
			try {
				out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				bytes = out.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return bytes;

	}

	/**
	 * Any exception while reading the state counts as not mounted.
	 */
	private static boolean isSdCardMounted() {
		boolean result = false;
		try {
			if (android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
