/*
 * Tests the SMS-code login. It requests a code, logs in with the code the server recorded, and
 * checks where the app goes next based on the stored destination_id and call_type. Form checks are
 * made without sending anything. LoginHandler is also fed messages directly to check failure
 * toasts and the choice of the next screen. next reads the class name of the intent an activity
 * started.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class LoginTest {

	/**
	 * This mobile number is used only here, so the server's code and user maps get a fresh entry
	 * for it.
	 */
	private static final String PHONE = "13800000014";

	@Test
	public void codeThenLoginStoresUserAndGoesOnToBooking() throws Exception {
		TaxiServer server = TestSupport.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		PrefUtils.putValue(login, "destination_id", 1, 0);
		// A stored destination together with call_type 0 routes to NowCallActivity after login.
		PrefUtils.putValue(login, "call_type", 0, 0);
		((EditText) login.findViewById(R.id.et_mobile)).setText(PHONE);
		login.findViewById(R.id.btn_get).performClick();
		TestSupport.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) login.findViewById(R.id.et_validate_psw)).setText(server.codes.get(PHONE));
		login.findViewById(R.id.btn_login).performClick();
		TestSupport.waitFor(login::isFinishing);
		// The stored userId is the id the server assigned to this mobile number.
		assertEquals((int) server.users.get(PHONE), PrefUtils.getInt(login, "userId"));
		assertEquals(PHONE, PrefUtils.getString(login, "user_mobile"));
		assertEquals(NowCallActivity.class.getName(), next(login));
	}

	@Test
	public void formRefusesEmptyMobileEmptyCodeAndTheLoggedInMobile() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.btn_get, R.string.input_your_mobile);
		click(login, R.id.btn_login, R.string.input_your_mobile);
		((EditText) login.findViewById(R.id.et_mobile)).setText(" 13800000114 ");
		click(login, R.id.btn_login, R.string.input_validate_num);
		// Once the typed number (after trimming) equals the stored user_mobile, requesting a code
		// is refused with the logined toast.
		PrefUtils.putValue(login, "user_mobile", "13800000114", 1);
		click(login, R.id.btn_get, R.string.logined);
		assertNull("nothing was sent", login.loadingDialog);
		// -1 means userId was never written.
		assertEquals(-1, PrefUtils.getInt(login, "userId"));
	}

	@Test
	public void handlerShowsFailuresAndPicksTheNextScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginHandler handler = new LoginHandler(login);
		// what 0 is the login reply and what 1 the code reply. FALSE is a failed request, and a
		// JSON reply with result false shows the server's msg.
		handle(handler, 0, Boolean.FALSE, login.getString(R.string.submit_data_error));
		handle(handler, 0, new JSONObject("{\"result\":false,\"msg\":\"验证码错误\"}"), "验证码错误");
		handle(handler, 1, "false", login.getString(R.string.send_mobile_number_fail));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		JSONObject ok = new JSONObject("{\"result\":true}");
		// A destination is stored, but no booking screen asked for the login (call_type -1).
		PrefUtils.putValue(login, "destination_id", 2, 0);
		handler.handleMessage(Message.obtain(handler, 0, ok));
		assertEquals(MainActivity.class.getName(), next(login));
		// call_type 1 routes to ForwardCallActivity, while 0 routed to NowCallActivity in the
		// first test.
		PrefUtils.putValue(login, "call_type", 1, 0);
		handler.handleMessage(Message.obtain(handler, 0, ok));
		assertEquals(ForwardCallActivity.class.getName(), next(login));
	}

	private static void click(LoginActivity login, int button, int toast) {
		login.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(login.getString(toast), ShadowToast.getTextOfLatestToast());
	}

	private static void handle(LoginHandler handler, int what, Object obj, String toast) {
		handler.handleMessage(Message.obtain(handler, what, obj));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}
}
