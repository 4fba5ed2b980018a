/*
 * Picture card built on ImgWithTextView5 with three filling modes. loadData shows a home shop
 * entry, loadShouCang shows a saved goods entry with a checkbox, and loadTuiJianData shows a
 * recommended goods entry. The constructor sizes the picture to full width through initMeasure,
 * and initGridMeasure resizes it to a half-width portrait cell. initTuiJianView restyles the
 * avatar and texts using the density field that initMeasure sets during construction.
 * ShouYeAdapter uses the home mode.
 */
package com.ui.shouye;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.ui.wode.shoucang.ShouCangAct;
import com.utils.Utils;
import com.views.ImgWithTextView5;
import com.views.TouXiangView;

import volley.result.data.DShangPin;
import volley.result.data.DShouCangSP;
import volley.result.data.DShouYeBottom;

public class TuiJianOnePicView2 extends ImgWithTextView5 {

	private int width;
	private int height;
	private float density;
	private int screenwidth;
	private int padding;

	public TuiJianOnePicView2(Context context) {
		this(context,null);
	}

	public TuiJianOnePicView2(Context context, AttributeSet attrs) {
		super(context,attrs);
		initMeasure();
	}
	
	private void initMeasure() {
		density = getContext().getResources().getDisplayMetrics().density;
		
		screenwidth = getContext().getResources().getDisplayMetrics().widthPixels;
		width = screenwidth;
		// Full-width picture at 3:2, e.g. 1080px wide gives 720px high.
		height = width/3*2;
		
		ViewGroup.LayoutParams params = getTuPian().getLayoutParams();
		if(params != null){
			params.width = width;
			params.height = height;
		}else{
			params = new ViewGroup.LayoutParams(width, height);
		}
		getTuPian().setLayoutParams(params);
	}
	
	public void initGridMeasure(){
		density = getContext().getResources().getDisplayMetrics().density;
		
		screenwidth = getContext().getResources().getDisplayMetrics().widthPixels;
		// Two cells share the screen width with 1px to spare. Height is 3/2 of the width after
		// integer division, so 1080px gives 539 wide and 539/2*3=807 high.
		width = screenwidth/2 -1;
		height = width/2*3;
		
		ViewGroup.LayoutParams params = getTuPian().getLayoutParams();
		if(params != null){
			params.width = width;
			params.height = height;
		}else{
			params = new ViewGroup.LayoutParams(width, height);
		}
		getTuPian().setLayoutParams(params);
	}

