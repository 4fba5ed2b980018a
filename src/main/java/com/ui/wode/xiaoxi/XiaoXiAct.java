package com.ui.wode.xiaoxi;

import android.os.Bundle;

import com.BaseAct;

/**
 * 我的消息（从“我的”页面进入）
 */
public class XiaoXiAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceFragment(new XiaoXiFrag());
	}
}
