package com.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息(公共参数)
 */
public class DeviceUtil {

	/** 渠道在manifest meta-data里的名字 */
	private static final String CHANNEL_KEY = "UMENG_CHANNEL";
	private static final String DEFAULT_CHANNEL = "official";

	/**
	 * 设备唯一标识：ANDROID_ID，取不到时用第一次生成并保存的UUID
	 */
	public static String getDeviceUUID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		id = SharePreferUtil.getString(context, "uuid", null);
		if (TextUtils.isEmpty(id)) {
			id = UUID.randomUUID().toString();
			SharePreferUtil.putString(context, "uuid", id);
		}
		return id;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * wifi / mobile / none
	 */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		return "mobile";
	}

	public static String getChannel(ApplicationInfo info) {
		if (info.metaData != null) {
			String channel = info.metaData.getString(CHANNEL_KEY);
			if (!TextUtils.isEmpty(channel)) {
				return channel;
			}
		}
		return DEFAULT_CHANNEL;
	}
}
