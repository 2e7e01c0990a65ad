/*
 * Books a taxi for a later time. onCreate fills the start field from the stored address and the
 * destination from the stored name, or shows placeholder strings. It rounds the current time up to
 * the next quarter hour and posts it to forwardHandler as a UserProfile with what 1. On submit the
 * time tag, start, destination and login are checked in that order before TaxiApi.publishOrder is
 * called and report 10004 is logged. The destination row opens ChooseDestinationActivity, the time
 * row opens a wheel dialog seeded with the three index fields, and onNewIntent refreshes the
 * destination after resultCode 10.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.advert.UserProfile;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ForwardCallActivity extends Activity implements View.OnClickListener {

	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;
	/**
	 * 出发地
	 */
	private EditText startEdit;
	/**
	 * 目的地
	 */
	private TextView destinationView;
	private Button submitButton;
	TextView dateView;
	TextView timeView;
	private LinearLayout upLayout;
	private LinearLayout endLayout;
	private LinearLayout timeLayout;

	Dialog loadingDialog;

	// Closes the loading dialog if it is still showing
	static void dismissLoadingDialog(ForwardCallActivity activity) {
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
		} else if (v == submitButton) {

			// 判断时间
			try {
				// The full time is read from timeView's tag, not its text, and must be in the
				// "yyyy-MM-dd HH:mm:ss" form parsed below.
				String s = timeView.getTag().toString();
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date date = sdf.parse(s);
				// A negative difference means the chosen time has passed. For example, a tag one
				// minute in the past gives about -60000 and stops the submit with a toast.
				long millisAhead = date.getTime() - new Date().getTime();
				if (millisAhead < 0) {
					ToastUtils.show(getApplicationContext(),
							getString(R.string.time_error_), Toast.LENGTH_SHORT);
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			
			// where_from_error is the placeholder onCreate shows when no address is stored, so
			// matching it means no start has been given.
			if (startEdit.getText().toString().trim()
					.equals(getString(R.string.where_from_error))) {
				ToastUtils.show(getApplicationContext(),
						getString(R.string.where_from_empty),
						Toast.LENGTH_SHORT);
				return;
			}
			
			// 判断出发地
			if (startEdit.getText().toString().trim().equals("")) {
				ToastUtils.show(getApplicationContext(),
						getString(R.string.from_error), Toast.LENGTH_SHORT);
				return;
			}

			// 判断目的地
			if (destinationView.getText().toString().trim()
					.equals(getString(R.string.where_to))) {
				ToastUtils.show(getApplicationContext(),
						getString(R.string.destination_empty),
						Toast.LENGTH_SHORT);
				return;
			}
			/**
			 * 判断是否登录
			 */
			int userId = PrefUtils.getInt(getApplicationContext(), "userId");
			// A stored userId of -1 counts as not logged in: a confirm dialog is shown instead of
			// sending the order.
			if (userId == -1) {
				Dialog confirmDialog = DialogUtils.showConfirmDialog(this,
						getString(R.string.login_first));
				DialogUtils.setDialogListener(new ForwardCallDialogListener(
						this, confirmDialog));
			} else {

				// 保存出发地经纬度以及目的地id
				String longitudeString = PrefUtils.getString(this, "longitude");
				String latitudeString = PrefUtils.getString(this, "latitude");
				// "destination_id" is the value ChooseDestinationActivity saved when a destination
				// was picked.
				int destinationId = PrefUtils.getInt(ForwardCallActivity.this,
						"destination_id");
				// 显示加载等待对话框
				loadingDialog = DialogUtils.showWaitDialog(this,
						getString(R.string.loading_order_info), true);
				// Sends the raw start text, the destination id, the stored coordinate strings, the
				// tag time and the constant 1. The reply goes to forwardHandler.
				TaxiApi.publishOrder(
						this,
						userId,
						startEdit.getText().toString(),
						destinationId,
						latitudeString,
						longitudeString,
						timeView.getTag().toString(),
						1,
						forwardHandler);
				
				// 预约叫车统计
				ReportManager.getInstance().report(10004,ReportType.REP_TYPE_DAILY.getCode());
			}
		} else if (v == endLayout) {
			Intent intent = new Intent(this, ChooseDestinationActivity.class);
			intent.putExtra("from", "ForwardCallActivity");
			startActivity(intent);
		} else if (v == timeLayout) {
			getLayoutInflater();
			View view = LayoutInflater.from(this).inflate(
					R.layout.wheel_time, null);
			// The wheel dialog starts from the current hour, minute and day indices and is given
			// forwardHandler.
			DialogUtils.showCustomDialog(this, view,
					forwardHandler, hourIndex, minuteIndex, dayIndex );

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forward_call_taxi);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.y_hourse));
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) findViewById(R.id.rl_home);
		endLayout = (LinearLayout) findViewById(R.id.linear_end);
		timeLayout = (LinearLayout) findViewById(R.id.linear_time);
		upLayout = (LinearLayout) findViewById(R.id.linear_up);
		startEdit = (EditText) findViewById(R.id.tv_start);
		destinationView = (TextView) findViewById(R.id.tv_end);
		submitButton = (Button) findViewById(R.id.btn_submit);
		dateView = (TextView) findViewById(R.id.tv_date);
		timeView = (TextView) findViewById(R.id.tv_time);
		
		// 获取出发地
		String start = PrefUtils.getString(ForwardCallActivity.this,
				"location_details_address");
		// An empty stored address shows the where_from_error placeholder, which the submit check
		// treats as no start.
		startEdit.setText(start.equals("") ? getString(R.string.where_from_error)
				: PrefUtils.getString(this, "location_details_address"));

		// 获取目的地
		destinationView.setText(PrefUtils.getString(
				getApplicationContext(), "destination_name").equals("") ? getString(R.string.where_to)
				: PrefUtils.getString(getApplicationContext(), "destination_name"));
		
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		UserProfile timeInfo = new UserProfile();
		timeInfo.setDayLabel("今天");
		if (month < 10) {
			timeInfo.setMonth("0" + month);
		} else {
			timeInfo.setMonth(month + "");
		}
		if (date < 10) {
			timeInfo.setDay("0" + date);
		} else {
			timeInfo.setDay(date + "");
		}

		if (hourOfDay < 10) {
			timeInfo.setHour("0" + hourOfDay);
		} else {
			timeInfo.setHour(hourOfDay + "");
		}
		// 分钟向上取整到15分钟: the next quarter, as a quarter already begun is past
		if (minute < 15) {
			// For example, 14:07 becomes 14:15 with minuteIndex 1, and 14:50 becomes 15:00 with
			// minuteIndex 0 and the hour moved on.
			minute = 15;
			minuteIndex = 1;
		} else if (minute < 30) {
			minute = 30;
			minuteIndex = 2;
		} else if (minute < 45) {
			minute = 45;
			minuteIndex = 3;
		} else {
			minute = 0;
			minuteIndex = 0;
			// The hour is moved on as text. At 23:50 this gives "24", which the day rollover below
			// handles.
			int currentHour = Integer.parseInt(timeInfo.getHour());
			String nextHour = currentHour + 1 < 10 ? "0" + (currentHour + 1) : String.valueOf(currentHour + 1);
			timeInfo.setHour(nextHour);
		}

		// hourIndex is 0 when rounding reaches hour 24; otherwise it is the rounded hour shown.
		hourIndex = Integer.parseInt(timeInfo.getHour())!=24?Integer.parseInt(timeInfo.getHour()):0;
		// dayIndex is still 0 on a fresh activity, so a rollover sets it to 1. For example, 23:50
		// gives hour "00", hourIndex 0, dayIndex 1 and the label 明天.
		dayIndex = Integer.parseInt(timeInfo.getHour())==24?dayIndex + 1:dayIndex;
		if (Integer.parseInt(timeInfo.getHour()) == 24) {
			timeInfo.setDayLabel("明天");
			timeInfo.setHour("00");
			Calendar cal = Calendar.getInstance();
			// Adding a day through Calendar carries month and year changes too: the last day of a
			// year moves year, month and date together.
			cal.add(Calendar.DATE, 1);
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH) + 1;
			date = cal.get(Calendar.DATE);
			timeInfo.setMonth(month < 10 ? "0" + month : month + "");
			timeInfo.setDay(date < 10 ? "0" + date : date + "");
		}
		// Pads single digits, so a rounded minute of 0 becomes "00".
		if (minute < 10) {
			timeInfo.setMinute("0" + minute);
		} else {
			timeInfo.setMinute(minute + "");
		}

		// Builds "yyyy-MM-dd HH:mm:ss" with the seconds fixed at "00", the same form the submit
		// check parses.
		timeInfo.setDateTime(year + "-" + timeInfo.getMonth() + "-"
				+ timeInfo.getDay() + " " + timeInfo.getHour() + ":"
				+ timeInfo.getMinute() + ":" + "00");

		timeInfo.dayIndex = dayIndex;
		timeInfo.hourIndex = hourIndex;
		timeInfo.minuteIndex = minuteIndex;

		// The rounded time reaches the screen only through this what-1 message; onCreate does not
		// write dateView or timeView itself.
		Message message = new Message();
		message.what = 1;
		message.obj = timeInfo;
		forwardHandler.sendMessage(message);
	}

	/**
	 * Created at construction, before onCreate posts its first message to it.
	 */
	private Handler forwardHandler = new ForwardCallHandler(this);

	/**
	 * These start at 0 and are set by the rounding in onCreate. They are then the positions the
	 * wheel dialog opens at.
	 */
	int hourIndex;
	int minuteIndex;
	int dayIndex;

	@Override
	protected void onNewIntent(Intent intent) {
		// Only an intent with resultCode 10 refreshes the destination text; any other new intent
		// is ignored.
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().getInt("resultCode") == 10) {
			destinationView.setText(PrefUtils.getString(
					getApplicationContext(), "destination_name"));
		}
	}
}
