/*
 * Forwards a tap on the yes button to DialogUtils.listener.onConfirm when a listener is set.
 */
package com.torvanex.taxi.utils;

import android.view.View;

final class ConfirmYesListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		if (DialogUtils.listener != null) {
			DialogUtils.listener.onConfirm();
		}

	}
}
