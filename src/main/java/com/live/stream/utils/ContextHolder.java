/*
 * Loads the native stream library on class initialization and stores a single shared Context.
 */
package com.live.stream.utils;

import android.content.Context;

public class ContextHolder {

	static {
		System.loadLibrary("stream");
	}
	
	private static Context context;
	
	public static void setContext(Context context) {
		ContextHolder.context = context;
	}
	
}
