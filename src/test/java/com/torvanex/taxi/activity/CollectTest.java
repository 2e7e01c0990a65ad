/*
 * Tests the favourites list. Collections are added for one fixed user through the real
 * ServerApi.postData call. The screen lists them, a pull-down refresh picks up new ones, a tap
 * opens the details, and a long press followed by a confirm deletes one. The second test sends
 * messages straight to CollectHandler to check that every failure ends the refresh indicators
 * correctly and shows its own toast. A pull is simulated with raw touch events.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.ServerApi;
import com.torvanex.taxi.widget.XListView;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.TaxiServer;

@RunWith(TaxiTestRunner.class)
public class CollectTest {

	/**
	 * One user owns every collection, so the server's set for that user can be compared after the
	 * delete.
	 */
	private static final int USER = 91700;

	@Test
	public void listsRefreshesOpensAndDeletes() throws Exception {
		TaxiServer server = TestSupport.server();
		// This is added before the user id is stored and the screen is created, so the first load
		// finds exactly one entry.
		collect(1);
		PrefUtils.putValue(RuntimeEnvironment.getApplication(), "userId", USER, 0);
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		TestSupport.waitFor(() -> collect.collections.size() == 1);
		// The second collection is added after the first load, so only the pull-to-refresh can
		// bring it in.
		collect(2);
		pull(collect.listView);
		TestSupport.waitFor(() -> collect.collections.size() == 2 && !collect.listView.isRefreshing());

		View first = collect.listView.getChildAt(1); // row 1: the header is row 0
		// The id argument 0 and the position 1 both point to the first collection, since the
		// header sits at position 0.
		collect.listView.performItemClick(first, 1, 0);
		Intent details = shadowOf(collect).getNextStartedActivity();
		assertEquals(HousesDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("id", 0));

		first.performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		TestSupport.waitFor(() -> collect.collections.size() == 1);
		assertEquals(2, collect.collections.get(0).getId());
		// After the delete, the server's set for this user holds only community 2.
		assertEquals(new HashSet<>(Arrays.asList(2)), server.collections.get(USER));
		assertEquals(collect.getString(R.string.delete_collection_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void handlerEndsRefreshOnFailuresAndTellsThemApart() {
		TestSupport.server();
		CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		CollectHandler handler = new CollectHandler(collect);
		// Each row gives the message's what, its payload and the expected toast. As the expected
		// toasts show, what 2 is the load reply and what 1 is the delete reply. A FALSE payload
		// and "0" are two separate load failures, each with its own toast.
		Object[][] cases = { { 2, Boolean.FALSE, R.string.loading_collection_fail },
				{ 2, "0", R.string.net_error }, { 1, Boolean.FALSE, R.string.delete_collection_fail } };
		for (Object[] c : cases) {
			pull(collect.listView);
			// answered before the real reload's own answer, which waits on the looper
			handler.handleMessage(Message.obtain(handler, (Integer) c[0], c[1]));
			// After a load failure, both the list and the button stop refreshing. After a delete
			// failure they keep refreshing from the pull.
			assertEquals(c[0].equals(1), collect.listView.isRefreshing());
			assertEquals(c[0].equals(1), collect.refreshButton.isRefreshing());
			// Idling the main looper lets the handler's queued work run, so the toast can be read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(collect.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
		}
	}

	private static void collect(int community) {
		ServerApi.postData(TestSupport.server().url() + "/addCollectionMobileAction.action",
				"cid=" + community + "&userId=" + USER);
	}

	/**
	 * A 400-pixel drag down from the top, which the list treats as a pull-to-refresh.
	 */
	private static void pull(XListView list) {
		drag(list, MotionEvent.ACTION_DOWN, 0);
		drag(list, MotionEvent.ACTION_MOVE, 400);
		drag(list, MotionEvent.ACTION_UP, 400);
	}

	private static void drag(XListView list, int action, float y) {
		// Down time 0 and x 10 are fixed; only the action and y change between the three events.
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
	}
}
