/*
 * Runs on the thread CrashHandler.uncaughtException starts, sending the report behind a fixed
 * leading note through the sender, with the handler's context.
 */
package com.torvanex.taxi.utils;

final class CrashMailTask implements Runnable {
	final CrashHandler crashHandler;

	private final CrashMailSender mailSender;

	private final String report;
	
	CrashMailTask(CrashHandler crashHandler, CrashMailSender mailSender,
			String report) {
		this.crashHandler = crashHandler;
		this.mailSender = mailSender;
		this.report = report;
	}

	@Override
	public final void run() {
		mailSender.sendCrashReport("该Crash从未捕获的异常中获得，出错的代码段中未加入Try Catch。\r\n" + report,
				crashHandler.context);
	}
}
