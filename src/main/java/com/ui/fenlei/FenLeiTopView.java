/*
 * White header row inflated from view_fenlei_topview with a fixed height of 56 dp. It uses
 * AbsListView layout params, matching parent width, so it can sit inside a list.
 */
package com.ui.fenlei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

public class FenLeiTopView extends RelativeLayout
{
	private TextView top_left;
	private float density;
	public FenLeiTopView(Context context)
	{
		this(context, null);
	}

	public FenLeiTopView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(getResources().getColor(android.R.color.white));
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_fenlei_topview, this);
		top_left=(TextView) findViewById(R.id.top_left);
		initMeasure();
	}

	private void initMeasure()
	{
		density=getContext().getResources().getDisplayMetrics().density;
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
		if(params != null)
		{
			params.height=AbsListView.LayoutParams.MATCH_PARENT;
			// This second assignment replaces the first, so the height ends up as 56 dp converted
			// to pixels, for example 168 px at density 3.
			params.height = (int) (56*density);
		}
		else
		{
			params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (56*density));
		}
		setLayoutParams(params);
	}

}
