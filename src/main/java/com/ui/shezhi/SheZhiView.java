/*
 * Scrolling container that inflates the view_shezhi settings layout and adds it as its single
 * child when constructed; both constructors end in initView, and no listeners are attached here.
 */
package com.ui.shezhi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quatenix.R;

public class SheZhiView extends ScrollView {

	public SheZhiView(Context context) {
		this(context, null);
	}

	public SheZhiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LinearLayout rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_shezhi, null);
		addView(rootView);	

	}

}
