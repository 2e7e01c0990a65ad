/*
 * Tests the order history screen, OderActivity, and its OrderActivityHandler. The first test puts
 * 17 orders for one user on the test server: one grabbed, one grabbed and finished, and 15 plain
 * ones. It then follows paging by scroll position, opening an order, and the tab of finished
 * orders. The second test feeds the handler messages directly, to tell which toast each kind of
 * failure brings.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.ServerApi;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class OrdersTest {

	/**
	 * One user id is shared by addOrder and the userId pref, so the screen lists exactly the
	 * orders made here.
	 */
	private static final int USER = 91600;

	@Test
	public void listsByTabPagesOnScrollAndOpensAnOrder() throws Exception {
		TaxiServer server = TestSupport.server();
		// The first order is grabbed by driver 1. The second is grabbed by driver 2 and then
		// finished, so it leaves the default tab.
		long grabbed = addOrder(), done = addOrder();
		server.grab(grabbed, 1);
		server.grab(done, 2);
		server.finish(done);
		for (int i = 0; i < 15; i++) {
			addOrder();
		}
		PrefUtils.putValue(RuntimeEnvironment.getApplication(), "userId", USER, 0);
		OderActivity orders = Robolectric.buildActivity(OderActivity.class).setup().get();
		// The default tab holds 16 orders, and the first page brings 15 of them.
		TestSupport.waitFor(() -> orders.orderList.size() == 15);
		ListView list = (ListView) orders.findViewById(R.id.listV);
		// Selecting the last row counts as reaching the bottom, and page 2 adds the 16th order.
		list.setSelection(14);
		TestSupport.waitFor(() -> orders.orderList.size() == 16);
		list.setSelection(15); // the bottom again: page 3 is empty, which ends the paging
		// The pause lets the page 3 request show its dialog before the wait for it to close
		// begins. Without it the wait could pass too early.
		Thread.sleep(500);
		TestSupport.waitFor(() -> !orders.loadingDialog.isShowing());
		// Each of the three requested pages opened one wait dialog.
		assertEquals("wait dialogs of pages 1, 2, 3", 3, ShadowDialog.getShownDialogs().size());

		list.setSelection(0);
		// Idling lets the list lay out its top rows after the jump, so getChildAt(0) is the row at
		// position 0.
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent open = shadowOf(orders).getNextStartedActivity();
		assertEquals(WaitingTaxiActivity.class.getName(), open.getComponent().getClassName());
		// Position 0 is the order grabbed by driver 1, and the driver's id goes along as a string.
		assertEquals("1", open.getStringExtra("driverId"));

		orders.findViewById(R.id.btn_asked).performClick();
		// The finished tab lists only the order driver 2 completed, with status 2.
		TestSupport.waitFor(() -> orders.orderList.size() == 1);
		assertEquals(done, orders.orderList.get(0).getId());
		assertEquals(2, orders.orderList.get(0).getStatus());
	}

	@Test
	public void handlerTellsServerErrorFromNetworkError() {
		TestSupport.server();
		OderActivity orders = Robolectric.buildActivity(OderActivity.class).setup().get();
		OrderActivityHandler handler = new OrderActivityHandler(orders);
		// Boolean.FALSE is a server answer that failed and gives loading_order_data_error. The
		// string "0" is what postData returns when the server is unreachable, and it gives
		// net_error.
		handler.handleMessage(Message.obtain(handler, 0, Boolean.FALSE));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(orders.getString(R.string.loading_order_data_error), ShadowToast.getTextOfLatestToast());
		handler.handleMessage(Message.obtain(handler, 0, "0"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(orders.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		// Both failures dismiss the loading dialog.
		assertFalse(orders.loadingDialog.isShowing());
	}

	/**
	 * Posts to the server's add endpoint the way the app would, and reads orderId out of the JSON
	 * answer.
	 */
	private static long addOrder() throws Exception {
		String answer = ServerApi.postData(TestSupport.server().url() + "/api/v1/order/add", "userId=" + USER
				+ "&from=test&to=1&latitude=39.915&longitude=116.404&type=0&cityId=1");
		return new JSONObject(answer).getLong("orderId");
	}
}
