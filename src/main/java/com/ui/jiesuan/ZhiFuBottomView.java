/*
 * A horizontal LinearLayout that inflates view_zhifubottom into itself and sizes itself to full
 * width and a fixed 56dp height.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quatenix.R;

/**
 * @todo 支付方式底部View
 *
 */
public class ZhiFuBottomView extends LinearLayout{
	private float density;
	
	public ZhiFuBottomView(Context context) {
		this(context, null);
	}

	public ZhiFuBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		LayoutInflater.from(getContext()).inflate(R.layout.view_zhifubottom, this);
		initMeasure();
	}

	/**
	 * 56 * density converts dp to pixels; density 2.0 gives 112 px. Existing layout params are
	 * rewritten in place, and new ones are created only when none are set yet.
	 */
	private void initMeasure() {
		density = getContext().getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams params = getLayoutParams();
		if(params != null){
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = (int) (56*density);
		}else{
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56*density));
		}
		setLayoutParams(params);
	}
}
