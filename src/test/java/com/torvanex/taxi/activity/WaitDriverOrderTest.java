/*
 * Tests the screen that waits for a driver after an order is published, WaitDriverOrder. Each test
 * makes its own order with Rides.order, which the screen then polls. The screen shows nearby
 * drivers as markers, with the pushed count and a countdown. A grab on the server moves it to
 * WaitingTaxiActivity, and a countdown that reaches zero cancels the order. An unreachable server
 * gives a toast and no markers.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class WaitDriverOrderTest {

	/**
	 * The intent carries a driver count of 2, as NowCallActivity passes it.
	 */
	private static ActivityController<WaitDriverOrder> waiting() {
		return Robolectric.buildActivity(WaitDriverOrder.class,
				new Intent(Rides.app(), WaitDriverOrder.class).putExtra("driver_count_by_order_id", 2)).setup();
	}

	@Test
	public void showsDriversAndOpensTheGrabbingDriver() throws Exception {
		Rides.located(9301);
		TaxiServer.Order o = Rides.order(9301);
		WaitDriverOrder a = waiting().get();
		TestSupport.waitFor(() -> a.markerOverlay.size() == 2);
		// The stand-in's drivers near Beijing: 39.918/116.410 and 39.905/116.395.
		assertEquals(39918000, a.markerOverlay.getItem(0).getPoint().getLatitudeE6());
		assertEquals(116410000, a.markerOverlay.getItem(0).getPoint().getLongitudeE6());
		// The text shows the count of 2 from the intent extra.
		assertEquals("已推送2辆", a.driverCountView.getText().toString());
		TestSupport.waitFor(() -> a.countdownView.getText().toString().matches("还需要等待\\d+秒"));

		// grab returns true for a waiting order, and the screen's polling then notices the driver.
		assertTrue(TestSupport.server().grab(o.id, 1));
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WaitingTaxiActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("driverId"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void atZeroCancelsTheOrderForOvertime() throws Exception {
		Rides.located(9302);
		TaxiServer.Order o = Rides.order(9302);
		WaitDriverOrder a = waiting().get();
		// The countdown is cut to 2 seconds after setup, so the screen soon reaches 0, shows it
		// and finishes.
		a.countdownSeconds = 2;
		TestSupport.waitFor(a::isFinishing);
		assertEquals("还需要等待0秒", a.countdownView.getText().toString());
		// The server marks the order cancelled, status -1, with the overtime text as its reason.
		TestSupport.waitFor(() -> o.status == -1);
		assertEquals(a.getString(R.string.system_overtime), o.cancellation);
	}

	@Test
	public void unreachableServerShowsNoDrivers() throws Exception {
		Rides.located(9303);
		Rides.order(9303);
		// The controller is built inside the lambda, which can only reach effectively final
		// locals, so it is passed out through a list.
		List<ActivityController<WaitDriverOrder>> c = new ArrayList<>();
		Rides.offline(() -> {
			c.add(waiting());
			TestSupport.waitFor(() -> "查找附近司机信息失败".equals(ShadowToast.getTextOfLatestToast()));
		});
		assertEquals(0, c.get(0).get().markerOverlay.size());
		c.get(0).pause().stop().destroy();
	}
}
