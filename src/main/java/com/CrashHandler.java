package com;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

/**
 * 未捕获异常处理：把崩溃信息存起来，下次启动时MainTabAct.sendCrashApi上报
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// only the handler found at the first init is chained to, so a later init never makes a loop
		if (mContext == null) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		}
		mContext = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		saveCrashInfo(ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) {
		HashMap<String, String> infos = new HashMap<String, String>();
		infos.put("osVersion", Build.VERSION.RELEASE);
		infos.put("deviceModle", Build.MODEL);
		String versionName = "";
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		infos.put("versionName", versionName);
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		printWriter.close();
		infos.put("exception", writer.toString());
		APP.getInstance().saveCrashInfos(infos);
	}
}
