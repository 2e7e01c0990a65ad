/*
 * Logger that passes each message to the matching android.util.Log level under the caller's tag;
 * content goes through String.valueOf, so a null content is logged as the text "null".
 */
package com.torvanex.taxi.utils;

import android.util.Log;

/**
 * Logger that writes every level to logcat.
 */
final class LogcatLogger implements Logger {

	@Override
	public final void warn(String tag, Object content) {
		Log.w(tag, String.valueOf(content));
	}

	@Override
	public final void error(String tag, Object content) {
		Log.e(tag, String.valueOf(content));
	}

	@Override
	public final void debug(String tag, Object content) {
		Log.d(tag, String.valueOf(content));
	}

	@Override
	public final void info(String tag, Object content) {
		Log.i(tag, String.valueOf(content));
	}
}
