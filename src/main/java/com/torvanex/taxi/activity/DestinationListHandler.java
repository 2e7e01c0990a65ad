/*
 * Replaces ChooseDestinationActivity's destinations with a result sent as what 1. The loading
 * dialog is closed first. A null or Boolean payload shows an error toast and returns, leaving the
 * old list in place. Any other payload is cast to List, copied in after a clear, and the adapter
 * is then notified.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ToastUtils;

import java.util.List;

final class DestinationListHandler extends Handler {
	final ChooseDestinationActivity activity;

	DestinationListHandler(final ChooseDestinationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:

			ChooseDestinationActivity.dismissLoadingDialog(this.activity);

			if ((msg.obj == null) || ((msg.obj instanceof Boolean))) {
				ToastUtils.show(this.activity.getApplicationContext(),
						this.activity
								.getString(R.string.loading_destination_info_error),
						Toast.LENGTH_SHORT);
				return;
			}

			final List dataList = (List) msg.obj;

			this.activity.destinations.clear();
			this.activity.destinations.addAll(dataList);
			this.activity.destinationAdapter.notifyDataSetChanged();
			break;
		}
	}
}
