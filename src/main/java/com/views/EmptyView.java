/*
 * Inflates a picture, a hint line and a button-style text into itself; setData fills all three and
 * sets the button's click action in one call.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

public class EmptyView extends RelativeLayout {
	private ImageView tupian;
	private TextView tishi;
	private TextView btn_tishi;

	public EmptyView(Context context) {
		this(context,null);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.frag_emptyview, this);
		tupian = (ImageView) findViewById(R.id.empty_iv);
		tishi = (TextView) findViewById(R.id.empty_tv);
		btn_tishi = (TextView) findViewById(R.id.empty_textview);
	}
	
	
	/**
	 * drawId must be a drawable resource id. The listener goes on the button text only, not on the
	 * whole view.
	 */
	public void setData(int drawId,String tishiStr ,String btnStr, OnClickListener onClickListener){
		tupian.setImageResource(drawId);
		tishi.setText(tishiStr);
		btn_tishi.setText(btnStr);
		btn_tishi.setOnClickListener(onClickListener);
	}
}
