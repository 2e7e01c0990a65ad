/*
 * Confirm/cancel listener for a dialog on PersonalActivity: either button dismisses the dialog,
 * and confirming also returns to MainActivity and then starts LoginActivity, without touching any
 * preference.
 */
package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.utils.DialogListener;
import com.torvanex.taxi.utils.IntentUtil;

final class PersonalDialogCallback implements DialogListener {
	final PersonalActivity activity;
	private final Dialog dialog;

	PersonalDialogCallback(PersonalActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		dialog.dismiss();
		IntentUtil.returnTo(activity, MainActivity.class);
		IntentUtil.startActivity(activity, LoginActivity.class);
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}
}
