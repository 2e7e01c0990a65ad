/*
 * Tests the offers list, HouseListActivity, and one category of it, TuanActivity, against the test
 * server with city 1 chosen. Each screen goes through its first load, paging at the bottom,
 * pull-to-refresh and item clicks. The test calls onScroll itself to stand for reaching the end of
 * the list. pull() sends raw touch events to the XListView. Loading is asynchronous, so every step
 * polls with TestSupport.waitFor before it checks adapter, page and canLoadMore.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.advert.OrderInfo;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The offers list (HouseListActivity) and one category of it (TuanActivity). */
@RunWith(TaxiTestRunner.class)
public class OffersTest {

	/**
	 * The city must be stored before an activity is built, because its first load asks for that
	 * city's entries.
	 */
	@Before
	public void beijing() {
		TestSupport.server();
		PrefUtils.putValue(RuntimeEnvironment.getApplication(), "city_id", 1, 0);
	}

	@Test
	public void houseListLoadsShowsBoxesRefreshesPagesAndOpensDetails() throws Exception {
		HouseListActivity a = Robolectric.buildActivity(HouseListActivity.class).setup().get();
		TestSupport.waitFor(() -> a.adapter.getCount() > 0);
		// Beijing's entries have types 1, 2 and 3: the list shows type 1.
		assertEquals(1, a.adapter.getCount());
		assertEquals("望京示例花园", ((OrderInfo) a.adapter.getItem(0)).getName());
		// The loading dialog of the first page has closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Reaching the bottom asks for page 2 once; its empty answer ends the paging and leaves
		// all three boxes of the entries listed.
		a.onScroll(a.listView, 1, 1, 2);
		a.onScroll(a.listView, 1, 1, 2);
		assertEquals(2, a.page);
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The empty second page turns paging off, and the adapter keeps its one entry.
		assertFalse(a.canLoadMore);
		assertEquals(1, a.adapter.getCount());
		assertEquals(View.VISIBLE, a.itemContainer1.getVisibility());
		assertEquals(View.VISIBLE, a.itemContainer2.getVisibility());
		assertEquals(View.VISIBLE, a.itemContainer3.getVisibility());

		// Pull down past the header and release: page 1 again, replacing the entries.
		pull(a.listView, 400);
		// Refreshing starts on release, before the reload has finished.
		assertTrue(a.listView.isRefreshing());
		TestSupport.waitFor(() -> !a.listView.isRefreshing());
		// A refresh goes back to page 1.
		assertEquals(1, a.page);
		assertEquals(1, a.adapter.getCount());

		// The click goes through the list's item listener alone, so no row view is needed.
		a.listView.performItemClick(null, 1, 1);
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(HousesDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1, details.getIntExtra("id", 0));

		a.itemContainer1.performClick();
		// The first box starts its screen with intentFlag 2, the same flag the Tuan test uses to
		// pick its category.
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("intentFlag", 0));

		// A row recycled for an entry of no offer type 1, 2 or 3 keeps no badge.
		View row = a.adapter.getView(0, null, a.listView);
		((OrderInfo) a.adapter.getItem(0)).setSelfpreferentialId(0);
		assertNull(((ImageView) a.adapter.getView(0, row, a.listView).findViewById(R.id.tv_iconquan)).getDrawable());
	}

	@Test
	public void tuanListsOneCategory() throws Exception {
		// intentFlag 2 picks the category, and the screen's title reflects it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuanActivity.class)
				.putExtra("intentFlag", 2);
		TuanActivity a = Robolectric.buildActivity(TuanActivity.class, intent).setup().get();
		assertEquals("团购", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
		TestSupport.waitFor(() -> a.tuanAdapter.getCount() > 0);
		assertEquals(1, a.tuanAdapter.getCount());
		assertEquals("中关村示例公寓", ((OrderInfo) a.tuanAdapter.getItem(0)).getName());

		// A refresh and then a bottom scroll on this screen give the same results as on the main
		// list: one entry, page 2 empty, paging ended.
		pull(a.listView, 400);
		TestSupport.waitFor(() -> !a.listView.isRefreshing());
		assertEquals(1, a.tuanAdapter.getCount());
		a.onScroll(a.listView, 1, 1, 2);
		assertEquals(2, a.page);
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(a.canLoadMore);
		assertEquals(1, a.tuanAdapter.getCount());

		a.listView.performItemClick(null, 1, 1);
		// Here the clicked entry opens with id 2.
		assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("id", 0));
	}

	/**
	 * The drag has the same start time and x for all three events, so only the dy of the move and
	 * release counts. A dy of 400 is taken as enough to pass the header.
	 */
	private static void pull(XListView list, float dy) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
	}
}
