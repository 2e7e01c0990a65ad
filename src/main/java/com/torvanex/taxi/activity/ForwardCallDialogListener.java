/*
 * On confirm, closes the dialog, stores call_type 1 in preferences, returns to MainActivity and
 * then starts LoginActivity. Cancel only closes the dialog.
 */
package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.utils.DialogListener;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;

final class ForwardCallDialogListener implements DialogListener {

	private final Dialog dialog;
	final ForwardCallActivity activity;

	ForwardCallDialogListener(final ForwardCallActivity activity,
			final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		this.dialog.dismiss();
		PrefUtils.putValue(this.activity.getApplicationContext(), "call_type",
				Integer.valueOf(1), 0);
		// The preference is written before either navigation call starts.
		IntentUtil.returnTo(this.activity, MainActivity.class);
		IntentUtil.startActivity(this.activity, LoginActivity.class);
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
	}

}
