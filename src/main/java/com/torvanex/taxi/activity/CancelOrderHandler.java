/*
 * Shows the result of an order cancellation on the main thread, where what 0 means success and
 * what 1 means failure. Both cases close the activity's loading dialog first and then show a short
 * toast. Only success leaves the screen by returning to MainActivity.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.ToastUtils;

final class CancelOrderHandler extends Handler {

	final CancleNewOrderActiivty activity;

	CancelOrderHandler(final CancleNewOrderActiivty activity) {

		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:

			CancleNewOrderActiivty.dismissLoadingDialog(this.activity);

			ToastUtils
					.show(this.activity.getApplicationContext(),
							this.activity
									.getString(R.string.cancle_order_result_success),
							Toast.LENGTH_SHORT);
			// On failure nothing else happens, so the cancel activity stays open.
			IntentUtil.returnTo(this.activity, MainActivity.class);
			break;
		case 1:

			CancleNewOrderActiivty.dismissLoadingDialog(this.activity);

			ToastUtils
					.show(this.activity.getApplicationContext(),
							this.activity
									.getString(R.string.cancle_order_result_fail),
							Toast.LENGTH_SHORT);
			break;
		}
	}
}
