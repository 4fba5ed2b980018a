package com.ui.shangjia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.APP;
import com.BaseAct;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 商家页面，extra shopid(String)，显示ShangJiaFrag2
 */
public class ShangJiaAct extends BaseAct {

	/** 顶部透明度计时器，由Fragment创建，onPause时取消 */
	public MyTimer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShangJiaFrag2 fragment = new ShangJiaFrag2();
		Bundle bundle = new Bundle();
		bundle.putString("shopid", getIntent().getStringExtra("shopid"));
		fragment.setArguments(bundle);
		replaceFragment(fragment);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到页面时计时器已被取消，用同一个handler重新开始
		if (mTimer != null && mTimer.isCancel) {
			mTimer = new MyTimer(mTimer.handler);
		}
	}

	/**
	 * 使用SSO授权必须添加如下代码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (APP.getInstance().getShareBoard() != null) {
			UMSsoHandler ssoHandler = APP.getInstance().getShareBoard().mController.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 定时通知handler重新计算顶部透明度
	 */
	public class MyTimer extends Timer {

		private Handler handler;
		private boolean isCancel = false;

		public MyTimer(final Handler handler) {
			this.handler = handler;
			schedule(new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			}, 0, 50);
		}

		@Override
		public void cancel() {
			isCancel = true;
			super.cancel();
		}
	}
}
