/*
 * Shows the about screen, with a title, a version label and a local HTML page in a transparent
 * WebView. It also has buttons that lead to the other parts of the app. onCreate binds every view
 * and registers this activity as the one click listener for all of them. onClick then works out
 * which control was tapped by comparing the view against these fields by reference. So a control
 * must be stored in its field before its listener is set, or its taps fall through every branch.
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
import com.torvanex.taxi.utils.AppVersion;
import com.torvanex.taxi.utils.IntentUtil;

/**
 * 关于我们
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	/**
	 * Each clickable view is kept in a field because onClick matches the clicked view by identity,
	 * not by id.
	 */
	private RelativeLayout backLayout;

	private RelativeLayout homeLayout;


	private TextView serverText;

	private TextView titleView;

	private Button nowCallButton;

	private Button forwardCallButton;

	private Button joinPrivilegeButton;

	private WebView webView;

	private TextView versionText;


	/**
	 * Back only finishes. Home opens MainActivity through IntentUtil and leaves this activity on
	 * the stack. The now, forward and privilege buttons open their screen and then finish this
	 * one, so pressing back from there does not return here. The server link opens ServerActivity
	 * without finishing.
	 */
	@Override
	public void onClick(View v) {
		if (v == backLayout) {
			finish();
		} else if (v == homeLayout) {
			IntentUtil.startActivity(AboutActivity.this, MainActivity.class);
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
		} else if (v == serverText) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), ServerActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.about_us));
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home);

		nowCallButton = (Button) findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) findViewById(R.id.btn_y_car);
		joinPrivilegeButton = (Button) findViewById(R.id.btn_join_privilege);
		webView = (WebView) findViewById(R.id.webview);
		serverText = (TextView) findViewById(R.id.tv_server);
		versionText = (TextView) findViewById(R.id.tv_version);
		// The version name from AppVersion goes between the fixed prefix and the fixed suffix,
		// with no spaces added.
		versionText.setText("示例出行" + AppVersion.getVersionName(this) + "版");
		// Listeners are set only after all the findViewById calls, so each field is filled when
		// onClick compares against it.
		serverText.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		joinPrivilegeButton.setOnClickListener(this);
		// Zoom is off, and the background is transparent, so the layout shows behind the page.
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		webView.setBackgroundColor(Color.TRANSPARENT);
		// The page is loaded from the app's bundled assets, not over the network.
		webView.loadUrl("file:///android_asset/html/about.html");
	}
}
