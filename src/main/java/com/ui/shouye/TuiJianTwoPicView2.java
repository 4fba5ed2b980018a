package com.ui.shouye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import volley.result.data.DShangPin;

/**
 * 一行两个商品，每个是按半屏宽度显示的TuiJianOnePicView2
 */
public class TuiJianTwoPicView2 extends LinearLayout {

	private TuiJianOnePicView2 left;
	private TuiJianOnePicView2 right;

	public TuiJianTwoPicView2(Context context) {
		this(context, null);
	}

	public TuiJianTwoPicView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		left = new TuiJianOnePicView2(getContext());
		left.initTuiJianView();
		left.initGridMeasure();
		right = new TuiJianOnePicView2(getContext());
		right.initTuiJianView();
		right.initGridMeasure();
		int divider = (int) getResources().getDisplayMetrics().density;
		LayoutParams lpLeft = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		lpLeft.rightMargin = divider;
		addView(left, lpLeft);
		addView(right, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * 没有数据的一边不显示
	 */
	public void loadData(DShangPin dataLeft, DShangPin dataRight, OnClickListener leftClick, OnClickListener rightClick) {
		loadOne(left, dataLeft, leftClick);
		loadOne(right, dataRight, rightClick);
	}

	private void loadOne(TuiJianOnePicView2 view, DShangPin data, OnClickListener click) {
		if (data == null) {
			view.setVisibility(View.INVISIBLE);
			view.setOnClickListener(null);
		} else {
			view.setVisibility(View.VISIBLE);
			view.loadTuiJianData(data, click);
		}
	}

	/**
	 * 隐藏店铺头像(商家页面里的商品)
	 */
	public void setGoneAvatar() {
		left.getTouXiang().setVisibility(View.GONE);
		right.getTouXiang().setVisibility(View.GONE);
	}
}
