/*
 * Shows the ways to call a taxi: a title, a local HTML tips page in a transparent WebView, and
 * buttons that lead to the booking screens. onCreate binds the views and registers this activity
 * as the only click listener. onClick tells controls apart by comparing the tapped view with the
 * stored fields by reference. So each field must be assigned before its listener is registered.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.IntentUtil;

/**
 * 叫车方式
 */
public class CallTaxiActivity extends Activity implements View.OnClickListener {

	private RelativeLayout backLayout;

	private RelativeLayout homeLayout;

	private TextView titleView;

	private Button nowCallButton;

	private Button forwardCallButton;

	private Button joinPrivilegeButton;

	private WebView webView;


	/**
	 * Matches the clicked view by identity against the fields set in onCreate.
	 */
	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == homeLayout) {
			// Home opens MainActivity and does not finish this screen.
			IntentUtil.startActivity(CallTaxiActivity.this, MainActivity.class);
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
		setContentView(R.layout.call_taxi);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.call_taxi_method));
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
		nowCallButton = (Button) findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) findViewById(R.id.btn_y_car);
		joinPrivilegeButton = (Button) findViewById(R.id.btn_join_privilege);
		webView = (WebView) findViewById(R.id.webview);
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		joinPrivilegeButton.setOnClickListener(this);
		// Zoom is disabled, and the background is transparent, so the layout shows through.
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// Loads the tips page from the app's assets. Zoom and the background are set first, so the
		// page draws with those settings.
		webView.loadUrl("file:///android_asset/html/calltips.html");
	}
}
