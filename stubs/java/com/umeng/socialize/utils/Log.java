package com.umeng.socialize.utils;

/**
 * Stand-in for Umeng share (not on Maven Central): its log helper, writing to android's log.
 */
public class Log {

	public static void e(String tag, String message) {
		android.util.Log.e(tag, message);
	}
}
