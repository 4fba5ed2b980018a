package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 超过MAX_LINES行时收起，点"全文"展开，点"收起"再收起
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	private static final int MAX_LINES = 3;

	private TextView desc;
	private TextView toggle;
	private boolean expanded = false;

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.core_view_collapsible, this);
		desc = (TextView) findViewById(R.id.core_collapsible_desc);
		toggle = (TextView) findViewById(R.id.core_collapsible_toggle);
		toggle.setOnClickListener(this);
	}

	public void setDesc(CharSequence text, TextView.BufferType bufferType) {
		expanded = false;
		desc.setMaxLines(Integer.MAX_VALUE);
		desc.setText(text, bufferType);
		toggle.setVisibility(View.GONE);
		desc.post(new Runnable() {
			@Override
			public void run() {
				if (desc.getLineCount() > MAX_LINES) {
					desc.setMaxLines(MAX_LINES);
					toggle.setText("全文");
					toggle.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		expanded = !expanded;
		desc.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
		toggle.setText(expanded ? "收起" : "全文");
	}
}
