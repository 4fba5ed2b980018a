package com.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import com.views.dialog.UpdateDialog;

/**
 * 版本更新：服务器build号比本地versionCode大时通知handler(what=0)，再由showNoticeDialog提示下载
 */
public class UpdateManager {

	private Context mContext;
	private String mIntro;

	public UpdateManager(Context context) {
		mContext = context;
	}

	/**
	 * @param build 服务器上的版本号(versionCode)
	 * @param intro 更新说明
	 * @param showToast 已是最新时是否提示
	 */
	public void checkUpdate(String build, String intro, boolean showToast, Handler handler) {
		mIntro = intro;
		int serverCode = 0;
		try {
			serverCode = Integer.parseInt(build.trim());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (serverCode > getVersionCode()) {
			handler.sendEmptyMessage(0);
		} else if (showToast) {
			ToastUtils.showToast(mContext, "已是最新版本");
		}
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * 提示更新，确定后交给浏览器下载安装包
	 * 
	 * @param isForce 强制更新时不能取消
	 */
	public void showNoticeDialog(final String downUrl, boolean isForce) {
		final UpdateDialog dialog = new UpdateDialog(mContext);
		dialog.setData(mIntro, isForce, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
