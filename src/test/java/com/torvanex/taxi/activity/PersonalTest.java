/*
 * Tests the personal center screen, PersonalActivity. With a user logged in, each row of the two
 * tables starts its screen, the hotline asks before it dials, and changing account finishes this
 * screen and opens a login that stays open. Without a user, the orders and collections rows ask
 * for login instead. LoginTest.next gives the class name of the next started activity.
 */
package com.torvanex.taxi.activity;

import static com.torvanex.taxi.activity.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(TaxiTestRunner.class)
public class PersonalTest {

	@Test
	public void showsMobileAndOpensEachRow() throws Exception {
		// User 7 is logged in with a stored mobile number, which the tel view shows.
		PrefUtils.putValue(RuntimeEnvironment.getApplication(), "userId", 7, 0);
		PrefUtils.putValue(RuntimeEnvironment.getApplication(), "user_mobile", "13800000015", 1);
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		assertEquals("13800000015", ((TextView) personal.findViewById(R.id.tel)).getText().toString());
		// Rows 0 to 2 of orderTable are expected to open these screens, in this order.
		Class<?>[] orderRows = { OderActivity.class, CollectActivity.class, CallTaxiActivity.class };
		for (int row = 0; row < orderRows.length; row++) {
			personal.orderTable.getChildAt(row).performClick();
			assertEquals(orderRows[row].getName(), next(personal));
		}
		// Row 1 of infoTable is clicked last because it opens a dialog and not an activity.
		personal.infoTable.getChildAt(0).performClick();
		assertEquals(TicklingActivity.class.getName(), next(personal));
		personal.infoTable.getChildAt(2).performClick();
		assertEquals(AboutActivity.class.getName(), next(personal));
		personal.infoTable.getChildAt(1).performClick();
		assertNull("the hotline asks first", shadowOf(personal).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		Intent call = shadowOf(personal).getNextStartedActivity();
		// Confirming the dialog dials the hotline with ACTION_CALL.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-555-0100", call.getDataString());

		personal.findViewById(R.id.btn_change).performClick();
		Intent change = shadowOf(personal).getNextStartedActivity();
		assertTrue(personal.isFinishing());
		// The intent btn_change started is the one used to build LoginActivity, so the login
		// screen sees what this screen passed it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, change).setup().get();
		assertFalse("a logged-in user may change account", login.isFinishing());
	}

	@Test
	public void ordersAndCollectionsAskForLoginFirst() {
		// No userId is written, so the screen has no logged-in user.
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		// Rows 0 and 1 are the orders and collections rows in the first test's mapping. Each opens
		// the login dialog rather than a screen.
		for (int row = 0; row < 2; row++) {
			personal.orderTable.getChildAt(row).performClick();
			assertNull(shadowOf(personal).getNextStartedActivity());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals(personal.getString(R.string.login_first),
					((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
			dialog.findViewById(R.id.btn_yes).performClick();
			// last started first: the login screen ends up on top of MainActivity
			assertEquals(LoginActivity.class.getName(), next(personal));
			assertEquals(MainActivity.class.getName(), next(personal));
		}
	}
}
