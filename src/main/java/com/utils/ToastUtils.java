package com.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示，context为null(Fragment已脱离)时不提示
 */
public class ToastUtils {

	public static void showToast(Context context, String text) {
		if (context == null) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
	}
}
