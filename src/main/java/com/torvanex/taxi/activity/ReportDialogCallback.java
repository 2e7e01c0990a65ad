package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.DialogListener;
import com.torvanex.taxi.utils.ShareUtil;

/**
 * Confirm closes the dialog, shares the house's getTelephone() value and records event 10009 as a
 * daily report. Cancel only closes the dialog.
 */
final class ReportDialogCallback implements DialogListener {
    final HousesDetailsActivity activity;
    private final Dialog dialog;

    ReportDialogCallback(HousesDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        this.dialog.dismiss();
        ShareUtil.shareToFriend(this.activity, this.activity.house.getTelephone());
        ReportManager.getInstance().report(10009, ReportType.REP_TYPE_DAILY.getCode());
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
    }
}
