package com.ui.fenlei;

import android.os.Bundle;

import com.BaseAct;

/**
 * 标签商品列表，extra tagId、tagName，显示ShouYeLabelFrag
 */
public class ShouYeLabelAct extends BaseAct
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ShouYeLabelFrag fragment = new ShouYeLabelFrag();
		Bundle bundle = new Bundle();
		bundle.putString("tagId", getIntent().getStringExtra("tagId"));
		bundle.putString("tagName", getIntent().getStringExtra("tagName"));
		fragment.setArguments(bundle);
		replaceFragment(fragment);
	}
}
