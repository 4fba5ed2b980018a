/*
 * Top bar that inflates its own layout into itself, paints a white background and sizes itself to
 * 56 dp tall, all from the constructor, so no call is needed after creation.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quatenix.R;

public class WanShanDingDanTopView extends RelativeLayout {

	private float density;

	public WanShanDingDanTopView(Context context) {
		this(context, null);
	}

	public WanShanDingDanTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {

		LayoutInflater.from(getContext()).inflate(
				R.layout.view_wanshandingdantop, this);
		setBackgroundColor(getResources().getColor(android.R.color.white));
		initMeasure();
	}

	private void initMeasure() {
	
		density = getContext().getResources().getDisplayMetrics().density;

		ViewGroup.LayoutParams params = getLayoutParams();

		// This runs from the constructor, so it typically finds no params yet and builds
		// match-parent-width ones.
		if (params != null) {
			params.height = LayoutParams.MATCH_PARENT;
			// 56 dp in pixels, truncated: 56 * 1.5 density = 84 px.
			params.height = (int) (56 * density);
		} else {
			params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (56 * density));
		}

		setLayoutParams(params);
	}
}
