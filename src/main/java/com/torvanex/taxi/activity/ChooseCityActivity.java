/*
 * Shows a list of cities and stores the one the user picks. onCreate shows a wait dialog and
 * passes cityHandler, a CityListHandler built around this activity, to TaxiApi.loadCityPage. The
 * static, package-visible dismissLoadingDialog takes the activity as an argument, so code outside
 * the instance can close that dialog. Tapping a city whose status is not 0 saves its id and name
 * to preferences, opens MainActivity with resultCode 20, logs a daily report and closes this
 * screen. The bottom buttons lead to the other booking screens.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.adapter.CityAdapter;
import com.torvanex.taxi.advert.SessionInfo;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;
	private Button nowCallButton;

	private Button forwardCallButton;
	private Button joinPrivilegeButton;

	ListView cityListView;
	List<SessionInfo> cities = new ArrayList<SessionInfo>();
	CityAdapter cityAdapter;
	Dialog loadingDialog;

	// Closes the loading dialog if it is still showing
	static void dismissLoadingDialog(ChooseCityActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields set in onCreate. The three call buttons
		// finish this screen after starting the next one, while the home branch leaves finishing
		// to IntentUtil.
		if (v == backLayout) {
			finish();
		} else if (v == homeLayout) {
			IntentUtil.startActivity(this,MainActivity.class );
		} else if (v == nowCallButton) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), NowCallActivity.class);
			startActivity(intent);
			finish();
		} else if (v == forwardCallButton) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ForwardCallActivity.class);
			startActivity(intent);
			finish();
		} else if (v == joinPrivilegeButton) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), HouseListActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.city_list));
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
		nowCallButton = (Button) findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) findViewById(R.id.btn_y_car);
		cityListView = (ListView) findViewById(R.id.lv_city);
		joinPrivilegeButton = (Button) findViewById(R.id.btn_join_privilege);
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		joinPrivilegeButton.setOnClickListener(this);
		cityListView.setOnItemClickListener(this);
		// The adapter wraps the cities list field, and the list view gets this adapter before the
		// load request goes out.
		cityAdapter = new CityAdapter(cities, this);
		cityListView.setAdapter(cityAdapter);
		// The dialog is kept in loadingDialog so that dismissLoadingDialog can close it once the
		// city request is handled.
		loadingDialog = DialogUtils.showWaitDialog(this,
				getString(R.string.loading_city_info), true);
		TaxiApi.loadCityPage(cityHandler);
	}

	/**
	 * This is set by a field initializer, so it already exists when onCreate passes it to
	 * loadCityPage.
	 */
	private Handler cityHandler = new CityListHandler(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 根据城市取得城市id
		SessionInfo city = (SessionInfo) cityAdapter.getItem(position);
		// A city with status 0 is ignored: the tap does nothing and the list stays open.
		if (city.getStatus() != 0) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("resultCode", 20);
			// The id is saved under "city_id" and the name under "location_city", and both are
			// written before MainActivity is started.
			PrefUtils.putValue(getApplicationContext(), "city_id",
					city.getId(), 0);
			PrefUtils.putValue(getApplicationContext(), "location_city",
					city.getName(), 1);
			startActivity(intent);
			// Event 10002 is logged as a daily report, with the city's id as a string.
			ReportManager.getInstance().report(10002,ReportType.REP_TYPE_DAILY.getCode(), String.valueOf(city.getId()));
			// finish comes after the report, so the user cannot go back to this list.
			finish();
		}
	}
}
