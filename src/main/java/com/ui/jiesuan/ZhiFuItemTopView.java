/*
 * A RelativeLayout that inflates view_zhifuitemtop into itself and gives itself a fixed 48dp
 * height.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quatenix.R;

/**
 * @todo 支付商品item
 *
 */
public class ZhiFuItemTopView extends RelativeLayout{
	private float density;
	
	public ZhiFuItemTopView(Context context) {
		this(context,null);
	}

	public ZhiFuItemTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_zhifuitemtop, this);
		initMeasure();
	}

	/**
	 * The height is 48 * density in pixels, so density 3.0 gives 144 px. New params get
	 * MATCH_PARENT width; existing params keep their width.
	 */
	private void initMeasure() {
		density = getContext().getResources().getDisplayMetrics().density;
		ViewGroup.LayoutParams params = getLayoutParams();
		if(params != null){
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = (int) (48*density);
		}else{
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48*density));
		}
		setLayoutParams(params);
	}
}
