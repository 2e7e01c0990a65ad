/*
 * Feedback form that checks name, email and content and sends them through TaxiApi.sendFeedback,
 * with the reply going to FeedbackHandler. The checks run in a fixed order, and the first one that
 * fails shows a toast and stops the submit. Only when all of them pass is the wait dialog shown
 * and the request sent. The header and bottom-bar buttons navigate the same way as the app's other
 * screens.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.ToastUtils;

import java.util.regex.Pattern;

public class TicklingActivity extends Activity implements OnClickListener {
	private TextView titleView;
	private RelativeLayout backLayout;
	private RelativeLayout homeLayout;
	private Button nowCallButton;
	private Button forwardCallButton;
	private Button houseListButton;
	private Button submitButton;
	
	private EditText nameEdit;
    private EditText emailEdit;
    private EditText contentEdit;
   
    /**
     * Set on each submit that passes all checks.
     */
    Dialog loadingDialog;

	private Handler handler = new FeedbackHandler(this);

	@Override
	public void onClick(View view) {
		Intent intent;
		// All three fields are read and trimmed on every click, navigation clicks included; only
		// the submit branch uses them, so input made only of spaces counts as empty.
		String name=nameEdit.getText().toString().trim();
		String email=emailEdit.getText().toString().trim();
		String content=contentEdit.getText().toString().trim();
		if (view == backLayout) {
			this.finish();
		} else if (view == homeLayout) {
			IntentUtil.startActivity(this, MainActivity.class);
		} else if (view == submitButton) {
			if (name.equals("")) {
			 ToastUtils.show(getApplicationContext(), this.getString(R.string.input_your_name), Toast.LENGTH_SHORT);
			} else if (email.equals("")) {
			 ToastUtils.show(getApplicationContext(), this.getString(R.string.input_your_email), Toast.LENGTH_SHORT);
			} else if (!Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
					.matcher(email).matches()) {
			 ToastUtils.show(getApplicationContext(), this.getString(R.string.email_error), Toast.LENGTH_SHORT);
			} else if (content.equals("")) {
			 ToastUtils.show(getApplicationContext(), this.getString(R.string.input_your_content), Toast.LENGTH_SHORT);
			} else {
			// The wait dialog is opened before the request, and the outcome is handled later by
			// the handler, not here.
			loadingDialog = DialogUtils.showWaitDialog(this,
	                getString(R.string.commiting_feed_info), true);
			TaxiApi.sendFeedback(name, email, content, handler); 
			}
			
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
		this.setContentView(R.layout.tickling);

		// 头部数据初始化
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(this.getString(R.string.tickling));
		backLayout = (RelativeLayout) this.findViewById(R.id.rl_back);
		homeLayout = (RelativeLayout) this.findViewById(R.id.rl_home);
		submitButton=(Button)this.findViewById(R.id.btn_submit);
		// 底部数据初始化
		nowCallButton = (Button) this.findViewById(R.id.btn_n_car);
		forwardCallButton = (Button) this.findViewById(R.id.btn_y_car);
		houseListButton = (Button) this.findViewById(R.id.btn_join_privilege);
		
		nameEdit=(EditText)this.findViewById(R.id.et_name);
		emailEdit=(EditText)this.findViewById(R.id.et_email);
		contentEdit=(EditText)this.findViewById(R.id.et_cotent);
		backLayout.setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		nowCallButton.setOnClickListener(this);
		forwardCallButton.setOnClickListener(this);
		houseListButton.setOnClickListener(this);
	}
}
