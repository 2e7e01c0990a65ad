/*
 * Holds the CrashHandler for the mail sender built during crash handling.
 */
package com.torvanex.taxi.utils;

final class CrashMailCallback implements MailCallback {
	final CrashHandler crashHandler;

	CrashMailCallback(CrashHandler crashHandler) {
		this.crashHandler = crashHandler;
	}

}
