/*
 * Handles background results for HousesDetailsActivity on the handler's thread, chosen by
 * msg.what: 0 is the result of a collection request and is shown as a toast, 1 is the house's
 * image list, 3 is the full house record, and 4 replaces the house and reloads its main picture.
 * For 1 and 3, a null or Boolean payload marks a failed request. Any other what value is ignored.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.utils.ToastUtils;
import com.torvanex.taxi.utils.image.ImagePaths;

import java.util.List;

final class HouseDetailsHandler extends Handler {
    final HousesDetailsActivity activity;

    HouseDetailsHandler(HousesDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.dismissLoadingDialog();
                // A null payload only closes the loading dialog and shows no toast.
                if (msg.obj != null) {
                    // The payload's text is parsed as a boolean, so only "true" in any case counts
                    // as success; any other text, for example "1", shows the failure toast.
                    if (Boolean.valueOf(msg.obj.toString()).booleanValue()) {
                        ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.collection_success), Toast.LENGTH_SHORT);
                        return;
                    } else {
                        ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.collection_fail), Toast.LENGTH_SHORT);
                        return;
                    }
                }
                return;
            case 1:
                // A null or Boolean payload means the media request failed. Anything else must be
                // a List, which is stored in activity.images for PhotoClickListener before the
                // image views are built from it.
                if (msg.obj == null || (msg.obj instanceof Boolean)) {
                    ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.loading_home_detail_info_media_error), Toast.LENGTH_SHORT);
                    return;
                } else {
                    this.activity.images = (List) msg.obj;
                    this.activity.addImageViews(this.activity.images);
                    return;
                }
            case 3:
                // The check guards against a dialog that was never opened or is already closed,
                // and it runs before the result is checked, so the dialog closes on success and on
                // failure alike.
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                if (msg.obj == null || (msg.obj instanceof Boolean)) {
                    ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.loading_home_detail_info_error), Toast.LENGTH_SHORT);
                    // A failed detail load closes the screen, since there is no house to show.
                    this.activity.finish();
                    return;
                }
                this.activity.house = (OrderInfo) msg.obj;
                if (this.activity.house == null) {
                    ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.loading_home_detail_info_error), Toast.LENGTH_SHORT);
                    return;
                } else {
                    this.activity.showHouse(this.activity.house);
                    return;
                }
            case 4:
                // Replaces the stored house and loads its main picture into
                // picLayout. A null payload leaves both unchanged.
                if (msg.obj != null) {
                    this.activity.house = (OrderInfo) msg.obj;
                    this.activity.imageLoader.displayImage(this.activity.picLayout, ImagePaths.getMediumImagePath(this.activity.house.getMainPic()), 1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
