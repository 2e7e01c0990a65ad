/*
 * Handles the confirm dialog for deleting one favourite. Confirm closes the dialog, shows a
 * loading message and calls TaxiApi.deleteCollection with the community id, the stored userId and
 * CollectActivity's collectHandler, where the reply is handled. Cancel only closes the dialog.
 */
package com.torvanex.taxi.activity;

import android.app.Dialog;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.DialogListener;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;

final class DeleteCollectionDialogListener implements DialogListener {
	final CollectActivity activity;
	private final Dialog dialog;
	private final int communityId;
	private final int position;

	DeleteCollectionDialogListener(final CollectActivity activity,
			final Dialog dialog, final int communityId, final int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.communityId = communityId;
		this.position = position;
	}

	public void onConfirm() {
		this.dialog.dismiss();
		this.activity.showLoading(this.activity
				.getString(R.string.delete_collection_info));
		// The position is lowered by one before it is sent; for example, a clicked row 3 is passed
		// on as 2.
		TaxiApi.deleteCollection(
				this.communityId,
				PrefUtils.getInt(this.activity.getApplicationContext(),
						"userId"), this.activity.collectHandler,
				this.position - 1);
	}

	public void onCancel() {
		this.dialog.dismiss();
	}
}
