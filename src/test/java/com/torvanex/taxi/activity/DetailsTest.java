/*
 * Drives the details screen for community 1. It waits for the two thumbnails and the header
 * picture to load, then checks the text fields. After that it opens the full-screen gallery, tries
 * collecting first without and then with a logged-in user, and exercises the text share and the
 * phone share. The confirm helper reads the message of the app's own confirm dialog, which guards
 * both login and phone, and then accepts it.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.PrefUtils;
import com.torvanex.taxi.utils.image.ImagePaths;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The details screen and the pictures it opens (CommunityPicActivity). */
@RunWith(TaxiTestRunner.class)
public class DetailsTest {

	@Test
	public void detailsShowEntryPicturesCollectAndShare() throws Exception {
		TestSupport.server();
		// The id extra selects which community the screen loads.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousesDetailsActivity.class)
				.putExtra("id", 1);
		HousesDetailsActivity a = Robolectric.buildActivity(HousesDetailsActivity.class, intent).setup().get();
		// The thumbnails and the header background load asynchronously. A BitmapDrawable
		// background means the picture has arrived.
		TestSupport.waitFor(() -> a.picContainer.getChildCount() == 2
				&& a.picLayout.getBackground() instanceof BitmapDrawable);
		assertEquals("望京示例花园", text(a, R.id.tv_title));
		assertEquals("35000", text(a, R.id.privileghouses_price));
		assertEquals("看房优惠券", text(a, R.id.tv_one));
		assertEquals("地铁14号线望京站", text(a, R.id.traffic_details));
		assertEquals("示例置业有限公司", text(a, R.id.project_details_kfgs_content));

		// A thumbnail opens the pictures full screen, all of them.
		a.picContainer.getChildAt(1).performClick();
		// startNext returns the activity that the tap launched.
		CommunityPicActivity pics = (CommunityPicActivity) TestSupport.startNext(a);
		// Although the second thumbnail was tapped, the gallery receives every picture path, in
		// order, as the 320_auto versions under the image directory.
		assertEquals(Arrays.asList(ImagePaths.imageDir + "red_320_auto.png", ImagePaths.imageDir + "blue_320_auto.png"),
				pics.getIntent().getStringArrayListExtra("extra_bundle_image_paths"));
		ViewPager pager = (ViewPager) pics.findViewById(R.id.fl_fling_galery);
		assertEquals(2, pager.getAdapter().getCount());
		// The first pager page holds a decoded bitmap once its load finishes.
		TestSupport.waitFor(() -> pager.getChildCount() > 0
				&& ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

		// Collect: nobody logged in asks to log in first, and confirming opens the login screen.
		a.findViewById(R.id.iv_share_friend).performClick();
		assertEquals("请先登录", confirm());
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// With a user id stored, the same tap skips the login prompt. The collect request goes to
		// the server and is recorded under that id.
		PrefUtils.putValue(a, "userId", 90421, 0);
		a.findViewById(R.id.iv_share_friend).performClick();
		TestSupport.waitFor(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		assertTrue(TestSupport.server().collections.get(90421).contains(1));

		a.findViewById(R.id.btn_share).performClick();
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		// The shared text is the title and the address joined by one space.
		assertEquals("望京示例花园 朝阳区望京路1号", sent.getStringExtra(Intent.EXTRA_TEXT));

		// The phone share: after a confirm, the entry's telephone goes to a share.
		a.findViewById(R.id.iv_taxi).performClick();
		assertEquals("确定拨打电话吗？", confirm());
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The telephone number goes out as share text rather than as a dial request.
		assertEquals("400-000-0001", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** Confirms the latest confirm dialog and returns its message. */
	private static String confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		String message = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
		dialog.findViewById(R.id.btn_yes).performClick();
		// Accepting the dialog also closes it.
		assertFalse(dialog.isShowing());
		return message;
	}

	private static String text(HousesDetailsActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
