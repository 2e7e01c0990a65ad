/*
 * Handles the order-placement reply for NowCallActivity. A what of 0 carries a JSONObject whose
 * "result" flag chooses between two outcomes. On success "call_type" is set to -1 and
 * WaitDriverOrder is opened with the number of drivers notified; otherwise an error toast is
 * shown. The loading dialog is closed first in every outcome.
 */
package com.torvanex.taxi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class NowCallHandler extends Handler {
	final NowCallActivity activity;

	NowCallHandler(NowCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:

			activity.dismissLoadingDialog();

			try {
				JSONObject orderJsonObject = (JSONObject) message.obj;
				// A null object or a false "result" both lead to the error toast; a missing or
				// non-boolean "result" throws JSONException and reaches the same toast through the
				// catch.
				if (orderJsonObject != null && orderJsonObject.getBoolean("result")) {
					// 下单成功，清空标示状态
					PrefUtils.putValue(
							activity.getApplicationContext(),
							"call_type",
							-1,
							0);
					// The preference write and this toast happen before "driverCount" is read; if
					// that key is missing, getInt throws and the catch adds the error toast
					// without undoing them.
					ToastUtils.show(activity.getApplicationContext(), activity.getString(
							R.string.loading_order_info_success), Toast.LENGTH_SHORT);
					// 推送的司机个数
					int driverCount = orderJsonObject.getInt("driverCount");
					Intent intent = new Intent();
					intent.setClass(activity, WaitDriverOrder.class);

					// WaitDriverOrder reads this key with a default of 0.
					intent.putExtra("driver_count_by_order_id", driverCount);
					activity.startActivity(intent);
				} else {
					ToastUtils.show(activity.getApplicationContext(), activity
							.getString(R.string.loading_order_info_error),
							Toast.LENGTH_SHORT);
				}
			} catch (JSONException e) {

				ToastUtils.show(activity.getApplicationContext(), activity
						.getString(R.string.loading_order_info_error),
						Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
			break;

		}

	}
}
