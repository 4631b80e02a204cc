/*
 * Writes SDK log lines to the Android log under one tag. Debug output is gated by a static flag
 * that is set when the single instance is first created and afterwards only by setDebugEnabled.
 * Info and error lines are always written.
 */
package com.unicom.xiaowo.inner.ipflow.d.a;

import android.util.Log;

import java.text.SimpleDateFormat;

public class Logger {

	private static Logger instance = null;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static boolean debugEnabled = false;
	/**
	 * Only the first call's argument takes effect; later calls return the existing instance and
	 * ignore isDebugEnabled.
	 */
	protected static Logger getInstance(boolean isDebugEnabled) {
		if (instance == null) {
			instance = new Logger(isDebugEnabled);
		}
		return instance;
	}

	protected void setDebugEnabled(boolean isEnabled) {
		debugEnabled = isEnabled;
	}

	private Logger(boolean isEnabled) {
		debugEnabled = isEnabled;
	}

	public static void debug(String log) {
		if (debugEnabled) {
			Log.d("wo_uone_sdk", log);
		}
	}

	public static void info(String log) {
			Log.i("wo_uone_sdk", "log debug out:" + log);
	}

	public static void error(String log) {
		Log.e("wo_uone_sdk", log);
	}

}
