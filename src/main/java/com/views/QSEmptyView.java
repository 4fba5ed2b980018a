package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 巧手大师列表为空时显示
 */
public class QSEmptyView extends RelativeLayout {

	public QSEmptyView(Context context) {
		this(context, null);
	}

	public QSEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.frag_emptyview, this);
		((TextView) findViewById(R.id.empty_tv)).setText("暂无巧手大师");
		findViewById(R.id.empty_textview).setVisibility(View.GONE);
	}
}