	public void loadData(final DShouYeBottom data,OnClickListener click) {
		// A null item leaves the texts, image and click handler as they were, but the styling
		// below is applied either way.
		if(data != null){
			getTouXiang().setImageSrcAndSize(data.getShopImg(),TouXiangView.TOUXIANGTYPE.S113);
			// The title goes into both the overlay text and the description.
			getWenZiTouMing().setText(data.getTitle());
			getMiaoShu().setText(data.getTitle());
			getText1().setText(data.getShopName());
			getText2().setText(data.getDesc());
			Utils.loadImage( 
					getTuPian(),//控件ID
					data.getShopBgImg()//url地址
					);
			setOnClickListener(click);
		}
		getWenZiTouMing().setVisibility(View.VISIBLE);
		getWenZiTouMing().setAlpha(0.6f);
		getWenZiTouMing().setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*getResources().getDisplayMetrics().density);
		getWenZiTouMing().setTextColor(getResources().getColor(android.R.color.white));
		getWenZiTouMing().setBackgroundColor(getResources().getColor(R.color.txt_lvse));
		getMiaoShu().setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*getResources().getDisplayMetrics().density);
		getMiaoShu().setTextColor(getResources().getColor(android.R.color.white));
		getText1().setTextSize(TypedValue.COMPLEX_UNIT_PX, 18*getResources().getDisplayMetrics().density);
		getText2().setTextSize(TypedValue.COMPLEX_UNIT_PX, 16*getResources().getDisplayMetrics().density);
		getText2().setTextColor(getResources().getColor(R.color.img_sousuo));
	}

	public void loadShouCang(final DShouCangSP sp, OnClickListener listener) {
		// Starts from a superclass loadData overload taking a boolean and the listener, then
		// overrides the picture, avatar and texts for the saved item.
		loadData(true, listener);
		// Uses the first image URL; with a null or empty list the picture is left unchanged.
		if(sp.getImgUrls() != null && sp.getImgUrls().size() != 0){
			Utils.loadImage( 
					getTuPian(),//控件ID
					sp.getImgUrls().get(0)//url地址
					);
		}
		
		// The avatar is resized to 40dp square, e.g. 120px at density 3, reusing existing params
		// when present.
		ViewGroup.LayoutParams p = getTouXiang().getLayoutParams();
		if(p == null){
			p = new ViewGroup.LayoutParams(
			(int) (40*getResources().getDisplayMetrics().density), 
			(int) (40*getResources().getDisplayMetrics().density));
		}else{
			p.width = (int) (40*getResources().getDisplayMetrics().density);
			p.height =(int) (40*getResources().getDisplayMetrics().density); 
		}
		getTouXiang().setLayoutParams(p);
		getTouXiang().setImageSrcAndSize(sp.getShopImg(),TouXiangView.TOUXIANGTYPE.S88);
		getMiaoShu().setVisibility(View.GONE);
		getText1().setText(sp.getGoodsName());
		getText1().setTextSize(TypedValue.COMPLEX_UNIT_PX, 18*getResources().getDisplayMetrics().density);
		getText2().setText("￥ "+sp.getPrice());
		getText2().setTextSize(TypedValue.COMPLEX_UNIT_PX, 16*getResources().getDisplayMetrics().density);
		getText2().setTextColor(getResources().getColor(R.color.txt_oringae));
		
		getBianJi().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click only flips the item's checked flag; the checkbox is set from that flag
				// each time this method binds the item.
				sp.setChecked(!sp.isChecked());
			}
		});
		
		getBianJi().setChecked(sp.isChecked());
		// The checkbox is shown only inside ShouCangAct while its isBianJi flag is true. In any
		// other context its visibility is left untouched.
		if(getContext() instanceof ShouCangAct){
			getBianJi().setVisibility(((ShouCangAct)getContext()).isBianJi ? View.VISIBLE : View.GONE);
		}
	}

	public void initTuiJianView() {
		getMiaoShu().setVisibility(View.GONE);

		//设置头像
		TouXiangView touxiang = getTouXiang();
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) touxiang.getLayoutParams();
		if(param == null){
			param = new RelativeLayout.LayoutParams((int)(57*density),(int)(57*density));
		}else{
			param.width =(int)(57*density);
			param.height = (int)(57*density);
		}
		// A negative top margin of half the 57dp size shifts the avatar up by half its own height.
		param.topMargin = (int) (-28.5*density);
		touxiang.setLayoutParams(param);
		//设置文字 描述 价格
		TextView text1 =getText1();
		text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,20*density);
		text1.setTextColor(getResources().getColor(R.color.txt_wode));
		TextView text2 =getText2();
		text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20*density);
		text2.setTextColor(getResources().getColor(R.color.txt_oringae));
	}
	
	public void loadTuiJianData(final DShangPin data,OnClickListener onClickListener) {
		// The price goes through Utils.formatGold before the ￥ prefix is added; a null item
		// changes nothing.
		if(data != null){
			getTouXiang().setImageSrcAndSize(data.getShopImg(),TouXiangView.TOUXIANGTYPE.S88);
			getText1().setText(data.getGoodsName());
			getText2().setText("￥ "+Utils.formatGold(data.getPrice()));
			if(data.getImgUrls() != null && data.getImgUrls().size() != 0){
				Utils.loadImage( 
						getTuPian(),//控件ID
						data.getImgUrls().get(0)//url地址
						);
			}
			setOnClickListener(onClickListener);
		}
	}
}
