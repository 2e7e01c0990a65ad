/*
 * Shows the signed-in user's orders as a paged list, filtered by a state code: 0 for the waiting
 * tab and 2 for the asked tab. loadOrders reads the user id from preferences, opens a wait dialog
 * and asks TaxiApi for one page, with results going to the handler. The static onOrderListResult
 * and onOrderListLoaded take the activity as an argument; one dismisses the wait dialog and the
 * other re-opens paging. Scrolling to the bottom requests the next page, and switching tabs
 * empties the list and starts again at page 1.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.adapter.OrderAdapter;
import com.torvanex.taxi.advert.SearchParams;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;

import java.util.ArrayList;
import java.util.List;

public class OderActivity extends Activity implements OnClickListener,
		OnScrollListener,OnItemClickListener {
	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;
	private Button nowCallButton;
	private Button forwardCallButton;
	private Button houseListButton;
	private ListView listView;
	private Button waitAskButton;
	private Button askedButton;
	
	/**
	 * Backing list shared with OrderAdapter, so clearing it and then calling notifyDataSetChanged
	 * empties the visible list.
	 */
	List<SearchParams> orderList = new ArrayList<SearchParams>();
	OrderAdapter orderAdapter;
    /**
     * 1-based page number: reset to 1 on a tab switch and incremented by onScroll before each
     * next-page request.
     */
    private int page=1;
    /**
     * Sent with every request and passed on to WaitingTaxiActivity; the two tab buttons set it to
     * 0 or 2.
     */
    private int orderState=0;
    private int lastVisibleItem;
    /**
     * Gate against duplicate page requests: onScroll sets it false after starting a load, and only
     * onOrderListLoaded sets it true again.
     */
    boolean canLoadMore=true;
    Dialog loadingDialog;

	private Handler handler = new OrderActivityHandler(this);

	/**
	 * Dismisses only a dialog that exists and is still showing, so a call with no dialog, or after
	 * it was closed, does nothing.
	 */
	static void onOrderListResult(OderActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	static void onOrderListLoaded(OderActivity activity) {
		activity.canLoadMore = true;
	}
	
	/**
	 * Each call replaces loadingDialog with a new wait dialog; the result arrives later through
	 * the handler, not as a return value.
	 */
	private void loadOrders(int pageNo,int status){
		int userId=PrefUtils.getInt(this, "userId");
		loadingDialog = DialogUtils.showWaitDialog(this,
                getString(R.string.loading_order_data), true);
    	TaxiApi.loadOrderPage(pageNo,userId,status,handler);
    }
	
	@Override
	public void onClick(View view) {
		Intent intent;

		if (view == backLayout) {
			this.finish();
		} else if (view == homeLayout) {
			intent = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(intent);
			finish();
		} else if (view == nowCallButton) {
			intent = new Intent(getApplicationContext(), NowCallActivity.class);
			startActivity(intent);
			finish();
		} else if (view == forwardCallButton) {
			intent = new Intent(getApplicationContext(),
					ForwardCallActivity.class);
			startActivity(intent);
			finish();
		} else if (view == houseListButton) {
			intent = new Intent(getApplicationContext(), HouseListActivity.class);
			startActivity(intent);
			finish();
		} else if (view == waitAskButton) {
			// Switching tabs drops the rows loaded so far and restarts at page 1 with the new
			// state code.
			orderList.clear();
			orderAdapter.notifyDataSetChanged();
			page=1;
			orderState=0;
			loadOrders(page,orderState);
		} else if (view == askedButton) {
			orderList.clear();
			orderAdapter.notifyDataSetChanged();
			page=1;
			orderState=2;
			loadOrders(page,orderState);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.order);

		// 头部数据初始化
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(this.getString(R.string.ower_oder));
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) this.findViewById(R.id.rl_home);

		// 底部数据初始化
		nowCallButton = (Button) this.findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) this.findViewById(R.id.btn_y_car);
		houseListButton = (Button) this.findViewById(R.id.btn_join_privilege);
		waitAskButton = (Button) this.findViewById(R.id.btn_wait_ask);
		askedButton=(Button)this.findViewById(R.id.btn_asked);
		
		listView=(ListView)this.findViewById(R.id.listV);
		
		listView.setOnItemClickListener(this);
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		houseListButton.setOnClickListener(this);
		waitAskButton.setOnClickListener(this);
		askedButton.setOnClickListener(this);
		
		orderAdapter=new OrderAdapter(orderList,this);
		listView.setAdapter(orderAdapter);
		listView.setOnScrollListener(this);
		loadOrders(page,orderState);
       
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this,WaitingTaxiActivity.class);
		Bundle bundle=new Bundle();
		// The driver id is turned into a string by appending it to an empty string; the current
		// state code tells the next screen which tab the order came from.
		bundle.putString("driverId", ((SearchParams) orderAdapter.getItem(position)).getDriverId()+"");
		bundle.putInt("state", orderState);
		intent.putExtras(bundle);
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
				loadOrders(page,orderState);
				canLoadMore = false;

			}

		}
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}
}
