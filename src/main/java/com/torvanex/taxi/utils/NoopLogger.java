/*
 * A Logger whose four methods do nothing, so every message sent through it is discarded.
 */
package com.torvanex.taxi.utils;

final class NoopLogger implements Logger {

	@Override
	public final void warn(String tag, Object content) {
	}

	@Override
	public final void error(String tag, Object content) {
	}

	@Override
	public final void debug(String tag, Object content) {
	}

	@Override
	public final void info(String tag, Object content) {
	}
}
