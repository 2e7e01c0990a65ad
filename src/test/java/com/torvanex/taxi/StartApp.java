/*
 * Walks the app's first screens under Robolectric and prints them. main starts TaxiServer,
 * publishes its URL and runs start through JUnit, exiting with 0 on success and 1 otherwise. start
 * fixes the device location, opens WelcomeActivity and follows each started activity, printing
 * every screen's visible texts.
 */
package com.torvanex.taxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.torvanex.taxi.activity.GuideActivity;
import com.torvanex.taxi.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import stubs.server.TaxiServer;

/**
 * Starts the app under Robolectric, its host, against the server stand-in: WelcomeActivity with
 * the Location application, followed to each screen it leads to (a tap on the guide's enter
 * button), printing each screen and the texts it shows. Not a test: run it as the README says.
 */
@RunWith(TaxiTestRunner.class)
public class StartApp {

	public static void main(String[] args) throws Exception {
		TaxiServer server = TaxiServer.start(0);
		// The property is set before JUnit runs, so it is in place when the app first reads the
		// server's address.
		System.setProperty("taxi.server", server.url());
		boolean ok = JUnitCore.runClasses(StartApp.class).wasSuccessful();
		server.stop();
		System.exit(ok ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// The device's location: a fix in Beijing, where the stand-in has communities.
		BDLocation fix = new BDLocation();
		fix.setLatitude(39.915);
		fix.setLongitude(116.404);
		fix.setCity("北京市");
		fix.setDistrict("东城区");
		fix.setAddrStr("北京市东城区东长安街");
		fix.setLocType(BDLocation.TypeNetWorkLocation);
		// The fix is handed to LocationClient before the first activity starts, so it is in place
		// for the app's first location request.
		LocationClient.setCurrentFix(fix);
		Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// At most four screens are walked, and the loop also stops when a screen starts no further
		// activity.
		for (int screens = 0; screens < 4; screens++) {
			settle();
			print(activity);
			if (activity instanceof GuideActivity) {
				activity.findViewById(R.id.btn_enter).performClick();
			}
			// Advancing the main looper's clock by two seconds also runs messages posted with a
			// delay of up to that long.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				break;
			}
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		}
	}

	/** Lets the app's server calls answer and their handlers run. */
	private static void settle() throws InterruptedException {
		// Thirty rounds of 50 ms give background threads about 1.5 seconds, with queued
		// main-thread work run between the sleeps.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// Views that are not visible are skipped together with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
