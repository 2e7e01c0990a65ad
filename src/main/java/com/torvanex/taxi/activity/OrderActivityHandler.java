package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ToastUtils;

import java.util.List;

final class OrderActivityHandler extends Handler {
	final OderActivity activity;

	OrderActivityHandler(OderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// This runs for every outcome, before the payload is checked.
			OderActivity.onOrderListResult(activity);
			// message.obj==Boolean 说明服务器错误
			if (message.obj == null || message.obj instanceof Boolean) {
				ToastUtils.show(activity, activity
						.getString(R.string.loading_order_data_error),
						Toast.LENGTH_SHORT);
			} else if (message.obj instanceof String) {// 获取历史数据失败
				ToastUtils.show(activity, activity
						.getString(R.string.net_error), Toast.LENGTH_SHORT);
			} else {// 成功
				// Results are appended, so repeated loads add to the existing list.
				activity.orderList.addAll((List) message.obj);
				activity.orderAdapter.notifyDataSetChanged();
				// An empty page is the end of the list: paging stays off, or the layout that
				// follows would ask for the next empty page again and again.
				if (!((List) message.obj).isEmpty()) {
					OderActivity.onOrderListLoaded(activity);
				}
			}
			break;
		}
	}
}
