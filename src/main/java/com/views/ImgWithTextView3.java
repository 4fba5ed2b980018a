package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 标题+描述两行文字
 */
public class ImgWithTextView3 extends RelativeLayout {

	private TextView title;
	private TextView desc;

	public ImgWithTextView3(Context context) {
		this(context, null);
	}

	public ImgWithTextView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.core_view_imgwithtext3, this);
		title = (TextView) findViewById(R.id.core_img3_title);
		desc = (TextView) findViewById(R.id.core_img3_desc);
	}

	public void loadData(String titleText, String descText) {
		title.setText(titleText);
		desc.setText(descText);
	}
}
