/*
 * Shows the user's saved collection in a pull-to-refresh XListView. loadCollections requests the
 * page for the stored "userId" with collectHandler and installs a new PromotionAdapter over the
 * collections list. onCreate calls it with a message, so a wait dialog appears; onRefresh calls it
 * with null, so only the refresh button spins. refreshing is set in onRefresh and cleared by the
 * static resetRefreshing. A tap opens the item's details, a long press asks before handing the
 * item's id to DeleteCollectionDialogListener, and onDestroy releases the adapter.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.adapter.PromotionAdapter;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.widget.RefreshActionBtn;
import com.torvanex.taxi.widget.XListView;
import com.torvanex.taxi.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, XListViewListener{

	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;
	private Button nowCallButton;
	private Button forwardCallButton;
	private Button joinPrivilegeButton;

	XListView listView;
	PromotionAdapter collectAdapter;
	/**
	 * True from the time onRefresh starts a reload until resetRefreshing clears it.
	 */
	boolean refreshing;
	
	Dialog loadingDialog;
	RefreshActionBtn refreshButton;
	List<OrderInfo> collections = new ArrayList<OrderInfo>();
	Handler collectHandler = new CollectHandler(this);

	// Closes the loading dialog if it is still showing
	static void dismissLoadingDialog(CollectActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
	
	/**
	 * 加载收藏列表
	 */
	private synchronized void loadCollections(String info) {
		// A null info means a pull-to-refresh call, so no wait dialog is shown.
		if(info != null) {
			showLoading(info);
		}
		TaxiApi.loadCollectionPage(PrefUtils.getInt(this, "userId"), collectHandler);
		collectAdapter = new PromotionAdapter(collections,this, R.layout.community_item);
		listView.setAdapter(collectAdapter);
	}
	
	/**
	 * Replaces the loadingDialog reference, so dismissLoadingDialog only reaches the most recently
	 * shown dialog.
	 */
	final void showLoading(String info) {
		loadingDialog = DialogUtils.showWaitDialog(this, info, true);
	}

	/**
	 * Static and package-visible, so handler code holding the activity can clear the flag.
	 */
	static void resetRefreshing(CollectActivity activity) {
		activity.refreshing = false;
	}

	@Override
	public final void onRefresh() {
		// 刷新
		if (!refreshButton.isRefreshing()) {
			refreshButton.startRefresh();
			refreshing = true;
			loadCollections(null);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == homeLayout) {
			startActivity(new Intent(getApplicationContext(),MainActivity.class));
			finish();
		} else if (v == nowCallButton) {
			startActivity(new Intent(getApplicationContext(),NowCallActivity.class));
			finish();
		} else if (v == forwardCallButton) {
			startActivity(new Intent(getApplicationContext(),ForwardCallActivity.class));
			finish();
		} else if (v == joinPrivilegeButton) {
			startActivity(new Intent(getApplicationContext(),HouseListActivity.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.own_collect));
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
		nowCallButton = (Button) findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) findViewById(R.id.btn_y_car);
		joinPrivilegeButton = (Button) findViewById(R.id.btn_join_privilege);
		listView = (XListView) findViewById(R.id.listV);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		joinPrivilegeButton.setOnClickListener(this);
		// Loading more by pulling up is off; only pull-down refresh calls back into onRefresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// refreshButton is created here, before loadCollections, because onRefresh reads its
		// state.
		refreshButton = new RefreshActionBtn(this);
		loadCollections(getString(R.string.loading_collection_info));
	}

	@Override
	protected void onDestroy() {
		// The adapter is normally set by the loadCollections call in onCreate. The check covers a
		// destroy that happens before that call.
		if(collectAdapter != null) {
			collectAdapter.release();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list reports each row one past its adapter index, so 1 is subtracted. For example,
		// the first saved item arrives as position 1 and is read as item 0.
		OrderInfo house = (OrderInfo) collectAdapter.getItem(position-1);
		Intent intent = new Intent(this,HousesDetailsActivity.class);
		// The item's id is sent to the details screen as its "id".
		intent.putExtra("id", house.getId());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		OrderInfo house = (OrderInfo) collectAdapter.getItem(position-1);
		int communityId = house.getId();
		Dialog confirmDialog = DialogUtils.showConfirmDialog(this, getString(R.string.collection_no));
		// The listener gets the community id and the unadjusted list position, so it must do its
		// own offset if it needs the adapter index.
		DialogUtils.setDialogListener(new DeleteCollectionDialogListener(this, confirmDialog, communityId, position));
		// Returning true consumes the long press, so onItemClick does not also fire for it.
		return true;
	}
}
