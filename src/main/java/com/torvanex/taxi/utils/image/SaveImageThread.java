/*
 * Downloads one image from imageDir, re-encodes it as PNG and writes it under the media directory
 * with the same file name. The handler gets 2 on success and 21 on a read error, an answer that is
 * no image, or a name that resolves outside the directory.
 */
package com.torvanex.taxi.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ServerApi;
import com.torvanex.taxi.utils.StorageUtils;
import com.torvanex.taxi.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

final class SaveImageThread extends Thread {

	private final Context context;

	private final Handler handler;

	private final String fileName;

	/**
	 * Canonical paths keep names like "../x" from leaving dir; such names give null.
	 */
	private static File resolveInDir(File dir, String name) throws IOException {
		if (name == null) {
			return null;
		}
		File base = dir.getCanonicalFile();
		File file = new File(base, name).getCanonicalFile();
		return file.getPath().startsWith(base.getPath() + File.separator) ? file : null;
	}

	SaveImageThread(Context context, String fileName, Handler handler) {
		super();
		this.context = context;
		this.fileName = fileName;
		this.handler = handler;
	}

	@Override
	public final void run() {
		if (StorageUtils.isSdCardMounted()) {
			try {
				String url = ImagePaths.imageDir + fileName;
				InputStream in = ServerApi.openHttpStream(url);
				// A null stream ends the run with no message at all.
				if (in != null) {
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// An answer that is no image is a failure like a read error.
					if (bitmap == null) {
						throw new IOException("not an image: " + url);
					}
					File dir = new File(StorageUtils.getMediaDir());
					if (!dir.exists()) {
						dir.mkdirs();
					}
					File target = resolveInDir(dir, fileName);
					if (target == null) {
						throw new FileNotFoundException(fileName);
					}
					FileOutputStream fos = new FileOutputStream(target);
					// PNG is lossless, so the quality of 100 has no effect.
					bitmap.compress(CompressFormat.PNG, 100, fos);
					fos.close();
					handler.sendEmptyMessage(2);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(21);
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(21);
			}
		} else {
			// Without mounted storage only a toast is shown; the handler gets no message.
			ToastUtils.show(context, context.getString(R.string.sd_error), Toast.LENGTH_SHORT);
		}
	}
}
