/*
 * Callbacks for the confirm dialog's yes and no buttons, set through
 * DialogUtils.setDialogListener.
 */
package com.torvanex.taxi.utils;

public interface DialogListener {
	void onConfirm();

	void onCancel();
}
