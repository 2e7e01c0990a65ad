/*
 * Routes leveled log calls to a Logger chosen once at class load from the islog resource, and
 * separately appends crash reports and timestamped lines to hourly files in the external storage
 * log folder. The file writes and the logcat dump in saveCrashLog happen whatever islog says. A
 * crash report is the package and Build details, formatted by formatMap, followed by the cause
 * chain.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.torvanex.taxi.R;
import com.torvanex.taxi.map.Location;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Logcat工具.
 * 当debug模式为关闭时，所有日志输出都失败
 * */
public final class AppLogger {
	private static boolean logEnabled = false;
	private static Logger logger;

	static {
		// Location.appContext must already be set when this class first loads, or this initializer
		// throws and the class cannot be used.
		logEnabled = Location.appContext.getResources().getBoolean(
				R.bool.islog);
		if (logEnabled) {
			logger = new LogcatLogger();
		} else {
			logger = new NoopLogger();
		}
	}

	/**
	 * Gives a dashed line, then one "key:value" line per entry, e.g. {versionCode=3} gives
	 * "versionCode:3"; the HashMap decides the order.
	 */
	private static String formatMap(Map<String, Object> infos) {
		String message = "-------------------------------------\n";
		Set<String> keys = infos.keySet();
		for (String key : keys) {
			message += key + ":" + infos.get(key) + "\n";
		}
		return message;
	}

	private static Map<String, Object> collectDeviceInfo(Context context) {
		Map<String, Object> infos = new HashMap<String, Object>();
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "not set"
						: pi.versionName;
				infos.put("versionName", versionName);
				infos.put("versionCode", pi.versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Reads every field declared on Build by reflection; get(null) serves the static ones, and
		// any field that throws is skipped.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				infos.put(field.getName(), field.get(null));
			} catch (Exception e) {
			}
		}
		return infos;
	}

	/**
	 * 保存应用crash时的信息
	 */
	public static void saveCrashLog(Context context, String tag, Throwable ex) {
		// collect device info
		Map<String, Object> map = collectDeviceInfo(context);
		// read error info from throwable
		Writer writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		// After the main trace, each cause in the chain is printed again in turn.
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		String result = writer.toString();
		// set info
		String crashInfos = formatMap(map) + result
				+ "------------------\r\n";
		printWriter.close();

		// The name carries month, day and hour, so all writes within one hour share a file.
		final File file = new File(FileUtils.getSdCardDir() + "/log/"
				+ "lumacab_passenger" + DateFormatter.formatTime(new Date(), "MMddkk")
				+ ".log");
		logStackTrace(tag, ex);
		try {
			FileUtils.appendToFile(file, new StringBuffer(crashInfos));
		} catch (IOException e) {
		}
	}

	public static void logError(String tag, Object msg) {
		logger.error(tag, msg);
	}

	/**
	 * @param msg
	 *            日志信息
	 */
	public static void writeLogFile(String tag, String msg) {
		// A null tag becomes empty; each entry is one timestamped line ending in CRLF.
		String msgs = DateFormatter.formatTime(System.currentTimeMillis(),
				"yyyy-MM-dd kk:mm:ss")
				+ ": "
				+ (tag == null ? "" : tag) + ":" + msg + "\r\n";

		// Same hourly file as saveCrashLog, so log lines and crash reports interleave.
		final File file = new File(FileUtils.getSdCardDir() + "/log/"
				+ "lumacab_passenger" + DateFormatter.formatTime(new Date(), "MMddkk")
				+ ".log");
		try {
			FileUtils.appendToFile(file, new StringBuffer(msgs));
		} catch (IOException e) {
		}
	}

	/**
	 * Sends the trace and every cause to logcat at error level, whatever islog says; a null
	 * throwable logs nothing.
	 */
	private static void logStackTrace(String tag, Throwable ex) {
		if (ex != null) {
			Writer writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			do {
				ex.printStackTrace(printWriter);
				ex = ex.getCause();
			} while (ex != null);
			Log.e(tag, writer.toString());
		}

	}

	public static void logInfo(String tag, Object msg) {
		logger.info(tag, msg);
	}

	public static void logWarn(String tag, Object msg) {
		logger.warn(tag, msg);
	}

	public static void logDebug(String tag, Object msg) {
		logger.debug(tag, msg);
	}

}
