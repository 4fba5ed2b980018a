package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics (not on Maven Central): reporting settings. Nothing is reported
 * here, so there is nothing to encrypt.
 */
public class AnalyticsConfig {

	public static void enableEncrypt(boolean encrypt) {
	}
}
