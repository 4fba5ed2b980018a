package com.ui.denglu;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 文字中可点击的部分，点击交给传入的监听
 */
public class Clickable extends ClickableSpan {

	private final View.OnClickListener mListener;

	public Clickable(View.OnClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View widget) {
		mListener.onClick(widget);
	}
}
