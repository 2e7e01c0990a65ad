/*
 * Checks AboutActivity, ServerActivity and CallTaxiActivity: each must load its own HTML asset
 * into the webview, and each of the three bottom-bar buttons must start its activity.
 */
package com.torvanex.taxi.activity;

import static com.torvanex.taxi.activity.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(TaxiTestRunner.class)
public class AboutTest {

	@Test
	public void pagesShowTheirAssetAndTheBottomBarLeadsOn() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		// The expected text uses the package's versionName read the same way, so the check does
		// not depend on a fixed version.
		assertEquals("示例出行" + version + "版", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
		about.findViewById(R.id.tv_server).performClick();
		// next, from LoginTest, yields the class name of the activity just started, which is
		// compared here.
		assertEquals(ServerActivity.class.getName(), next(about));

		Object[][] pages = { { AboutActivity.class, "about.html" }, { ServerActivity.class, "server.html" },
				{ CallTaxiActivity.class, "calltips.html" } };
		int[] buttons = { R.id.btn_n_car, R.id.btn_y_car, R.id.btn_join_privilege };
		Class<?>[] opened = { NowCallActivity.class, ForwardCallActivity.class, HouseListActivity.class };
		for (Object[] page : pages) {
			Activity activity = Robolectric.buildActivity(((Class<?>) page[0]).asSubclass(Activity.class)).setup().get();
			String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
			assertEquals("file:///android_asset/html/" + page[1], url);
			// Reading one byte shows that the asset exists and is not empty, beyond the URL check.
			try (InputStream html = activity.getAssets().open("html/" + page[1])) {
				assertTrue(html.read() >= 0);
			}
			for (int i = 0; i < buttons.length; i++) {
				activity.findViewById(buttons[i]).performClick();
				assertEquals(opened[i].getName(), next(activity));
			}
			// After the button clicks, the page must be finishing.
			assertTrue(activity.isFinishing());
		}
	}
}
