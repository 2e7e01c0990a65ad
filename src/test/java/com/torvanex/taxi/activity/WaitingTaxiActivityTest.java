/*
 * Tests the screen shown once a driver has grabbed the order, WaitingTaxiActivity. The driver id
 * comes from the intent, and the screen loads that driver's name, plate, company, position and
 * avatar from the test server. The call button asks and then dials. End order opens the cancel
 * screen. Boarding shows a prompt, returns to MainActivity with CLEAR_TOP and stores a report
 * record.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.report.ReportDao;
import com.torvanex.taxi.report.ReportRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(TaxiTestRunner.class)
public class WaitingTaxiActivityTest {

	@Test
	public void showsTheDriverAndItsThreeButtonsWork() throws Exception {
		Rides.located(9401);
		// The driver id travels as the string "1", not as an int.
		WaitingTaxiActivity a = Robolectric.buildActivity(WaitingTaxiActivity.class,
				new Intent(Rides.app(), WaitingTaxiActivity.class).putExtra("driverId", "1")).setup().get();
		TextView name = a.findViewById(R.id.driver_name);
		TestSupport.waitFor(() -> "张师傅".equals(name.getText().toString()));
		assertEquals("京B·T0001", ((TextView) a.findViewById(R.id.taxi_number)).getText().toString());
		assertEquals("示例出租汽车公司", ((TextView) a.findViewById(R.id.friend_remark_name)).getText().toString());
		// The driver's marker sits at latitude 39.918, stored as E6 degrees.
		assertEquals(39918000, a.markerOverlay.getItem(0).getPoint().getLatitudeE6());
		// The avatar replaces the layout's placeholder (possibly already during setup).
		TestSupport.waitFor(() -> shadowOf(a.defaultImage.getDrawable()).getCreatedFromResId() != R.drawable.no_image);

		a.findViewById(R.id.btn_call).performClick();
		// The call button opens a confirmation and does not dial straight away.
		assertNull(shadowOf(a).getNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());

		a.findViewById(R.id.btn_end_order).performClick();
		assertEquals(CancleNewOrderActiivty.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// The report table outlives each test's application: empty it to find this report.
		ReportDao reports = new ReportDao();
		// Records are deleted until a load comes back empty, so all are cleared no matter how many
		// one load returns.
		for (List<ReportRecord> old; !(old = reports.loadRecords()).isEmpty();)
			reports.deleteByIds(old);
		a.findViewById(R.id.btn_onBoard).performClick();
		TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		// Started activities come out latest first, so the prompt was started after MainActivity.
		assertEquals(PromptActiivty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Intent main = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// The table was emptied just before, so the first record is the boarding report, with key
		// 10013.
		assertEquals("10013", reports.loadRecords().get(0).key);
	}
}
