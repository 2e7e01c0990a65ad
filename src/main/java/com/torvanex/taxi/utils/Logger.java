/*
 * Four-level log contract; AppLogger picks one implementation at load and forwards to it.
 */
package com.torvanex.taxi.utils;

interface Logger {

	void warn(String tag, Object msg);

	void error(String tag, Object msg);

	void debug(String tag, Object msg);

	void info(String tag, Object msg);
}
