/*
 * Walks from the booking screen's destination row into the destination list and back. The choice
 * is stored in preferences. Once the returning intent reaches the booking screen that is still
 * alive, the choice replaces the placeholder in its destination field.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;

@RunWith(TaxiTestRunner.class)
public class ChooseDestinationActivityTest {

	@Test
	public void choiceIsStoredAndShownOnTheBookingScreen() throws Exception {
		Rides.located(-1);
		ActivityController<NowCallActivity> booking = Robolectric.buildActivity(NowCallActivity.class).setup();
		// The same TextView is kept and read again after newIntent, so the update has to land on
		// the existing view.
		TextView end = booking.get().findViewById(R.id.tv_end);
		assertEquals(booking.get().getString(R.string.where_to), end.getText().toString());
		booking.get().findViewById(R.id.linear_end).performClick();
		ChooseDestinationActivity choose = (ChooseDestinationActivity) TestSupport.startNext(booking.get());
		TestSupport.waitFor(() -> choose.destinations.size() == 3);

		// Position 1 holds destination id 2.
		choose.destinationListView.performItemClick(null, 1, 1);
		assertEquals(2, PrefUtils.getInt(choose, "destination_id"));
		assertEquals("中关村示例公寓", PrefUtils.getString(choose, "destination_name"));
		Intent back = shadowOf(choose).getNextStartedActivity();
		assertEquals(NowCallActivity.class.getName(), back.getComponent().getClassName());
		booking.newIntent(back);
		assertEquals("中关村示例公寓", end.getText().toString());
	}
}
