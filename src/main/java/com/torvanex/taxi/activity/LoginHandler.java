/*
 * Handles LoginActivity's two request results on the handler's thread. Message 0 is the login
 * submit reply, a JSONObject whose "result" picks between going on to the next screen and showing
 * the server's "msg". Message 1 is the reply to a request for a mobile number code, shown as a
 * toast. Both close the loading dialog first, so it is closed on every path.
 */
package com.torvanex.taxi.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvanex.taxi.R;
import com.torvanex.taxi.utils.IntentUtil;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.ToastUtils;

import org.json.JSONObject;

final class LoginHandler extends Handler {
    final LoginActivity activity;

    LoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.activity.dismissLoadingDialog();
                // A null or Boolean payload means the submit request itself failed.
                if (msg.obj == null || (msg.obj instanceof Boolean)) {
                    ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.submit_data_error), Toast.LENGTH_SHORT);
                    return;
                }
                // A payload that is not a JSONObject, or a reply missing "result" (or "msg" when
                // the result is false), throws here and ends in the generic submit error toast.
                try {
                    JSONObject obj = (JSONObject) msg.obj;
                    if (obj.getBoolean("result")) {
                        ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.submit_data_success), Toast.LENGTH_SHORT);
                        // If a stored destination_id is not -1 and a call screen asked for the
                        // login (call_type 0 from NowCallActivity, 1 from ForwardCallActivity),
                        // the user goes back to it. Otherwise (-1: no screen asked, or the order
                        // was placed) MainActivity opens.
                        if (PrefUtils.getInt(this.activity.getApplicationContext(), "destination_id") != -1
                                && PrefUtils.getInt(this.activity.getApplicationContext(), "call_type") != -1) {
                            if (PrefUtils.getInt(this.activity.getApplicationContext(), "call_type") == 0) {
                                IntentUtil.startActivityAndFinish(this.activity, NowCallActivity.class);
                            } else {
                                IntentUtil.startActivityAndFinish(this.activity, ForwardCallActivity.class);
                            }
                        } else {
                            IntentUtil.startActivityAndFinish(this.activity, MainActivity.class);
                        }
                        this.activity.finish();
                        return;
                    }
                    // On a false result the server's own "msg" text is shown as it is, and the
                    // user stays on the login screen.
                    ToastUtils.show(this.activity.getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.submit_data_error), Toast.LENGTH_SHORT);
                    return;
                }
            case 1:
                this.activity.dismissLoadingDialog();
                // A null payload only closes the dialog.
                if (msg.obj != null) {
                    String reply = msg.obj.toString();
                    // Only the text "false", in any case, counts as failure; any other reply is
                    // the server's message and is shown as it is.
                    if (reply.equalsIgnoreCase("false")) {
                        ToastUtils.show(this.activity.getApplicationContext(), this.activity.getString(R.string.send_mobile_number_fail), Toast.LENGTH_SHORT);
                        return;
                    } else {
                        ToastUtils.show(this.activity.getApplicationContext(), reply, Toast.LENGTH_SHORT);
                        return;
                    }
                }
                return;
            default:
                return;
        }
    }
}
