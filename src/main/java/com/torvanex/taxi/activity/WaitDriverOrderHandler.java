/*
 * Drives WaitDriverOrder while an order waits. CountdownTask posts what 1 on each tick and 1002
 * when the count reaches zero. What 4 carries a driver id and moves on to WaitingTaxiActivity,
 * what 5 carries nearby drivers for the map, and what 3 carries the pushed driver count. Both
 * exits cancel countdownTimer and pollTimer before finishing.
 */
package com.torvanex.taxi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.ToastUtils;

import java.util.List;

final class WaitDriverOrderHandler extends Handler {
	final WaitDriverOrder activity;

	WaitDriverOrderHandler(final WaitDriverOrder activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			ToastUtils
					.show(this.activity.getApplicationContext(),
							this.activity
									.getString(R.string.cancle_order_result_success),
							Toast.LENGTH_SHORT);
			break;
		case 4:
			// Both timers are stopped before leaving, so no further tick or poll task runs.
			this.activity.countdownTimer.cancel();
			this.activity.pollTimer.cancel();
			final Intent intent = new Intent(this.activity,
					WaitingTaxiActivity.class);
			final Bundle bundle = new Bundle();
			// The id is turned into text by concatenation, so a null payload becomes the string
			// "null".
			bundle.putString("driverId", msg.obj + "");
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
			this.activity.finish();
			break;
		case 5:
			// A Boolean payload means the driver lookup failed. Anything else is cast to a List
			// and drawn as overlays.
			if ((msg.obj instanceof Boolean)) {
				ToastUtils.show(
						this.activity.getApplicationContext(),
						"\u67e5\u627e\u9644\u8fd1\u53f8\u673a\u4fe1\u606f\u5931\u8d25",
						Toast.LENGTH_SHORT);
				return;
			}
			WaitDriverOrder.addDriverOverlays(this.activity, (List) msg.obj);
			break;
		case 1:
			this.activity.countdownView
					.setText("\u8fd8\u9700\u8981\u7b49\u5f85"
							+ this.activity.countdownSeconds
							+ "\u79d2");
			break;
		case 3:
			int count = 0;

			// A null payload shows a count of 0.
			if (msg.obj != null)
				count = ((Integer) msg.obj).intValue();
			this.activity.driverCountView
					.setText("\u5df2\u63a8\u9001"
							+ count
							+ "\u8f86");
			break;
		// On timeout, this path shows the final count and a notice, stops both timers, and
		// silently cancels the stored orderId with the saved latitude, longitude and the
		// system_overtime reason. It then reports code 10014 with -1 and closes the screen.
		case 1002:
			this.activity.countdownView
					.setText("\u8fd8\u9700\u8981\u7b49\u5f85"
							+ this.activity.countdownSeconds
							+ "\u79d2");

			Toast.makeText(this.activity,
					"\u5c1a\u672a\u6709\u53f8\u673a\u62a2\u5355", Toast.LENGTH_SHORT)
					.show();
			this.activity.countdownTimer.cancel();
			this.activity.pollTimer.cancel();
			TaxiApi.cancelOrderSilently(PrefUtils.getLong(
					this.activity.getApplicationContext(), "orderId"),
					PrefUtils.getString(
							this.activity.getApplicationContext(), "latitude"),
					PrefUtils.getString(
							this.activity.getApplicationContext(), "longitude"),
					this.activity.getString(R.string.system_overtime));

			ReportManager.getInstance().report(10014,
					ReportType.REP_TYPE_DAILY.getCode(), String.valueOf(-1));
			this.activity.finish();
		}
	}
}
