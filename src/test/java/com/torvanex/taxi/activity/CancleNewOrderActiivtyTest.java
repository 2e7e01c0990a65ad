/*
 * Tests the order-cancellation screen. Each test places an order for its own user through Rides,
 * opens the screen, gives a reason, and then checks both the order record on the server and which
 * screen comes next. A successful cancel returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP set.
 * A blank reason, or a refusal from the server, keeps the user on the form and shows a toast. As
 * the assertions read, status -1 is a cancelled order, 0 an untouched new order and 2 a finished
 * one.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class CancleNewOrderActiivtyTest {

	/**
	 * Locates the user and places an order before building the screen, so an order already exists
	 * when the activity is created.
	 */
	private static CancleNewOrderActiivty form(int userId) throws Exception {
		Rides.located(userId);
		Rides.order(userId);
		return Robolectric.buildActivity(CancleNewOrderActiivty.class).setup().get();
	}

	/**
	 * Waits because the cancel reply arrives off the main thread. Peeking leaves the intent in
	 * place for the getNextStartedActivity call that follows.
	 */
	private static void returnsToMain(CancleNewOrderActiivty a) throws Exception {
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void presetReasonCancelsTheStoredOrder() throws Exception {
		CancleNewOrderActiivty a = form(9501);
		a.findViewById(R.id.btn_one).performClick();
		returnsToMain(a);
		TaxiServer.Order o = Rides.lastOrder(9501);
		assertEquals(-1, o.status);
		assertEquals(a.getString(R.string.result1), o.cancellation);
	}

	@Test
	public void typedReasonMustNotBeBlank() throws Exception {
		CancleNewOrderActiivty a = form(9502);
		// The order is fetched before any cancel. Its fields are read again afterwards, so the
		// server changes this same object in place.
		TaxiServer.Order o = Rides.lastOrder(9502);
		a.resultEdit.setText("   ");
		// Rides.click returns the toast that was shown. A reason of only spaces counts as blank,
		// and a null loadingDialog proves that no request was started.
		assertEquals(a.getString(R.string.cancle_order_result), Rides.click(a, R.id.btn_submit));
		assertNull(a.loadingDialog);
		assertEquals(0, o.status);
		// The reason is sent trimmed, and the & inside it has to survive form encoding.
		a.resultEdit.setText("  司机迟到&未接电话  ");
		a.findViewById(R.id.btn_submit).performClick();
		returnsToMain(a);
		assertEquals("司机迟到&未接电话", o.cancellation);
	}

	@Test
	public void failedCancelStaysWithAMessage() throws Exception {
		CancleNewOrderActiivty a = form(9503);
		TaxiServer.Order o = Rides.lastOrder(9503);
		String fail = a.getString(R.string.cancle_order_result_fail);
		// Offline postData gives "0"; a grabbed-then-finished order is refused by the server.
		Rides.offline(() -> {
			a.findViewById(R.id.btn_two).performClick();
			TestSupport.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		});
		assertEquals(0, o.status);
		ShadowToast.reset();
		// Grabbing and then finishing moves the order to status 2, and the server will not cancel
		// it in that state.
		TestSupport.server().grab(o.id, 1);
		TestSupport.server().finish(o.id);
		a.findViewById(R.id.btn_two).performClick();
		TestSupport.waitFor(() -> fail.equals(ShadowToast.getTextOfLatestToast()));
		// A null here shows that no screen was opened after the refusal.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(2, o.status);
	}
}
