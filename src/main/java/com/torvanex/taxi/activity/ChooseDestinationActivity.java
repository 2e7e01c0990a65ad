/*
 * Lists the destination communities for the city stored under "current_city_id" in preferences.
 * onCreate shows a wait dialog and passes destinationHandler to
 * TaxiApi.loadDestinationCommunities. Picking a row saves the community id and name to
 * preferences, reopens whichever call screen the "from" extra names with resultCode 10, and
 * finishes.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.adapter.RegionAdapter;
import com.torvanex.taxi.advert.Banner;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;

import java.util.ArrayList;
import java.util.List;

public class ChooseDestinationActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;

	ListView destinationListView;
	List<Banner> destinations = new ArrayList<Banner>();
	RegionAdapter destinationAdapter;
	Dialog loadingDialog;

	// Closes the loading dialog if it is still showing
	static void dismissLoadingDialog(ChooseDestinationActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == homeLayout) {
			IntentUtil.startActivity(this,MainActivity.class );
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_destination);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.destination_city));
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
		destinationListView = (ListView) findViewById(R.id.lv_city);
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		destinationListView.setOnItemClickListener(this);
		// The adapter is backed by the destinations field, which starts out empty.
		destinationAdapter = new RegionAdapter(destinations, this);
		destinationListView.setAdapter(destinationAdapter);

		loadingDialog = DialogUtils.showWaitDialog(this,
				getString(R.string.loading_destination_info), true);
		int cityId = PrefUtils.getInt(this, "current_city_id");
		TaxiApi.loadDestinationCommunities(cityId, destinationHandler);
	}

	/**
	 * The field initializer runs during construction, so the handler already exists when onCreate
	 * passes it to the load call.
	 */
	private Handler destinationHandler = new DestinationListHandler(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Banner destination = (Banner) destinationAdapter.getItem(position);
		Intent intent;
		// The "from" extra is read without a null check, so the launching intent must carry it.
		// "NowCallActivity" returns to NowCallActivity, and any other value goes to
		// ForwardCallActivity.
		if (getIntent().getExtras().getString("from")
				.equals("NowCallActivity")) {
			intent = new Intent(this, NowCallActivity.class);
		} else {
			intent = new Intent(this, ForwardCallActivity.class);
		}
		intent.putExtra("resultCode", 10);// 10表示目的地选择
		// 保存目的地id
		PrefUtils.putValue(getApplicationContext(), "destination_id",
				destination.getCommunityId(), 0);
		// 保存目的地名称
		PrefUtils.putValue(getApplicationContext(), "destination_name",
				destination.getCommunityName(), 1);
		// The id and name are saved before the start. When ForwardCallActivity gets this intent
		// through onNewIntent, it sees resultCode 10 and reloads "destination_name" from
		// preferences.
		startActivity(intent);
		finish();
	}
}
