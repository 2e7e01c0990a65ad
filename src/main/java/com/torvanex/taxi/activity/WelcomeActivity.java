/*
 * Launch screen. On the first run it sends an install report with the device model, OS release,
 * SIM operator and channel id, guarded by the "is_report_install_info" preference. On every run it
 * sends a daily report with the app version name. When "is_first_used" is false it then opens
 * GuideActivity and finishes; otherwise it shows the welcome image and posts
 * WelcomeNavigateRunnable to run 2 seconds later.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.AppVersion;
import com.torvanex.taxi.utils.BitmapDecoder;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;

public class WelcomeActivity extends Activity {

	ImageView welcomeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 推送安装包信息
		if (!PrefUtils.getBoolean(getApplicationContext(),
				"is_report_install_info")) {
			// The flag is stored before the report call, so while the preference stays set this
			// block runs on one launch only.
			PrefUtils.putValue(getApplicationContext(),
					"is_report_install_info", true, 2);
			// 报备安装包信首信息
			String phoneModel = android.os.Build.MODEL;
			String phoneVersion = android.os.Build.VERSION.RELEASE;

			// Only a SIM in the READY state yields an operator; an absent or not-ready SIM leaves
			// simOperator null, and the check below turns that into an empty string.
			boolean hasSimCard = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE))
					.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
			// 获取网络供应商
			String simOperator = null;
			if (hasSimCard) {
				TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
				if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
					simOperator = telephonyManager.getSimOperator();
				}
			}

			if (simOperator == null) {
				simOperator = "";
			}
			// The integer resource becomes text by string concatenation, e.g. 5 becomes "5".
			String channelId = getResources().getInteger(R.integer.channel_id)
					+ "";
			// 进行安装报备
			ReportManager.getInstance().report(
					10016,
					ReportType.REP_TYPE_INSTALL.getCode(), phoneModel,
					phoneVersion, simOperator, channelId);
			// 启动上报线程
			ReportManager.getInstance().start();
			ReportManager.getInstance().start();
		}

		// 日报
		ReportManager.getInstance().report(10015,
				ReportType.REP_TYPE_DAILY.getCode(),
				AppVersion.getVersionName(WelcomeActivity.this));

		// 判断是否第一次使用
		boolean isFirstUsed = PrefUtils.getBoolean(getApplicationContext(),
				"is_first_used");
		if (!isFirstUsed) {
			// 否，转到引导页
			IntentUtil.startActivity(WelcomeActivity.this, GuideActivity.class);
			finish();

		} else {
			// 是，转到欢迎页
			setContentView(R.layout.welcome);
			welcomeImage = (ImageView) findViewById(R.id.iv_welcome);

			// 设置欢迎页图片
			Bitmap welcome = BitmapDecoder.decodeResource(
					WelcomeActivity.this, R.drawable.welcome);
			welcomeImage.setBackgroundDrawable(new BitmapDrawable(welcome));

			// A Handler built with no looper argument binds to the thread running onCreate, so the
			// runnable runs there after 2000 ms; this branch does not finish the activity itself.
			new Handler().postDelayed(new WelcomeNavigateRunnable(this), 2000);
		}
	}

}
