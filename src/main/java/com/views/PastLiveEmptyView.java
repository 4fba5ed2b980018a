package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 直播往期列表为空时显示
 */
public class PastLiveEmptyView extends RelativeLayout {

	public PastLiveEmptyView(Context context) {
		this(context, null);
	}

	public PastLiveEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.frag_emptyview, this);
		((TextView) findViewById(R.id.empty_tv)).setText("暂无往期直播");
		findViewById(R.id.empty_textview).setVisibility(View.GONE);
	}
}
