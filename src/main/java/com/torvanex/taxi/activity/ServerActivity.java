/*
 * Shows the terms-of-service page from an HTML file bundled in the app's assets, in a WebView
 * under the shared header and above the bottom navigation bar. Back finishes the activity. Home
 * starts MainActivity through IntentUtil without finishing, and each bottom-bar button starts its
 * screen and finishes this one.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.IntentUtil;

public class ServerActivity extends Activity implements OnClickListener {
	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;
	private Button nowCallButton;
	private Button forwardCallButton;
	private Button houseListButton;
	private WebView webView;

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
			intent.setClass(getApplicationContext(),
					ForwardCallActivity.class);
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
		this.setContentView(R.layout.server);

		// 头部数据初始化
		titleView = (TextView) this.findViewById(R.id.tv_title);
		// The title is set from a literal string, not from a string resource.
		titleView.setText("服务条款");
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) this.findViewById(R.id.rl_home);

		// 底部数据初始化
		nowCallButton = (Button) this.findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) this.findViewById(R.id.btn_y_car);
		houseListButton = (Button) this.findViewById(R.id.btn_join_privilege);
		webView = (WebView) this.findViewById(R.id.webview);

		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		houseListButton.setOnClickListener(this);

		// Zoom and the built-in zoom controls are both off, and the transparent background lets
		// the layout's background show through the page.
		WebSettings setting = webView.getSettings();
		setting.setSupportZoom(false);
		setting.setBuiltInZoomControls(false);
		webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		webView.loadUrl("file:///android_asset/html/" + "server.html");
	}
}
