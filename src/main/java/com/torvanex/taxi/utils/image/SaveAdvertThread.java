/*
 * Downloads each advert icon named by an item's title into an "advert" directory of app storage,
 * then stores a copy of the item's title, width, index and height in the database, committing per
 * item. Message what 8 tells the handler the run finished; it is sent only when the last item
 * reached sits at position size-1.
 */
package com.torvanex.taxi.utils.image;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.db4o.ObjectContainer;
import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.MarkerIcon;
import com.torvanex.taxi.utils.ServerApi;
import com.torvanex.taxi.utils.StorageUtils;
import com.torvanex.taxi.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

final class SaveAdvertThread extends Thread {

	private final Context context;

	private final List adverts;

	private final Handler handler;

	private final ObjectContainer database;

	/**
	 * With dir /s/advert, "../a.png" resolves to /s/a.png, which lacks the /s/advert/ prefix, so
	 * null is returned.
	 */
	private static File resolveInDir(File dir, String name) throws IOException {
		if (name == null) {
			return null;
		}
		File base = dir.getCanonicalFile();
		File file = new File(base, name).getCanonicalFile();
		return file.getPath().startsWith(base.getPath() + File.separator) ? file : null;
	}

	SaveAdvertThread(Context context, List adverts, Handler handler, ObjectContainer database) {
		super();
		this.context = context;
		this.adverts = adverts;
		this.handler = handler;
		this.database = database;
	}

	@Override
	public final void run() {
		int index = 0;

		if (!StorageUtils.isSdCardMounted()) {
			ToastUtils.show(context, context.getString(R.string.sd_error), Toast.LENGTH_SHORT);
			return;
		}
		try {
			try {
				for (Iterator iterator = adverts.iterator(); iterator.hasNext();) {
					MarkerIcon item = (MarkerIcon) iterator.next();

					// indexOf gives the position of the first equal element, and this value
					// decides whether message 8 is sent.
					index = adverts.indexOf(item);
					File dir = new File(StorageUtils.getAppStorageDir() + "/advert");
					if (!dir.exists()) {
						dir.mkdirs();
					}
					File target = resolveInDir(dir, item.getTitle());
					if (target == null) {
						// The item is skipped after index is set, so a skipped last item still
						// ends with message 8.
						continue;
					}
					InputStream in = ServerApi.openHttpStream(ImagePaths.imageDir + item.getTitle());
					FileOutputStream fos = new FileOutputStream(target);

					int readLength;
					byte buffer[] = new byte[1024];
					while ((readLength = in.read(buffer)) != -1) {
						fos.write(buffer, 0, readLength);
					}
					fos.flush();
					fos.close();
					in.close();

					MarkerIcon advert = new MarkerIcon();
					advert.setTitle(item.getTitle());
					advert.setWidth(item.getWidth());
					advert.setIndex(item.getIndex());
					advert.setHeight(item.getHeight());
					if (database != null) {
						database.store(advert);
						database.commit();
					}
				}
			} catch (FileNotFoundException e) {
				// Any Exception stops the loop and returns without sending message 8.
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} catch (Throwable e) {
			// 其他错误时同样通知结束，再向上抛出
			if (index == adverts.size() - 1) {
				Message msg = new Message();
				msg.what = 8;
				handler.sendMessage(msg);
			}
			throw e;
		}
		// An empty list leaves index 0 against a size-1 of -1, so no message is sent.
		if (index == adverts.size() - 1) {
			Message msg = new Message();
			msg.what = 8;
			handler.sendMessage(msg);
		}
	}
}
