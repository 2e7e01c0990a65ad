/*
 * Tests the immediate-booking screen, NowCallActivity, against the test order server. Rides seeds
 * the location and login prefs before the activity is built, so the screen finds them during
 * setup. A guest who taps submit is sent to log in. Once logged in, the same tap publishes an
 * order and opens the waiting screen. Missing start or destination fields stop at a toast, and a
 * failed publish leaves the screen open with a message.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class NowCallActivityTest {

	/**
	 * The destination prefs must be in place before setup() runs. A null destination writes none,
	 * so the screen starts without a destination.
	 */
	private static NowCallActivity booking(String destination) {
		if (destination != null) {
			PrefUtils.putValue(Rides.app(), "destination_id", 2, 0);
			PrefUtils.putValue(Rides.app(), "destination_name", destination, 1);
		}
		return Robolectric.buildActivity(NowCallActivity.class).setup().get();
	}

	@Test
	public void asksForLoginThenPublishesTheOrder() throws Exception {
		// User id -1 leaves the screen with no logged-in user, so submit must go through the login
		// dialog.
		Rides.located(-1);
		NowCallActivity a = booking("中关村示例公寓");
		a.findViewById(R.id.btn_submit).performClick();
		assertEquals(a.getString(R.string.login_first),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		// Robolectric hands back the latest started activity first, so LoginActivity comes out
		// ahead of MainActivity.
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Before login nothing is booked: call_type is still 0, and the server holds no order for
		// 9101.
		assertEquals(0, PrefUtils.getInt(a, "call_type"));
		assertNull(Rides.lastOrder(9101));

		// Writing userId stands for a finished login, and the same tap now publishes.
		PrefUtils.putValue(a, "userId", 9101, 0);
		a.findViewById(R.id.btn_submit).performClick();
		// Publishing runs off the main thread, so the test polls until the next screen has been
		// started.
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent wait = shadowOf(a).getNextStartedActivity();
		assertEquals(WaitDriverOrder.class.getName(), wait.getComponent().getClassName());
		TaxiServer.Order o = Rides.lastOrder(9101);
		assertEquals(0, o.type);
		// The address contains an ampersand, so this equality also shows the whole address reached
		// the server as the start.
		assertEquals(Rides.ADDRESS, o.from);
		// The destination is the destination_id 2 that booking() stored.
		assertEquals(2, o.to);
		// WaitDriverOrder receives the server's driver count for the order, 2 here, through the
		// intent.
		assertEquals(o.driverCount, wait.getIntExtra("driver_count_by_order_id", -1));
		assertEquals(2, o.driverCount);
		// The new order's id is kept in prefs, where later screens look for the current order.
		assertEquals(o.id, PrefUtils.getLong(a, "orderId"));
	}

	@Test
	public void refusesMissingStartOrDestination() throws Exception {
		Rides.located(9102);
		// An empty stored address leaves the start field blank after setup.
		PrefUtils.putValue(Rides.app(), "location_details_address", "", 1);
		NowCallActivity a = booking(null);
		TextView start = a.findViewById(R.id.tv_start);
		// Each tap hits the next check in turn: blank start gives where_from_empty, whitespace
		// only gives from_error, and a valid start with no destination gives destination_empty.
		assertEquals(a.getString(R.string.where_from_empty), Rides.click(a, R.id.btn_submit));
		start.setText("  ");
		assertEquals(a.getString(R.string.from_error), Rides.click(a, R.id.btn_submit));
		start.setText(Rides.ADDRESS);
		assertEquals(a.getString(R.string.destination_empty), Rides.click(a, R.id.btn_submit));
		// None of the refused taps sent an order.
		assertNull(Rides.lastOrder(9102));
	}

	@Test
	public void failedPublishingStaysWithAMessage() throws Exception {
		Rides.located(9103);
		// Without a position the stand-in answers result false; out of reach postData gives "0".
		PrefUtils.putValue(Rides.app(), "latitude", "", 1);
		NowCallActivity a = booking("中关村示例公寓");
		a.findViewById(R.id.btn_submit).performClick();
		String error = a.getString(R.string.loading_order_info_error);
		TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		// The toast is cleared so the offline wait cannot pass on the first failure's message.
		ShadowToast.reset();
		Rides.offline(() -> {
			a.findViewById(R.id.btn_submit).performClick();
			TestSupport.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		});
		// Neither failure opened the waiting screen or left an order on the server.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(Rides.lastOrder(9103));
	}
}
