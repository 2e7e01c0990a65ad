/*
 * Checks that choosing a city stores its id and name in preferences and sends the user back to the
 * map. The map then shows that city's name and its pins. MainActivity is built first so that the
 * returned intent can be handed to the same instance through newIntent.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(TaxiTestRunner.class)
public class ChooseCityActivityTest {

	@Test
	public void activeCityIsStoredAndMainLoadsItsPins() throws Exception {
		Rides.located(-1);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		ChooseCityActivity choose = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
		// The city list loads asynchronously, and four cities are expected.
		TestSupport.waitFor(() -> choose.cities.size() == 4);
		// 深圳 (position 3) is not enabled yet: nothing is stored, nothing opens.
		choose.cityListView.performItemClick(null, 3, 3);
		assertNull(shadowOf(choose).getNextStartedActivity());
		// -1 means city_id was never written.
		assertEquals(-1, PrefUtils.getInt(choose, "city_id"));

		// Position 1 is stored as city id 2.
		choose.cityListView.performItemClick(null, 1, 1);
		assertEquals(2, PrefUtils.getInt(choose, "city_id"));
		assertEquals("上海", PrefUtils.getString(choose, "location_city"));
		Intent back = shadowOf(choose).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

		main.newIntent(back);
		MainActivity m = main.get();
		assertEquals("上海", m.cityButton.getText().toString());
		// The pins reload after the new intent, and this city has one pin.
		TestSupport.waitFor(() -> m.thumbtackOverlay.size() == 1);
		assertEquals("陆家嘴示例大厦", m.thumbtackList.get(0).getName());
	}
}
