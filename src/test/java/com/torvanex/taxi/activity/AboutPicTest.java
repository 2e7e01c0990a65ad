/*
 * Runs AboutPicActivity against the shared TaxiServer: a known community id must end with two
 * filled pages and both media files on disk, and an unknown id must end with the error toast.
 */
package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.torvanex.taxi.R;
import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.utils.StorageUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** AboutPicActivity loads a community's media, downloads and pages them. */
@RunWith(TaxiTestRunner.class)
public class AboutPicTest {

	@Test
	public void loadsDownloadsAndPagesMedia() throws Exception {
		TestSupport.server();
		// External storage is reported as mounted so that the media files can be written under
		// StorageUtils' media directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The community is chosen by the "id" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutPicActivity.class).putExtra("id", 1);
		AboutPicActivity a = Robolectric.buildActivity(AboutPicActivity.class, intent).setup().get();
		// Community 1 has two media files: both are saved and paged, each showing its picture.
		TestSupport.waitFor(() -> a.viewPager != null && a.viewPager.getAdapter().getCount() == 2
				&& a.pictureViews.stream().allMatch(v -> ((BitmapDrawable) v.getDrawable()).getBitmap() != null));
		// The wait above also required every page's drawable to hold a bitmap; once it passes, the
		// loading dialog must already be closed.
		assertFalse(a.loadingDialog.isShowing());
		assertTrue(new File(StorageUtils.getMediaDir(), "red_320_auto.png").length() > 0);
		assertTrue(new File(StorageUtils.getMediaDir(), "blue_320_auto.png").length() > 0);

		// The server refuses an unknown community: the wait ends with a message.
		intent.putExtra("id", 99);
		// The same intent is reused, with only its id extra changed.
		AboutPicActivity refused = Robolectric.buildActivity(AboutPicActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> !refused.loadingDialog.isShowing());
		// ShadowToast keeps the text of the last toast shown, whichever activity showed it.
		assertEquals(refused.getString(R.string.loading_home_detail_info_media_error), ShadowToast.getTextOfLatestToast());
	}
}
