/*
 * Static helpers that start activities by explicit class from a given activity.
 */
package com.torvanex.taxi.utils;

import android.app.Activity;
import android.content.Intent;

public final class IntentUtil {

	public static void startActivity(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
	}

	/**
	 * Brings cls, already in the stack, to the front and finishes the activities above it.
	 */
	public static void returnTo(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		// With SINGLE_TOP added, the existing cls instance receives the intent through onNewIntent
		// instead of being finished and created again, which CLEAR_TOP alone would do.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	public static void startActivityAndFinish(Activity activity, Class<?> cls) {
		startActivity(activity, cls);
		activity.finish();
	}
}
