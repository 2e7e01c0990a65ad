/*
 * Handles both choices of a confirm or cancel dialog shown over MainActivity: each one closes the
 * dialog first, and confirm then also finishes MainActivity, leaving that screen.
 */
package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.utils.DialogListener;

final class ExitDialogCallback implements DialogListener {
    final MainActivity activity;
    private final Dialog dialog;

    ExitDialogCallback(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        this.dialog.dismiss();
        this.activity.finish();
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
