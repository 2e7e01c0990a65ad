/*
 * Confirms or cancels a log out from the house details screen. Confirm closes the dialog, starts
 * MainActivity and then starts LoginActivity while finishing the details screen, so the login
 * screen opens last; cancel only closes the dialog.
 */
package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.utils.DialogListener;
import com.torvanex.taxi.utils.IntentUtil;

final class LogoutDialogCallback implements DialogListener {
    final HousesDetailsActivity activity;
    private final Dialog dialog;

    LogoutDialogCallback(HousesDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        this.dialog.dismiss();
        IntentUtil.startActivity(this.activity, MainActivity.class);
        IntentUtil.startActivityAndFinish(this.activity, LoginActivity.class);
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
