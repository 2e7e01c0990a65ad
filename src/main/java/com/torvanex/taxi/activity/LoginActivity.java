/*
 * Logs a user in with a mobile number and a verification code. If the stored userId is not -1,
 * onCreate sends the user straight to MainActivity unless the intent carries a "change" extra;
 * otherwise it shows the form. onClick validates the trimmed inputs, then asks TaxiApi either to
 * send a code or to register, passing LoginHandler as the handler. dismissLoadingDialog closes the
 * wait dialog shown for either request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.DialogUtils;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.TaxiApi;
import com.torvanex.taxi.utils.ToastUtils;

public class LoginActivity extends Activity implements View.OnClickListener
{

    private TextView titleView;
    private RelativeLayout backLayout;
    private RelativeLayout homeLayout;

    private Button loginButton;
    private Button getCodeButton;

    private EditText mobileInput;
    private EditText codeInput;

    Dialog loadingDialog;

    private Handler handler = new LoginHandler(this);

    /**
     * Does nothing when no dialog exists or it is already hidden.
     */
    void dismissLoadingDialog()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v)
    {

        // Both fields are read and trimmed on every click, so a whitespace-only entry counts as
        // empty.
        String mobile = mobileInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        if (v == backLayout)
        {
            finish();
        }
        else if (v == homeLayout)
        {
            IntentUtil.startActivity(this, MainActivity.class);
        }
        else if (v == loginButton)
        {
            // 如果手机号码为空
            if (mobile.equals(""))
            {
                ToastUtils.show(getApplicationContext(), getString(R.string.input_your_mobile),
                    Toast.LENGTH_SHORT);
            }
            else if (code.equals(""))
            {
                ToastUtils.show(getApplicationContext(), getString(R.string.input_validate_num),
                    Toast.LENGTH_SHORT);
            }
            else
            {
                // The stored userId is set to -1 and user_mobile to empty before registering, so
                // the app reads as logged out unless a new user is stored afterwards.
                loadingDialog = DialogUtils.showWaitDialog(this, getString(R.string.submit_data),
                    true);
                PrefUtils.putValue(this, "userId", -1, 0);
                PrefUtils.putValue(this, "user_mobile", "", 1);
                TaxiApi.register(this, mobile, code, handler);
            }
        }
        else if (v == getCodeButton)
        {

            // 如果手机号码为空
            if (mobile.trim().equals(""))
            {
                ToastUtils.show(getApplicationContext(), getString(R.string.input_your_mobile),
                    Toast.LENGTH_SHORT);
            }
            else if (mobile.trim().equals(PrefUtils.getString(this, "user_mobile")))
            {
                // A number equal to the stored user_mobile counts as already logged in, so no code
                // is requested.
                ToastUtils.show(getApplicationContext(), getString(R.string.logined),
                    Toast.LENGTH_SHORT);
            }
            else
            {
                loadingDialog = DialogUtils.showWaitDialog(this,
                    getString(R.string.sending_mobile_number), true);
                TaxiApi.sendVerifyCode(mobile, handler);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        boolean change = false;
        // Only the presence of the "change" key matters, not its value; it lets a user with a
        // stored userId still reach the form.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("change")))
        {
            change = true;
        }

        // 已经登录的话. 就发送到主页面
        if (PrefUtils.getInt(this, "userId") != -1 && !change)
        {
            // Redirects to MainActivity when a userId other than -1 is stored and no "change"
            // extra was given.
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);

            startActivity(intent);
            finish();
        }
        setContentView(R.layout.login);

        titleView = (TextView) findViewById(R.id.tv_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        homeLayout = (RelativeLayout) findViewById(R.id.rl_home);

        loginButton = (Button) findViewById(R.id.btn_login);
        getCodeButton = (Button) findViewById(R.id.btn_get);

        mobileInput = (EditText) findViewById(R.id.et_mobile);
        codeInput = (EditText) findViewById(R.id.et_validate_psw);

        titleView.setText(getString(R.string.user_login));
        backLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
    }

}
