/*
 * Handles two kinds of message for ForwardCallActivity. What 0 is the reply to placing an order: a
 * JSONObject whose result flag decides between an error toast and moving on to WaitDriverOrder
 * with the reported driverCount. What 1 carries a UserProfile holding a chosen time, which is
 * written into the date and time views.
 */
package com.torvanex.taxi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.UserProfile;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ForwardCallHandler extends Handler {
	final ForwardCallActivity activity;

	ForwardCallHandler(final ForwardCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			ForwardCallActivity.dismissLoadingDialog(this.activity);
			try {
				final JSONObject object = (JSONObject) msg.obj;

				// Stops here on a null object or a false result. A missing key throws
				// JSONException, and the catch below turns that into the same error toast.
				if ((object == null) || (!object.getBoolean("result"))) {
					ToastUtils.show(this.activity.getApplicationContext(),
							this.activity
									.getString(R.string.loading_order_info_error),
							Toast.LENGTH_SHORT);
					return;
				}

				// call_type is set to -1 only on success, before the success toast and before the
				// next screen starts.
				PrefUtils.putValue(this.activity.getApplicationContext(),
						"call_type", Integer.valueOf(-1), 0);
				ToastUtils.show(this.activity.getApplicationContext(),
						this.activity.getString(R.string.loading_order_info_success),
						Toast.LENGTH_SHORT);

				final int driverCount = object.getInt("driverCount");

				final Intent intent = new Intent();

				intent.setClass(this.activity, WaitDriverOrder.class);
				// The driver count reaches WaitDriverOrder as the extra driver_count_by_order_id.
				intent.putExtra("driver_count_by_order_id", driverCount);
				this.activity.startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.show(this.activity.getApplicationContext(),
						this.activity.getString(R.string.loading_order_info_error),
						Toast.LENGTH_SHORT);
			}
			break;
		case 1:
			final UserProfile timeInfo = (UserProfile) msg.obj;

			// The dateTime is kept as the time view's tag, and the wheel indexes are copied.
			this.activity.dateView.setText("  "
					+ timeInfo.getDayLabel() + "\n" + timeInfo.getMonth() + "-"
					+ timeInfo.getDay());
			this.activity.timeView.setText(timeInfo.getHour() + ":"
					+ timeInfo.getMinute());
			this.activity.timeView.setTag(timeInfo.getDateTime());
			this.activity.dayIndex = timeInfo.dayIndex;
			this.activity.hourIndex = timeInfo.hourIndex;
			this.activity.minuteIndex = timeInfo.minuteIndex;
		}
	}
}
