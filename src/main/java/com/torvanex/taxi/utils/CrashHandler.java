/*
 * Process-wide uncaught-exception handler: init installs the single instance and remembers the
 * handler it replaced, and each crash is logged, optionally mailed from a helper thread, then
 * passed to that earlier handler.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.util.Log;

import com.torvanex.taxi.R;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Set by init and read on a crash and by CrashMailTask, so init must run first.
	 */
	Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;

	private CrashHandler() {
	}

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public final void init(Context context) {
		this.context = context;
		// Another init keeps the handler found first, so a crash is never handed back to this one.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread t, Throwable ex) {
		// A null throwable skips logging and mailing but is still passed on.
		if (ex != null) {
			AppLogger.logError("lumacab", ex.toString());
			StackTraceElement[] elements = ex.getStackTrace();
			for (StackTraceElement e : elements) {
				AppLogger.logError("com.torvanex.taxi", e.toString());
			}
			ex.printStackTrace();
			// The send_crash_mail boolean resource decides whether a report is mailed.
			boolean needSend = context.getResources().getBoolean(R.bool.send_crash_mail);
			if (needSend) {
				CrashMailSender mailSender = new CrashMailSender(
						new CrashMailCallback(this));
				StringWriter errors = new StringWriter();
				PrintWriter pw = new PrintWriter(errors);
				ex.printStackTrace(pw);
				String report = errors.toString();
				pw.close();
				// The full trace, causes included, goes to logcat with the package name as tag.
				Log.e(context.getPackageName(), report);

				Thread sendEmailThread = new Thread(new CrashMailTask(this,
						mailSender, report));
				sendEmailThread.start();
				// The crash is handed on only once the mail is out.
				try {
					sendEmailThread.join();
				} catch (InterruptedException e) {
				}
			}

		}
		// The handler found at init ends the process, as it would without this one.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(t, ex);
		}
	}
}
