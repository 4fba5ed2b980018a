package com.ui.jiesuan;

import android.os.Bundle;

import com.BaseAct;

/**
 * @todo 支付结果提示，extra type(0成功/1失败)、paytype(1支付/2充值)，显示ZhiFuChengGongFrag
 *
 */
public class ZhiFuChengGongAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZhiFuChengGongFrag fragment = new ZhiFuChengGongFrag();
		Bundle bd = new Bundle();
		bd.putInt("type", getIntent().getIntExtra("type", 0));
		bd.putInt("paytype", getIntent().getIntExtra("paytype", 1));
		fragment.setArguments(bd);
		replaceFragment(fragment);
	}
}
