/*
 * Shows three labelled counts in a horizontal row from a product record. The constructor sets the
 * orientation and inflates the layout, and loadData fills the three TextViews, showing any
 * negative count as zero.
 */
package com.ui.shangpinxiangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;

import volley.result.data.DShangPin;

public class ShangPinCunChuView extends LinearLayout
{
	private TextView xiaoliang;
	private TextView kucun;
	private TextView shoucang;

	public ShangPinCunChuView(Context context)
	{
		this(context, null);
	}

	public ShangPinCunChuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_shangpincunchu,
				this);
		xiaoliang = (TextView) findViewById(R.id.xiaoliang);
		kucun = (TextView) findViewById(R.id.kucun);
		shoucang = (TextView) findViewById(R.id.shoucang);
	}

	/**
	 * Each count goes through Integer.valueOf and is compared with zero. A negative count prints
	 * 0, and any other count prints as the getter returned it, so -3 gives the label followed by
	 * 0. The first two texts get a trailing suffix and the third does not.
	 */
	public void loadData(DShangPin sp)
	{
		xiaoliang.setText("销量 "
				+ (Integer.valueOf(sp.getSellCount()).intValue() < 0 ? 0
						: sp.getSellCount()) + "笔");
		kucun.setText("库存 "
				+ (Integer.valueOf(sp.getStockCount()).intValue() < 0 ? 0 : sp
						.getStockCount()) + "笔");
		shoucang
				.setText("收藏 "
						+ (Integer.valueOf(sp.getFavoriteCount()).intValue() < 0 ? 0
								: sp.getFavoriteCount()));
	}
}
