package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 商品参数的一行：名称  值
 */
public class KeyValueView extends LinearLayout {

	private TextView key;
	private TextView value;

	public KeyValueView(Context context) {
		this(context, null);
	}

	public KeyValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.core_view_keyvalue, this);
		key = (TextView) findViewById(R.id.core_kv_key);
		value = (TextView) findViewById(R.id.core_kv_value);
	}

	public void setKey(String text) {
		key.setText(text);
	}

	public void setValue(String text) {
		value.setText(text);
	}
}
