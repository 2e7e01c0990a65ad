/*
 * Shows the outcome of submitting feedback in TicklingActivity. On what 0 the loading dialog is
 * closed if it is showing, and then the payload's text is parsed as a boolean. True shows a
 * success toast and finishes the activity; false shows a failure toast and keeps the activity
 * open.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ToastUtils;

final class FeedbackHandler extends Handler {
	final TicklingActivity activity;

	FeedbackHandler(final TicklingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			if ((this.activity.loadingDialog != null)
					&& this.activity.loadingDialog.isShowing())
				this.activity.loadingDialog.dismiss();
			// A null payload shows no toast at all. Any text other than "true", ignoring case,
			// counts as failure.
			if (msg.obj != null)
				if (Boolean.valueOf(msg.obj.toString())) {
					ToastUtils
							.show(this.activity.getApplicationContext(),
									this.activity
											.getString(R.string.commiting_feed_success),
									Toast.LENGTH_SHORT);
					this.activity.finish();
				} else
					ToastUtils
							.show(this.activity.getApplicationContext(),
									this.activity
											.getString(R.string.commiting_feed_fail),
									Toast.LENGTH_SHORT);
			break;
		}
	}
}
