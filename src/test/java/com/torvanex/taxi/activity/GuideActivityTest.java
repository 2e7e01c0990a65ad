/*
 * Checks the three-page intro. The page and dot counts must match. The current page's dot uses
 * radio_sel and the others use radio. Leaving the intro leads to the map, or to booking when a
 * destination is stored. dot reads which drawable resource a dot's background was created from.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(TaxiTestRunner.class)
public class GuideActivityTest {

	private static int dot(LinearLayout dots, int i) {
		return shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	private static String next(GuideActivity guide) {
		return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void pagesWithDotsAndEntersMainOrBooking() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.mNumLayout);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertEquals(R.drawable.radio_sel, dot(dots, 0));
		// Changing the page swaps the two dots' backgrounds.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.radio, dot(dots, 0));
		assertEquals(R.drawable.radio_sel, dot(dots, 1));

		// No destination stored: the enter button leads to the map.
		guide.pageViews.get(0).findViewById(R.id.btn_enter).performClick();
		assertEquals(MainActivity.class.getName(), next(guide));
		// Entering also finishes the guide.
		assertTrue(guide.isFinishing());
		// A stored destination: on to the booking screen.
		PrefUtils.putValue(guide, "destination_id", 2, 0);
		guide.pageViews.get(1).findViewById(R.id.btn_enter).performClick();
		assertEquals(NowCallActivity.class.getName(), next(guide));
		// The last page has no enter button; tapping it opens the map.
		View last = guide.pageViews.get(2);
		assertEquals(View.INVISIBLE, last.findViewById(R.id.btn_enter).getVisibility());
		// The destination stored above is still set, yet the picture tap opens the map, so this
		// path ignores the stored destination.
		last.findViewById(R.id.iv_guide).performClick();
		assertEquals(MainActivity.class.getName(), next(guide));
	}
}
