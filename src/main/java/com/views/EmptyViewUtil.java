package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 列表为空时显示的提示
 */
public class EmptyViewUtil extends RelativeLayout {

	private TextView tishi;

	public EmptyViewUtil(Context context) {
		this(context, null);
	}

	public EmptyViewUtil(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.frag_emptyview, this);
		tishi = (TextView) findViewById(R.id.empty_tv);
		findViewById(R.id.empty_textview).setVisibility(View.GONE);
	}

	/**
	 * @param listener 点击空白页(如重新加载)，为null时不响应
	 */
	public void setData(String text, View.OnClickListener listener) {
		tishi.setText(text);
		if (listener != null) {
			setOnClickListener(listener);
		}
	}
}
