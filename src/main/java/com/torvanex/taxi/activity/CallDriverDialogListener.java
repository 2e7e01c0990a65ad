package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.DialogListener;
import com.torvanex.taxi.utils.ShareUtil;

final class CallDriverDialogListener implements DialogListener {

	private final Dialog dialog;
	final WaitingTaxiActivity activity;

	CallDriverDialogListener(final WaitingTaxiActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		this.dialog.dismiss();
		// driverPhone is set when WaitingTaxiHandler loads the driver info. Event 10012 is
		// reported only when the call is confirmed.
		ShareUtil.callPhone(this.activity, this.activity.driverPhone);

		ReportManager.getInstance().report(10012,
				ReportType.REP_TYPE_DAILY.getCode());
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
	}
}
