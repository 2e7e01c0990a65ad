/*
 * Applies list load results to TuanActivity, sent as what 0, after closing the loading dialog if
 * it is showing. A null, Boolean or String payload shows an error toast and ends any running
 * refresh without touching the list. A List payload replaces the items during a refresh and is
 * appended otherwise.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ToastUtils;

import java.util.List;

/**
 * @Description:团购数据操作类
 */
final class TuanDataHandler extends Handler {
	final TuanActivity activity;

	TuanDataHandler(final TuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0:
			if ((this.activity.loadingDialog != null)
					&& this.activity.loadingDialog.isShowing())
				this.activity.loadingDialog.dismiss();
			// Null or Boolean means a load error and String means a network error. In both cases
			// the current list stays as it is.
			if ((msg.obj == null) || ((msg.obj instanceof Boolean))) {
				if (this.activity.isRefreshing) {
					TuanActivity.resetLoadingState(this.activity);
					if (this.activity.listView.isRefreshing()) {
						this.activity.listView.onRefreshComplete();
						this.activity.refreshButton.stopRefresh();
					}
				}
				ToastUtils
						.show(this.activity.getApplicationContext(),
								this.activity
										.getString(R.string.loading_home_info_error),
								Toast.LENGTH_SHORT);
			} else if ((msg.obj instanceof String)) {
				if (this.activity.isRefreshing) {
					TuanActivity.resetLoadingState(this.activity);
					if (this.activity.listView.isRefreshing()) {
						this.activity.listView.onRefreshComplete();
						this.activity.refreshButton.stopRefresh();
					}
				}
				ToastUtils.show(this.activity.getApplicationContext(),
						this.activity.getString(R.string.net_error), Toast.LENGTH_SHORT);
			} else {
				final List infos = (List) msg.obj;

				// Clearing only during a refresh lets further pages build up, while a refresh
				// starts over from the newly loaded page.
				if (this.activity.isRefreshing) {
					this.activity.tuanList.clear();
					TuanActivity.resetLoadingState(this.activity);
					if (this.activity.listView.isRefreshing()) {
						this.activity.listView.onRefreshComplete();
						this.activity.refreshButton.stopRefresh();
					}
				}

				this.activity.tuanList.addAll(infos);
				this.activity.tuanAdapter.notifyDataSetChanged();
				// An empty page is the end of the list: paging stays off, or the layout that
				// follows would ask for the next empty page again and again.
				if (!infos.isEmpty()) {
					TuanActivity.updateLoadMoreState(this.activity);
				}
			}
			break;
		}
	}
}
