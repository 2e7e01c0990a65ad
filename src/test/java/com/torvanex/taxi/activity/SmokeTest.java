package com.torvanex.taxi.activity;

import static org.junit.Assert.assertEquals;

import com.torvanex.taxi.TaxiTestRunner;
import com.torvanex.taxi.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(TaxiTestRunner.class)
public class SmokeTest {
	@Test
	public void welcomeLeadsToGuide() throws Exception {
		TestSupport.server();
		WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(GuideActivity.class, TestSupport.startNext(a).getClass());
		TestSupport.waitFor(() -> TestSupport.server().installReports.size() > 0);
	}
}
