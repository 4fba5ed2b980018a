package com.ui.zhanghu;

import android.os.Bundle;

import com.BaseAct;

/**
 * 我的账户，显示WodezhanghuFrag
 */
public class WodezhanghuAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceNoNullFrag();
	}

	/**
	 * 返回键在下一帧才出栈：充值后连按两次返回只回到账户首页
	 */
	@Override
	public void onBackPressed() {
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 重新放入账户首页(充值后刷新余额)
	 */
	public void replaceNoNullFrag() {
		replaceFragment(new WodezhanghuFrag());
	}
}
