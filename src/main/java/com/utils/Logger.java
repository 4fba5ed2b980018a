package com.utils;

import android.util.Log;

import com.quatenix.BuildConfig;

/**
 * 调试日志，只在DEBUG包里输出
 */
public class Logger {

	private static final String TAG = "Logger";

	public static void i(String msg) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, msg);
		}
	}
}
