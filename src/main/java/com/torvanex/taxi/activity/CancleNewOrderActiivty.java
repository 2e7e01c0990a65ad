/*
 * Lets the user cancel the current order with a reason. The reason is one of four preset strings
 * or text typed by the user. Every choice stores its text in resultText and calls submitCancel
 * with a reason code from 1 to 5. submitCancel reads the saved order id and location from
 * PrefUtils, shows a waiting dialog and sends TaxiApi.cancelOrder to orderHandler. It also reports
 * the code. dismissLoadingDialog is static and takes the activity, so the handler can close the
 * dialog later.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.ToastUtils;

/**
 * The class and file names are spelled this way, and any intent or manifest entry that targets
 * this activity has to use the same spelling.
 */
public class CancleNewOrderActiivty extends Activity implements View.OnClickListener {

	LinearLayout btnOne, btnTwo, btnThree, btnFour;

	Button btnSubmit, btnBack;

	EditText resultEdit;

	/**
	 * This is set before each submitCancel call, because submitCancel sends this field and not a
	 * parameter.
	 */
	String resultText;

	Dialog loadingDialog;

	/**
	 * Built with this activity, so the response handler can reach loadingDialog through
	 * dismissLoadingDialog.
	 */
	private Handler orderHandler = new CancelOrderHandler(this);


	/**
	 * type is used only as the report value, for example 3 for the third preset. The text sent to
	 * the server comes from resultText.
	 */
	private void submitCancel(int type) {
		// The order id and the coordinates come from PrefUtils under the keys "orderId",
		// "latitude" and "longitude". They must have been saved there before this screen cancels
		// anything.
		long orderId = PrefUtils.getLong(getApplicationContext(), "orderId");
		String latitude = PrefUtils.getString(getApplicationContext(), "latitude");
		String longitude = PrefUtils.getString(getApplicationContext(), "longitude");
		loadingDialog = DialogUtils.showWaitDialog(this, getString(R.string.cancle_order_result_commit), true);
		TaxiApi.cancelOrder(this, orderId, latitude, longitude, resultText, orderHandler);

		// 退单原因统计
		// The report is sent right after the request starts, not after it succeeds, so it counts
		// attempts.
		ReportManager.getInstance().report(10014, ReportType.REP_TYPE_DAILY.getCode(), String.valueOf(type));
	}

	/**
	 * Closes the dialog only if one exists and is showing. That way a call before any submit, or a
	 * second call, does nothing.
	 */
	static void dismissLoadingDialog(CancleNewOrderActiivty activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnOne) {
			resultText = getString(R.string.result1);
			submitCancel(1);
		}
		if (v == btnTwo) {
			resultText = getString(R.string.result2);
			submitCancel(2);
		}
		if (v == btnThree) {
			resultText = getString(R.string.result3);
			submitCancel(3);
		}
		if (v == btnFour) {
			resultText = getString(R.string.result4);
			submitCancel(4);
		}
		if (v == btnSubmit) {
			// Input that is empty or only spaces shows a toast and sends nothing.
			if (resultEdit.getText().toString().trim().equals("")) {
				ToastUtils.show(getApplicationContext(), getString(R.string.cancle_order_result), Toast.LENGTH_SHORT);
				return;
			}
			// Leading and trailing spaces are removed before sending, so "  late  " is sent as
			// "late".
			resultText = resultEdit.getText().toString().trim();
			submitCancel(5);
		}
		// Back is matched by view id, unlike the other controls, which are matched by reference.
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_new_order);
		btnOne = (LinearLayout) findViewById(R.id.btn_one);
		btnTwo = (LinearLayout) findViewById(R.id.btn_two);
		btnThree = (LinearLayout) findViewById(R.id.btn_three);
		btnFour = (LinearLayout) findViewById(R.id.btn_four);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnBack = (Button) findViewById(R.id.btn_back);
		resultEdit = (EditText) findViewById(R.id.et_result);
		btnOne.setOnClickListener(this);
		btnTwo.setOnClickListener(this);
		btnThree.setOnClickListener(this);
		btnFour.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}
}
