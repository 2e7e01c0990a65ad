/*
 * Confirm/cancel listener for a dialog on NowCallActivity: both buttons close the dialog, and
 * confirming also writes 0 to the "call_type" preference, returns to MainActivity and then starts
 * LoginActivity.
 */
package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.utils.DialogListener;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;

final class NowCallDialogCallback implements DialogListener {
	final NowCallActivity activity;
	private final Dialog dialog;

	NowCallDialogCallback(NowCallActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		// The dialog is dismissed before any navigation away from the activity that owns it.
		dialog.dismiss();
		// 重置下单类型标示
		PrefUtils.putValue(
				activity.getApplicationContext(),
				"call_type",
				0,
				0);
		IntentUtil.returnTo(activity, MainActivity.class);
		IntentUtil.startActivity(activity, LoginActivity.class);
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
