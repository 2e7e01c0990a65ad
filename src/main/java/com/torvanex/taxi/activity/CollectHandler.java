/*
 * Applies the results of the favourites screen's network calls to CollectActivity. What 1 answers
 * a delete request sent through collectHandler, and what 2 delivers a page of collections, or a
 * Boolean or String when loading fails. Both cases close the loading dialog first. While a
 * pull-to-refresh is running, each what 2 path resets the refreshing flag and stops both the
 * list's refresh and the refresh button.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ToastUtils;

import java.util.List;

final class CollectHandler extends Handler {
	final CollectActivity activity;

	CollectHandler(final CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:

			CollectActivity.dismissLoadingDialog(this.activity);

			// Any payload other than an Integer is a failed delete. The Integer's text is parsed
			// back into the adapter position of the item to drop.
			if ((msg.obj == null) || (!(msg.obj instanceof Integer))) {
				ToastUtils
						.show(this.activity.getApplicationContext(),
								this.activity
										.getString(R.string.delete_collection_fail),
								Toast.LENGTH_SHORT);
			} else {
				ToastUtils
						.show(this.activity.getApplicationContext(),
								this.activity
										.getString(R.string.delete_collection_success),
								Toast.LENGTH_SHORT);
				// The size check skips the lookup on an empty list. The item is fetched through
				// the adapter and then removed from collections by object, not by index.
				if (this.activity.collections.size() > 0) {
					final Object collection = this.activity.collectAdapter
							.getItem(Integer.valueOf(msg.obj.toString())
									.intValue());
					this.activity.collections.remove(collection);
				}
				if (this.activity.collectAdapter != null)
					this.activity.collectAdapter.notifyDataSetChanged();
			}
			break;
		case 2:

			CollectActivity.dismissLoadingDialog(this.activity);

			// Null or Boolean means a load error and String means a network error. Each of these
			// only ends a running refresh and shows its own toast, so the current list stays as it
			// is.
			if ((msg.obj == null) || ((msg.obj instanceof Boolean))) {
				if (this.activity.refreshing) {
					CollectActivity.resetRefreshing(this.activity);
					if (this.activity.listView.isRefreshing()) {
						this.activity.listView.onRefreshComplete();
						this.activity.refreshButton.stopRefresh();
					}
				}
				ToastUtils
						.show(this.activity.getApplicationContext(),
								this.activity
										.getString(R.string.loading_collection_fail),
								Toast.LENGTH_SHORT);
			} else if ((msg.obj instanceof String)) {
				if (this.activity.refreshing) {
					CollectActivity.resetRefreshing(this.activity);
					if (this.activity.listView.isRefreshing()) {
						this.activity.listView.onRefreshComplete();
						this.activity.refreshButton.stopRefresh();
					}
				}
				ToastUtils.show(this.activity.getApplicationContext(),
						this.activity.getString(R.string.net_error), Toast.LENGTH_SHORT);
			} else {
				final List collections = (List) msg.obj;
				// During a refresh the old items are cleared first, so the new page replaces them.
				// Otherwise the page is appended to the items already shown.
				if (this.activity.refreshing) {
					this.activity.collections.clear();
					CollectActivity.resetRefreshing(this.activity);
					if (this.activity.listView.isRefreshing()) {
						this.activity.listView.onRefreshComplete();
						this.activity.refreshButton.stopRefresh();
					}
				}
				this.activity.collections.addAll(collections);
				if (this.activity.collectAdapter != null)
					this.activity.collectAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
