/*
 * White title bar inflated from view_frag_header with two right-side image buttons; the second
 * opens SousuoJiluAct. Both buttons are exposed so callers can hide or wire them, as ShouYeFrag
 * hides the first. initView runs from the constructor and then fixes the bar's height for use as a
 * list header.
 */
package com.ui.shouye;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.SousuoJiluAct;

public class ShouYeTopView extends RelativeLayout {
	
	private ImageView btn_right1;
	private ImageView btn_right2;
	private float density;
	
	public ShouYeTopView(Context context) {
		this(context, null);
	}
	public ShouYeTopView(Context context, AttributeSet attrs ) {
		super(context,attrs);
		setBackgroundColor(getResources().getColor(
				android.R.color.white));
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_frag_header, this);
		btn_right1 = (ImageView) findViewById(R.id.top_right1);
		btn_right2 = (ImageView) findViewById(R.id.top_right2);
		
		btn_right2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getContext().startActivity(new Intent(getContext(),SousuoJiluAct.class));
			}
		});
		
		initMeasure();
	}
	private void initMeasure() {
		density = getContext().getResources().getDisplayMetrics().density;
		AbsListView.LayoutParams param = (AbsListView.LayoutParams) getLayoutParams();
		
		if(param != null){
			param.height = AbsListView.LayoutParams.MATCH_PARENT;
			// Only the 56dp height in pixels is applied, e.g. density 2.5 gives 140px.
			param.height = (int) (56*density);
		}else{
			// A view that has just been built has no LayoutParams yet, so this branch creates
			// full-width params.
			param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (56*density));
		}
		setLayoutParams(param);
	}
	public ImageView getMsgView() {
		return btn_right1;
	}
	public ImageView getSearchView() {
		return btn_right2;
	}
}
