/*
 * Checks ImageLoader's three sources and ImagePaths' naming rules. displayImage returns the bitmap
 * at once when the loader's memory holds it. Otherwise it returns null and later hands the view
 * and bitmap to the listener, loading from the SD directory of the given type or else from the
 * server. A bitmap fetched from the server is also saved in that directory. pathRules checks that
 * a size suffix goes before the extension under the server's image directory, and that a type
 * index selects a folder under external storage.
 */
package com.torvanex.taxi.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** ImageLoader (memory, SD cache, server) and ImagePaths' name rules. */
@RunWith(TaxiTestRunner.class)
public class ImageLoaderTest {

	@Test
	public void showsFromServerThenMemoryThenSdCard() throws Exception {
		TestSupport.server();
		// The SD cache is only used with external storage mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Map<View, Bitmap> shown = new HashMap<>();
		String url = ImagePaths.getThumbnailPath("blue.png");

		ImageLoader loader = new ImageLoader(app, -1);
		// Each asynchronous delivery records its view and bitmap in shown.
		loader.setListener(shown::put);
		View first = new View(app);
		// Null means the image was not in memory; loading runs off this thread, hence the wait.
		assertNull(loader.displayImage(first, url, 2));
		TestSupport.waitFor(() -> shown.containsKey(first));
		// The thumbnail of "blue.png" is saved in type 2's directory as blue_90_90.png, the file
		// name taken from the URL.
		assertTrue(new File(ImagePaths.getDirByType(2), "blue_90_90.png").length() > 0);
		// From memory now: at once, without a callback.
		View again = new View(app);
		// The very bitmap delivered for the first view now comes back directly.
		assertSame(shown.get(first), loader.displayImage(again, url, 2));

		// A new loader has an empty memory: the SD copy serves it (the address here has no server).
		ImageLoader other = new ImageLoader(app, -1);
		other.setListener(shown::put);
		View fromSd = new View(app);
		// Same file name, but the host cannot be reached, so only the saved SD copy can serve it.
		assertNull(other.displayImage(fromSd, "http://127.0.0.1:1/userdata/image/blue_90_90.png", 2));
		TestSupport.waitFor(() -> shown.containsKey(fromSd));
		// Two entries, first and fromSd; the memory hit for again never went through the listener.
		assertEquals(2, shown.size());
		// The SD load has filled this loader's memory, so the bitmap comes back at once.
		assertNotNull(other.displayImage(again, "http://127.0.0.1:1/userdata/image/blue_90_90.png", 2));
	}

	@Test
	public void pathRules() {
		TestSupport.server();
		String dir = ImagePaths.imageDir;
		// The image directory is the server URL plus "/userdata/image/".
		assertEquals(TestSupport.server().url() + "/userdata/image/", dir);
		// Suffixes: auto size 320_auto, medium 320_148, thumbnail 90_90 and icon 97_77; "a.jpg"
		// becomes "a_320_auto.jpg".
		assertEquals(dir + "a_320_auto.jpg", ImagePaths.getAutoSizePath("a.jpg"));
		assertEquals(dir + "a_320_148.jpg", ImagePaths.getMediumImagePath("a.jpg"));
		assertEquals(dir + "a_90_90.jpg", ImagePaths.getThumbnailPath("a.jpg"));
		assertEquals(dir + "a_97_77.jpg", ImagePaths.getIconPath("a.jpg"));
		// A blank or null name gives "" rather than a path.
		assertEquals("", ImagePaths.getAutoSizePath(" "));
		assertEquals("", ImagePaths.getThumbnailPath(null));
		String base = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torvanex/";
		// Type 0 is "list" and type 5 is "driverIcon"; type 6 has no folder and gives null.
		assertEquals(base + "list", ImagePaths.getDirByType(0));
		assertEquals(base + "driverIcon", ImagePaths.getDirByType(5));
		assertNull(ImagePaths.getDirByType(6));
	}
}
