/*
 * Fetches one community entry, id=2, from the server and feeds it to TaxiApi's parsers.
 * parseCommunityList turns a JSON array, or its string form, into OrderInfo objects. It returns
 * null as a whole when any entry lacks a key or has a value of the wrong type. parseCommunity
 * returns an object even for a broken entry. Fields read before the failing key keep their values,
 * and the rest stay at their defaults.
 */
package com.torvanex.taxi.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;
import com.torvanex.taxi.advert.OrderInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The entry parsers: a list fails as a whole (null), a single entry keeps what it read. */
@RunWith(TaxiTestRunner.class)
public class TaxiApiParseTest {

	@Test
	public void missingKeyFailsTheListButLeavesTheEntryPartial() throws Exception {
		TestSupport.server();
		// postData returns the response body, whose "data" object is the entry.
		JSONObject entry = new JSONObject(ServerApi.postData(
				ServerApi.baseUrl + "/getCommunityByIdMobileAction.action?", "id=2")).getJSONObject("data");
		List<OrderInfo> list = TaxiApi.parseCommunityList(new JSONArray().put(entry));
		assertEquals(1, list.size());
		assertEquals("中关村示例公寓", list.get(0).getName());
		assertEquals(2, list.get(0).getSelfpreferentialId());
		assertEquals("示例置业有限公司", list.get(0).getDevelopers());
		// An empty array gives an empty list, not null.
		assertEquals(0, TaxiApi.parseCommunityList("[]").size());

		JSONObject broken = new JSONObject(entry.toString());
		broken.remove("selfpreferentialId");
		// One good entry and one broken entry give null, not a list holding the good one.
		assertNull(TaxiApi.parseCommunityList(new JSONArray().put(entry).put(broken)));
		// An "id" that is not a number also fails the whole list.
		assertNull(TaxiApi.parseCommunityList(new JSONArray().put(new JSONObject(entry.toString()).put("id", "x"))));

		OrderInfo partial = TaxiApi.parseCommunity(broken);
		assertEquals("中关村示例公寓", partial.getName());
		assertEquals("400-000-0002", partial.getTelephone());
		// The missing key leaves the id at 0, and the title stays null although the entry still
		// holds it; the name and telephone were read.
		assertEquals(0, partial.getSelfpreferentialId());
		assertNull(partial.getSelfpreferentialTitle());
		assertEquals("团购九五折", TaxiApi.parseCommunity(entry).getSelfpreferentialTitle());
	}
}
