/*
 * Lets a signed-in user order a taxi now, from the saved current address to a chosen destination.
 * onCreate pre-fills both fields from stored preferences, using placeholder strings when they are
 * empty. Submit rejects the placeholders and an empty start, and asks an anonymous user (userId
 * -1) to log in. It then publishes the order with the stored coordinates and destination id, and
 * the reply goes to NowCallHandler. Picking a destination opens ChooseDestinationActivity; an
 * onNewIntent carrying resultCode 10 refreshes the destination text.
 */
package com.torvanex.taxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.report.ReportManager;
import com.torvanex.taxi.report.ReportType;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.ToastUtils;

public class NowCallActivity extends Activity implements View.OnClickListener {

    /**
     * Receives the publishOrder reply; it is built with this activity.
     */
    private Handler orderHandler = new NowCallHandler(this);

    private RelativeLayout homeLayout;

    private LinearLayout upLayout;

    private LinearLayout endLayout;

    private Button submitButton;

    private RelativeLayout backLayout;

    private TextView titleView;

    private EditText startEdit;

    private TextView endText;

    /**
     * 关闭加载订单信息的对话框
     */
    void dismissLoadingDialog() {
        // loadingDialog is only created on submit, so it may be null here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by reference against the stored fields.
        if (v == backLayout) {
            finish();
        } else if (v == homeLayout) {
            IntentUtil.startActivity(NowCallActivity.this, MainActivity.class);

        } else if (v == submitButton) {
            // If no saved address existed, onCreate put this placeholder in the field, so it still
            // counts as an empty start.
            if (startEdit.getText().toString().trim().equals(getString(R.string.where_from_error))) {
                ToastUtils.show(getApplicationContext(), getString(R.string.where_from_empty), Toast.LENGTH_SHORT);
                return;
            } else if (startEdit.getText().toString().trim().equals("")) {
                ToastUtils.show(getApplicationContext(), getString(R.string.from_error), Toast.LENGTH_SHORT);
                return;
            }
            // The where_to placeholder means no destination has been chosen yet.
            if (endText.getText().toString().trim().equals(getString(R.string.where_to))) {
                ToastUtils.show(getApplicationContext(), getString(R.string.destination_empty), Toast.LENGTH_SHORT);
                return;
            }
            int userId = PrefUtils.getInt(getApplicationContext(), "userId");
            // A userId of -1 means nobody is logged in. NowCallDialogCallback handles the answer
            // to the login prompt.
            if (userId == -1) {
                final Dialog dialog =
                        DialogUtils.showConfirmDialog(this,
                                getString(R.string.login_first));
                DialogUtils.setDialogListener(new NowCallDialogCallback(this, dialog));
                return;
            }
            // The coordinates are stored as strings, and publishOrder receives latitude before
            // longitude.
            String longitude = PrefUtils.getString(NowCallActivity.this, "longitude");
            String latitude = PrefUtils.getString(NowCallActivity.this, "latitude");
            int destinationId = PrefUtils.getInt(NowCallActivity.this, "destination_id");
            // dismissLoadingDialog is the counterpart that closes this dialog.
            loadingDialog =
                    DialogUtils.showWaitDialog(this,
                            getString(R.string.loading_order_info), true);
            TaxiApi.publishOrder(this, userId, startEdit.getText().toString(), destinationId,
                    latitude, longitude, "", 0, orderHandler);
            // Reported right after publishOrder is called, without waiting for the handler's
            // result.
            ReportManager.getInstance().report(10003, ReportType.REP_TYPE_DAILY.getCode());
        } else if (v == endLayout) {
            Intent intent = new Intent(NowCallActivity.this, ChooseDestinationActivity.class);
            // Tags the request with this screen's name under "from".
            intent.putExtra("from", "NowCallActivity");
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.now_call_taxi);
        titleView = (TextView) NowCallActivity.this.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.app_title));
        backLayout = (RelativeLayout) NowCallActivity.this.findViewById(R.id.rl_back);
        homeLayout = (RelativeLayout) NowCallActivity.this.findViewById(R.id.rl_home);
        endLayout = (LinearLayout) NowCallActivity.this.findViewById(R.id.linear_end);
        upLayout = (LinearLayout) NowCallActivity.this.findViewById(R.id.linear_up);
        startEdit = (EditText) NowCallActivity.this.findViewById(R.id.tv_start);
        endText = (TextView) NowCallActivity.this.findViewById(R.id.tv_end);
        String destination =
                PrefUtils.getString(getApplicationContext(), "destination_name");
        // An empty stored destination shows the where_to placeholder, which the submit check
        // rejects.
        endText.setText(destination.equals("") ? getString(R.string.where_to) : PrefUtils
                .getString(getApplicationContext(), "destination_name"));
        submitButton = (Button) NowCallActivity.this.findViewById(R.id.btn_submit);
        // An empty saved address shows the where_from_error placeholder, which submit rejects.
        startEdit.setText(PrefUtils.getString(NowCallActivity.this, "location_details_address")
                .equals("") ? getString(R.string.where_from_error) : PrefUtils.getString(
                NowCallActivity.this, "location_details_address"));
        backLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    Dialog loadingDialog;

    @Override
    protected void onNewIntent(Intent intent) {
        // Only resultCode 10 triggers a refresh. The text is reread from the destination_name
        // preference, not from the intent.
        if (null != intent && null != intent.getExtras()
                && intent.getExtras().getInt("resultCode") == 10) {
            endText.setText(PrefUtils.getString(getApplicationContext(), "destination_name"));
        }
    }
}
