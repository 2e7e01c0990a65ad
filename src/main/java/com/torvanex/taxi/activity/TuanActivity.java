/*
 * Shows a pull-to-refresh list for the city stored under "city_id", where the list kind and the
 * title come from the intentFlag extra (1, 2 or 3). loadTuan requests one page from
 * TaxiApi.loadCommunityPage, with results going to TuanDataHandler. The static resetLoadingState
 * and updateLoadMoreState clear isRefreshing and re-open paging. Pull-to-refresh restarts at page
 * 1 behind a spinning RefreshActionBtn, while scrolling to the bottom loads the next page behind a
 * wait dialog. onDestroy releases the adapter.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.adapter.PromotionAdapter;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.widget.RefreshActionBtn;
import com.torvanex.taxi.widget.XListView;
import com.torvanex.taxi.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class TuanActivity extends Activity implements OnClickListener,OnScrollListener,OnItemClickListener,XListViewListener {
	private TextView titleView;
	/**
	 * Read from the launch extras in onCreate; the activity must be started with an extras bundle,
	 * or getExtras() returns null and onCreate fails.
	 */
	int intentFlag;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;
	private Button nowCallButton;
	private Button forwardCallButton;
	private Button houseListButton;
	/**
	 * Index just past the last visible row, recomputed in every onScroll call.
	 */
	int lastVisibleItem;
	XListView listView;
	RefreshActionBtn refreshButton;
	
	PromotionAdapter tuanAdapter;
	
	/**
	 * Backing list shared with PromotionAdapter.
	 */
	List<OrderInfo> tuanList=new ArrayList<OrderInfo>();
	Dialog loadingDialog;
	/**
	 * 1-based page number: reset to 1 by onRefresh and incremented by onScroll.
	 */
	int page=1;
	/**
	 * Set false after a scroll-triggered load and true again only by updateLoadMoreState, so
	 * repeated bottom-of-list callbacks start just one request.
	 */
	boolean canLoadMore=true;
	/**
	 * True from the start of a pull-to-refresh until resetLoadingState clears it.
	 */
	boolean isRefreshing;
	
	private Handler handler = new TuanDataHandler(this);

	static void resetLoadingState(TuanActivity activity) {
		activity.isRefreshing = false;
	}

	static void updateLoadMoreState(TuanActivity activity) {
		activity.canLoadMore = true;
	}

	/**
	 * A null tips skips the wait dialog; pull-to-refresh uses this and shows the spinning refresh
	 * button instead. intentFlag is sent with every request.
	 */
	private synchronized void loadTuan(String tips,int pageNo){
		int cityId = PrefUtils.getInt(getApplicationContext(), "city_id");
		if (tips != null) {
			loadingDialog = DialogUtils.showWaitDialog(this,tips, true);
        }
		TaxiApi.loadCommunityPage(pageNo,cityId,intentFlag,handler);	
	}
	@Override
	public final void onRefresh() {
        // The button's own refreshing state stops a second pull from starting another page-1
        // request while one is still running.
        if (!refreshButton.isRefreshing()) {
            refreshButton.startRefresh();
            isRefreshing = true;
            page=1;
    		loadTuan(null,page);
        }
    }
	
	
	

	@Override
	public void onClick(View view) {
		Intent intent;

		if (view == backLayout) {
			this.finish();
		} else if (view == homeLayout) {
			IntentUtil.startActivity(this, MainActivity.class);
		} else if (view == nowCallButton) {
			intent = new Intent();
			intent.setClass(getApplicationContext(), NowCallActivity.class);
			startActivity(intent);
			finish();
		} else if (view == forwardCallButton) {
			intent = new Intent();
			intent.setClass(getApplicationContext(), ForwardCallActivity.class);
			startActivity(intent);
			finish();
		} else if (view == houseListButton) {
			intent = new Intent();
			intent.setClass(getApplicationContext(), HouseListActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.tuan);

		// 头部数据初始化
		titleView = (TextView) this.findViewById(R.id.tv_title);
		// A flag other than 1, 2 or 3 leaves the title unchanged but is still sent with every
		// request.
		intentFlag = this.getIntent().getExtras().getInt("intentFlag");
		if (intentFlag==1) {
			titleView.setText(this.getString(R.string.shenmawanyuanquan));
		}else if (intentFlag==2) {
			titleView.setText(this.getString(R.string.shenmakuangkantuan));
		}else if (intentFlag==3) {
			titleView.setText(this.getString(R.string.shenma_free_taxi));
		}
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) this.findViewById(R.id.rl_home);
		nowCallButton = (Button) this.findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) this.findViewById(R.id.btn_y_car);
		houseListButton = (Button) this.findViewById(R.id.btn_join_privilege);
		listView = (XListView) this.findViewById(R.id.listV);
		
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		houseListButton.setOnClickListener(this);
		
		tuanAdapter=new PromotionAdapter(tuanList, this,R.layout.house_list_item1);
		listView.setAdapter(tuanAdapter);
		
		// The first load passes page 1 directly, which matches the initial value of page, and
		// shows the home-loading wait dialog.
		loadTuan(this.getString(R.string.loading_home_info),1);
		
		// Footer pull-to-load is off, so further pages come only from onScroll; pull-to-refresh
		// from the header stays on.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		refreshButton = new RefreshActionBtn(this);
		
	}

	@Override
	protected void onDestroy() {
		// Lets the adapter release what it holds before the activity is destroyed.
		if (tuanAdapter!=null) {
			tuanAdapter.release();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表带有下拉刷新头部，位置需减一
		OrderInfo communityInfo = (OrderInfo) this.tuanAdapter.getItem(position-1);
		Intent intent=new Intent(this,HousesDetailsActivity.class);
		intent.putExtra("id", communityInfo.getId());
		this.startActivity(intent);
		
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem + visibleItemCount;
		// 滑到底部时加载下一页
		if ((firstVisibleItem != 0)&&(lastVisibleItem == totalItemCount)) {
			if (canLoadMore) {
				page++;
				loadTuan(this.getString(R.string.loading_home_info),page);
				canLoadMore = false;

			}

		}
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}

	
}
