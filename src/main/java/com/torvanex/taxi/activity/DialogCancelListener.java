/*
 * Closes the dialog whose button was pressed; MainHandler uses it as the cancel button of the
 * update prompt.
 */
package com.torvanex.taxi.activity;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final MainHandler handler;

    DialogCancelListener(MainHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
