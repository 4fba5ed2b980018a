/*
 * Full-width recommendation tile built on ImgWithTextView for use in a list. The constructor reads
 * density and screen width, and initMeasure sets a 3:2 size with 1dp top and bottom padding.
 * loadData passes that size and a click handler to the superclass; the handler opens TuiJianAct
 * with type 2. It then styles the overlay text and the first text with 20dp text and 4dp padding,
 * and gives the overlay the txt_oringae background at 0.6 alpha.
 */
package com.ui.shouye;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;

import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.TuiJianAct;
import com.views.ImgWithTextView;

public class TuiJianOnePicView extends ImgWithTextView {
	
	private int height;
	private int width;
	private float density;
	private int screenWidth;
	
	public TuiJianOnePicView(Context context) {
		this(context,null);
	}

	public TuiJianOnePicView(Context context, AttributeSet attrs) {
		super(context,attrs);
		density = getContext().getResources().getDisplayMetrics().density;
		
		screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		
		initMeasure();
	}
	
	private void initMeasure() {
		int dividerY = (int) (density * 1);
		width = screenWidth;
		// Height is two thirds of the width less one divider: a 1080px screen at density 3 gives
		// 1080/3*2=720, minus 3, so 717px.
		height = width/3*2 - dividerY*1;
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
		if(params == null){
			params = new AbsListView.LayoutParams(width, height);
		}else{
			params.width = width;
			params.height = height;
		}
		
		setPadding(0, dividerY, 0, dividerY);
		setLayoutParams(params);
	}
	public void loadData() {
		loadData(width, height, new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),TuiJianAct.class);
				intent.putExtra("type", 2);
				getContext().startActivity(intent);
			}
		});
		
		getTextTouMing().setVisibility(View.VISIBLE);
		// Text size is given in pixels as 20 times density, the same as 20dp.
		getTextTouMing().setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*getResources().getDisplayMetrics().density);
		
		int padding = (int) (4*getResources().getDisplayMetrics().density);
		getTextTouMing().setPadding(padding,padding,padding,padding);
		getTextTouMing().setBackgroundColor(getResources().getColor(R.color.txt_oringae));
		getTextTouMing().setAlpha(0.6f);
		getTextTouMing().setText("限量特卖");
		
		getText1().setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*getResources().getDisplayMetrics().density);
		getText1().setPadding(padding,padding,padding,padding);
		getText1().setText("限量特卖");
	}
	
}
