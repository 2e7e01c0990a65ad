/*
 * Handles the result of a house list page request for HouseListActivity (message 0 only). A null
 * or Boolean payload shows a load error, and a String payload shows a network error. A List
 * payload sets which status containers are visible, keeps the entries of a single status and
 * appends them to the adapter's houses. The loading flag marks a reload. After a reload result it
 * is cleared through resetLoading, and any running pull-to-refresh and refresh button animation
 * are stopped, whether the reload succeeded or failed.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

final class HouseListHandler extends Handler {
    final HouseListActivity activity;

    HouseListHandler(HouseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The dialog is closed for every result, before the payload is checked.
                if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                    this.activity.loadingDialog.dismiss();
                }
                if (msg.obj == null || (msg.obj instanceof Boolean)) {
                    // On failure during a reload only the refresh state is reset; houses is not
                    // cleared, so the old entries stay listed.
                    if (this.activity.loading) {
                        HouseListActivity.resetLoading(this.activity);
                        if (this.activity.listView.isRefreshing()) {
                            this.activity.listView.onRefreshComplete();
                            this.activity.refreshButton.stopRefresh();
                        }
                    }
                    ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.loading_home_info_error), Toast.LENGTH_SHORT);
                    return;
                } else if (msg.obj instanceof String) {
                    if (this.activity.loading) {
                        HouseListActivity.resetLoading(this.activity);
                        if (this.activity.listView.isRefreshing()) {
                            this.activity.listView.onRefreshComplete();
                            this.activity.refreshButton.stopRefresh();
                        }
                    }
                    ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    return;
                } else {
                    List itemList = (List) msg.obj;
                    // An empty next page is the end of the list: paging stays off, or the layout
                    // that follows would ask for the next empty page again and again, and the
                    // boxes of the entries still listed stay. A reload or the first page goes on.
                    if (itemList.isEmpty() && !this.activity.loading && this.activity.page > 1) {
                        return;
                    }
                    // The containers do not follow the status numbers in order: status 1 shows
                    // itemContainer2, status 2 shows itemContainer1, and status 3 shows
                    // itemContainer3.
                    if (HouseListActivity.containsStatus(itemList, 1)) {
                        this.activity.itemContainer2.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.itemContainer2.setVisibility(View.GONE);
                    }
                    if (HouseListActivity.containsStatus(itemList, 2)) {
                        this.activity.itemContainer1.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.itemContainer1.setVisibility(View.GONE);
                    }
                    if (HouseListActivity.containsStatus(itemList, 3)) {
                        this.activity.itemContainer3.setVisibility(View.VISIBLE);
                    } else {
                        this.activity.itemContainer3.setVisibility(View.GONE);
                    }
                    // Only one status's entries are kept, in the order of preference 1, then 3,
                    // then 2. For example, a page holding statuses 2 and 3 adds only its status-3
                    // entries, and a page with none of these three statuses adds nothing.
                    List houseList = new ArrayList();
                    if (HouseListActivity.containsStatus(itemList, 1)) {
                        houseList = HouseListActivity.filterByStatus(itemList, 1);
                    } else if (HouseListActivity.containsStatus(itemList, 3)) {
                        houseList = HouseListActivity.filterByStatus(itemList, 3);
                    } else if (HouseListActivity.containsStatus(itemList, 2)) {
                        houseList = HouseListActivity.filterByStatus(itemList, 2);
                    }
                    // On a reload, houses is cleared only here, after a good result, so a failed
                    // reload never empties the list.
                    if (this.activity.loading) {
                        this.activity.houses.clear();
                        HouseListActivity.resetLoading(this.activity);
                        if (this.activity.listView.isRefreshing()) {
                            this.activity.listView.onRefreshComplete();
                            this.activity.refreshButton.stopRefresh();
                        }
                    }
                    this.activity.houses.addAll(houseList);
                    this.activity.adapter.notifyDataSetChanged();
                    // Runs after houses and the adapter hold the new page, so it sees the updated
                    // list.
                    HouseListActivity.updateLoadMore(this.activity);
                    return;
                }
            default:
                return;
        }
    }
}
