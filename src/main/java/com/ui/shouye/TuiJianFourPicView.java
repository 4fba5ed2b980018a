/*
 * Four-tile LinearLayout inflated from view_tuijianfourpic. It holds the ImgWithTextView3 tiles
 * zone1 to zone4, which initView finds once from the constructor. loadData fills each tile with a
 * fixed pair of title and subtitle strings. initMeasure can give all four tiles the same height,
 * derived from the screen width.
 */
package com.ui.shouye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.quatenix.R;
import com.views.ImgWithTextView3;

public class TuiJianFourPicView extends LinearLayout {
	
	private ImgWithTextView3 zone1;
	private ImgWithTextView3 zone2;
	private ImgWithTextView3 zone3;
	private ImgWithTextView3 zone4;
	
	public TuiJianFourPicView(Context context) {
		this(context,null);
	}

	public TuiJianFourPicView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_tuijianfourpic, this);
		zone1= (ImgWithTextView3) findViewById(R.id.zone1);
		zone2= (ImgWithTextView3) findViewById(R.id.zone2);
		zone3= (ImgWithTextView3) findViewById(R.id.zone3);
		zone4= (ImgWithTextView3) findViewById(R.id.zone4);
	}
	private void initMeasure() {
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		// Integer division runs left to right: a 1080px screen gives 1080/2=540, 540/4=135 and
		// 135*2=270, so the height is about a quarter of the width, rounded down at each step.
		int height = width/2/4*2;
		
		LayoutParams params1 = (LayoutParams) zone1.getLayoutParams();
		// A tile without LayoutParams keeps its size; the same null check repeats for each tile.
		if(params1 != null){
			params1.height = height;
			zone1.setLayoutParams(params1);
		}
		
		LayoutParams params2 = (LayoutParams) zone2.getLayoutParams();
		if(params2 != null){
			params2.height = height;
			zone2.setLayoutParams(params2);
		}
		
		LayoutParams params3 = (LayoutParams) zone3.getLayoutParams();
		if(params3 != null){
			params3.height = height;
			zone3.setLayoutParams(params3);
		}
		
		LayoutParams params4 = (LayoutParams) zone4.getLayoutParams();
		if(params4 != null){
			params4.height = height;
			zone4.setLayoutParams(params4);
		}
	}
	public void loadData() {
		zone1.loadData("创意美食", "小绵羊豆泥");  
		zone2.loadData("假期必备", "朱古力甜甜圈");  
		zone3.loadData("节日礼品", "松露巧克力");  
		zone4.loadData("手工DIY", "可爱熊猫饭团");  
		
		
	}
	
}
