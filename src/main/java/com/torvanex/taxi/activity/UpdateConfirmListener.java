/*
 * Acts as the positive button of MainHandler's update prompt: it closes the prompt, then asks
 * MainActivity to show the download dialog for the Config that described the newer version.
 */
package com.torvanex.taxi.activity;

import android.content.DialogInterface;

import com.torvanex.taxi.advert.Config;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MainHandler handler;
    private final Config updateInfo;

    UpdateConfirmListener(MainHandler handler, Config config) {
        this.handler = handler;
        this.updateInfo = config;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.handler.activity.showDownloadDialog(this.updateInfo);
    }
}
