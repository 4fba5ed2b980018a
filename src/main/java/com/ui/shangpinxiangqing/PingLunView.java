/*
 * Inflates a comment row layout into itself and binds one comment record's avatar, user name, time
 * and content to its child views. The constructors call initView, which looks up the four child
 * views, so loadData can be called right after construction.
 */
package com.ui.shangpinxiangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.views.TouXiangView;

import volley.result.data.DCommentOne;

public class PingLunView extends RelativeLayout
{
	/**
	 * Assigned once in initView from the inflated layout; loadData relies on these being set.
	 */
	private TouXiangView touxiang;
	private TextView xingming;
	private TextView shijian;
	private TextView neirong;

	public PingLunView(Context context)
	{
		this(context, null);
	}

	public PingLunView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_pinglun, this);
		touxiang = (TouXiangView) findViewById(R.id.touxiang);
		xingming = (TextView) findViewById(R.id.xingming);
		shijian = (TextView) findViewById(R.id.shijian);
		neirong = (TextView) findViewById(R.id.neirong);

	}

	/**
	 * Overwrites all four child views from the given record, so a second call replaces the first
	 * comment; the record must not be null because every getter is called on it.
	 */
	public void loadData(DCommentOne dCommentOne)
	{
		touxiang.setImageSrcAndSize(dCommentOne.getHeadImg(), TouXiangView.TOUXIANGTYPE.S88);
		xingming.setText(dCommentOne.getUserName());
		shijian.setText(dCommentOne.getCreateTime());
		neirong.setText(dCommentOne.getContent());
	}
}
