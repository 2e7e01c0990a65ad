/*
 * Turns messages from the picture-loading work into changes on AboutPicActivity, reading and
 * writing its loadingDialog, pictures, imageUrls and pictureViews fields. A what of 1 carries
 * either a failure flag or the picture list. A what of 2 means imageUrls is ready to be decoded
 * into views for the pager. A what of 21 only closes the loading dialog, and other values are
 * ignored.
 */
package com.torvanex.taxi.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.StorageUtils;
import com.torvanex.taxi.utils.ToastUtils;
import com.torvanex.taxi.utils.image.ImagePaths;

import java.util.ArrayList;
import java.util.List;

final class AboutPicHandler extends Handler {
	final AboutPicActivity activity;

	AboutPicHandler(AboutPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// A Boolean in obj, whatever its value, marks a failed load: the dialog is closed if
			// it is showing and an error toast follows. Anything else is cast to the picture list
			// and handed to loadImages.
			if (message.obj instanceof Boolean) {
				if (activity.loadingDialog != null
						&& activity.loadingDialog.isShowing()) {
					activity.loadingDialog.dismiss();
				}
				ToastUtils.show(activity.getApplicationContext(), activity
						.getString(R.string.loading_home_detail_info_media_error),
						Toast.LENGTH_SHORT);
			} else {
				activity.pictures = (List) message.obj;
				AboutPicActivity.loadImages(activity, activity.pictures);
			}
			break;
		case 2:

			// Does nothing when imageUrls is empty. Otherwise pictureViews is always replaced by a
			// new list, which stays empty when loadBitmaps returns null, before the pager is shown
			// and the dialog closed.
			if (activity.imageUrls.size() > 0) {
				List<Bitmap> bitmaps = ImagePaths.loadBitmaps(
						StorageUtils.getMediaDir(), activity.imageUrls);
				activity.pictureViews = new ArrayList<ImageView>();
				if (bitmaps != null) {
					for (Bitmap bitmap : bitmaps) {
						ImageView imageView = new ImageView(
								activity.getApplicationContext());
						imageView.setImageBitmap(bitmap);
						activity.pictureViews.add(imageView);

					}
				}
				AboutPicActivity.showPager(activity);
				activity.loadingDialog.dismiss();
			}

			break;
		case 21:
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
		}
	}
}
