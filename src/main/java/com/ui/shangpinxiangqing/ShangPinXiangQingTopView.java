/*
 * A 56dp title bar with a back button and two right-hand image slots, which callers reach through
 * the getters. The outer view ends up transparent because initView runs after the constructor sets
 * white. setTopAlpha fades only the inner bar, so the screen can start with no visible bar and
 * show it as the content scrolls.
 */
package com.ui.shangpinxiangqing;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatenix.R;

public class ShangPinXiangQingTopView extends RelativeLayout {

	private RelativeLayout top;
	private ImageView back;
	private ImageView right1;
	private ImageView right2;
	private float density;
	private Context context;

	public ShangPinXiangQingTopView(Context context) {
		this(context, null);
	}

	public ShangPinXiangQingTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is kept for the back button, which casts it to Activity. This view therefore
		// needs an Activity context.
		this.context = context;
		setBackgroundColor(getResources().getColor(android.R.color.white));
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_shangpinxiangqing_top, this);
		top = (RelativeLayout) findViewById(R.id.topview);
		back = (ImageView) findViewById(R.id.top_left);
		right1 = (ImageView) findViewById(R.id.top_right1);
		right2 = (ImageView) findViewById(R.id.top_right2);
		setBackgroundColor(getContext().getResources().getColor(
				android.R.color.transparent));
		initMeasure();
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				((Activity) context).finish();
			}
		});
	}

	/**
	 * Changes the alpha of the inner bar only, not of this view.
	 */
	public void setTopAlpha(float alpha) {
		top.setAlpha(alpha);
	}

	/**
	 * Both this view and the inner bar get a height of 56 dp converted to pixels, for example 56 ×
	 * 3.0 = 168 px on a density-3 screen. When no params are set yet, full-width params are
	 * created with that height.
	 */
	private void initMeasure() {
		density = getContext().getResources().getDisplayMetrics().density;
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
		if (params != null) {
			params.height = LayoutParams.MATCH_PARENT;
			params.height = (int) (56 * density);
		} else {
			params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (56 * density));
		}
		setLayoutParams(params);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) top
				.getLayoutParams();
		if (params1 != null) {
			params1.height = LayoutParams.MATCH_PARENT;
			params1.height = (int) (56 * density);
		} else {
			params1 = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (56 * density));
		}
		top.setLayoutParams(params1);
	}

	/**
	 * The fragment uses this to show the first right-hand icon as the share button and to attach
	 * its click handler.
	 */
	public ImageView getRightImage1() {
		return right1;
	}
	
	public ImageView getRightImage2() {
		return right2;
	}
}
