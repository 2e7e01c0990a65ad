/*
 * Handles the dialog for calling a fixed hotline number from the personal settings menu. Confirm
 * closes the dialog and dials through ShareUtil with the owner's activity as context; cancel only
 * closes the dialog.
 */
package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.utils.DialogListener;
import com.torvanex.taxi.utils.ShareUtil;

final class HotlineDialogListener implements DialogListener {

	private final Dialog dialog;
	final PersonalSettingsMenuListener owner;

	HotlineDialogListener(final PersonalSettingsMenuListener owner,
			final Dialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm() {
		this.dialog.dismiss();
		ShareUtil.callPhone(this.owner.activity, "400-555-0100");
	}

	@Override
	public void onCancel() {
		this.dialog.dismiss();
	}

}
