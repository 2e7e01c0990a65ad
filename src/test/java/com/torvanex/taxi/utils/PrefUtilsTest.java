/*
 * Checks PrefUtils in the "banca_sp" preferences file. For absent keys the getters give -1, "",
 * false and 0. The type code given to putValue picks the stored type: 0 int, 1 string, 2 boolean,
 * 3 float and 4 long. Any other code stores nothing. Values are converted to that type: "42"
 * becomes 42, the long 13800000000 becomes its decimal string, "TRUE" becomes true and the double
 * 1.5 becomes 1.5f.
 */
package com.torvanex.taxi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvanex.taxi.TaxiTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TaxiTestRunner.class)
public class PrefUtilsTest {

	@Test
	public void typeCodesStoreTheirTypeAndGettersHaveDefaults() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(-1, PrefUtils.getInt(context, "userId"));
		assertEquals("", PrefUtils.getString(context, "user_mobile"));
		assertFalse(PrefUtils.getBoolean(context, "flag"));
		assertEquals(0, PrefUtils.getLong(context, "orderId"));

		PrefUtils.putValue(context, "userId", "42", 0);
		PrefUtils.putValue(context, "user_mobile", 13800000000L, 1);
		PrefUtils.putValue(context, "flag", "TRUE", 2);
		PrefUtils.putValue(context, "ratio", 1.5, 3);
		// 1L << 40 = 1,099,511,627,776 lies beyond the int range, so reading it back proves the
		// full long is kept.
		PrefUtils.putValue(context, "orderId", 1L << 40, 4);
		PrefUtils.putValue(context, "other", 1, 5);
		assertEquals(42, PrefUtils.getInt(context, "userId"));
		assertEquals("13800000000", PrefUtils.getString(context, "user_mobile"));
		assertTrue(PrefUtils.getBoolean(context, "flag"));
		assertEquals(1L << 40, PrefUtils.getLong(context, "orderId"));
		// The file is read directly to check the float and the missing key.
		SharedPreferences prefs = context.getSharedPreferences("banca_sp", 0);
		// A delta of 0 is enough because 1.5 is exact in a float.
		assertEquals(1.5f, prefs.getFloat("ratio", 0), 0);
		assertFalse("an unknown type code stores nothing", prefs.contains("other"));
	}
}
