/*
 * Builds the personal centre from three UITableViews: an account cell showing the stored mobile
 * number with a change button, an order menu and an info menu. Clicks on the menus go to
 * PersonalOrderMenuListener and PersonalSettingsMenuListener. checkLogin guards the change-account
 * action: with no stored user it shows a confirm dialog handled by PersonalDialogCallback. The
 * bottom-bar buttons start another screen and finish this one, while home goes through IntentUtil
 * without finishing.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.Choice;
import com.torvanex.taxi.advert.ToggleView;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.widget.TableSection;
import com.torvanex.taxi.widget.UITableView;

public class PersonalActivity extends Activity implements OnClickListener {
	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;
	private Button nowCallButton;
	private Button forwardCallButton;
	private Button houseListButton;
	private Button changeButton;
	
	private String appName;
	UITableView accountTable;
	UITableView orderTable;
	UITableView infoTable;
	TableSection sharePopup;
	private OnClickListener shareClickListener = new PersonalShareClickListener(this);
	
	/**
	 * A stored userId of -1 means no user is signed in. In that case it shows the login prompt and
	 * returns false, and the caller must not go on.
	 */
	final boolean checkLogin(){
		int userId=PrefUtils.getInt(getApplicationContext(), "userId");
		if (userId==-1) {
			Dialog dialog=DialogUtils.showConfirmDialog(this, getString(com.torvanex.taxi.R.string.login_first));
			DialogUtils.setDialogListener(new PersonalDialogCallback(this,dialog));
			return false;
		}
		return true;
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
		}else if (view == changeButton) {
			if (checkLogin()) {
				intent = new Intent();
				intent.setClass(getApplicationContext(),LoginActivity.class);
				intent.putExtra("change", true);
				startActivity(intent);
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal);
		appName = this.getString(R.string.app_name);

		// 头部数据初始化
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(this.getString(R.string.personal));
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) this.findViewById(R.id.rl_home);

		// 底部数据初始化
		nowCallButton = (Button) this.findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) this.findViewById(R.id.btn_y_car);
		houseListButton = (Button) this.findViewById(R.id.btn_join_privilege);
		accountTable = (UITableView) findViewById(R.id.tableView);
		orderTable = (UITableView) findViewById(R.id.tableView1);
        infoTable = (UITableView) findViewById(R.id.tableView2);
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		houseListButton.setOnClickListener(this);
		
		//列表数据初始化
		PersonalOrderMenuListener orderClickListener=new PersonalOrderMenuListener(this);
		PersonalSettingsMenuListener infoClickListener=new PersonalSettingsMenuListener(this);
		// The account row is inflated on its own and shows the mobile number stored under
		// "user_mobile". It is wrapped in a ToggleView that is disabled before it is added to
		// accountTable.
		RelativeLayout contentView = (RelativeLayout) View.inflate(this, R.layout.custom_view_my_tel, null);
		TextView telTextView = (TextView) contentView.findViewById(R.id.tel);
		telTextView.setText(PrefUtils.getString(this, "user_mobile"));
		changeButton=(Button)contentView.findViewById(R.id.btn_change);
		changeButton.setOnClickListener(this);
        ToggleView telToggle = new ToggleView(contentView);
        telToggle.disable();
        accountTable.addCell(telToggle);
        
        //订单
        orderTable.setClickListener(orderClickListener);
        Choice oderChoice = new Choice(getString(R.string.ower_oder));
        orderTable.addCell(oderChoice);
        Choice collectChoice = new Choice(getString(R.string.own_collect));
        orderTable.addCell(collectChoice);
        Choice callWayChoice = new Choice((getString(R.string.call_taxi_method)));
        orderTable.addCell(callWayChoice);
        
        //个人信息
        infoTable.setClickListener(infoClickListener);
        Choice feedBackChoice = new Choice(getString(R.string.suggest));
        infoTable.addCell(feedBackChoice);
        Choice serviceChoice = new Choice(getString(R.string.hot_service));
        infoTable.addCell(serviceChoice);
        Choice aboutChoice = new Choice(getString(R.string.about_us));
        infoTable.addCell(aboutChoice);
        // Each table is reloaded once, after all of its cells have been added.
        accountTable.reloadData();
	    orderTable.reloadData();
	    infoTable.reloadData();
	}
}
