/*
 * Static helpers that hand phone calls and shared text to other apps through implicit intents.
 */
package com.torvanex.taxi.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class ShareUtil {

	public static void callPhone(Activity activity, String phone) {
		// ACTION_CALL dials at once, which needs the CALL_PHONE permission.
		activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
	}

	public static void shareToFriend(Activity activity, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(intent);
	}
}
