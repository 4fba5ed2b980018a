package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImgWithTextView2 extends RelativeLayout {

	private SimpleDraweeView tupian;

	private TextView miaoshu;

	private TouXiangView touxiang;
	/** The wenzi1. */
	private TextView wenzi1;
	
	private TextView wenzi2;

	/** The wenzi_touming. */
	private TextView wenzi_touming;

	
	
	
	public ImgWithTextView2(Context context) {
		this(context,null);
	}
	public ImgWithTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	/**
	 * Inits the view.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_imgwithtext2, this);		
		tupian=(SimpleDraweeView)findViewById(R.id.tupian2);
		miaoshu=(TextView)findViewById(R.id.miaoshu);
		touxiang=(TouXiangView)findViewById(R.id.touxiang);
		wenzi1=(TextView)findViewById(R.id.text1);
		wenzi2=(TextView)findViewById(R.id.text2);
		wenzi_touming=(TextView)findViewById(R.id.miaoshu_touming);
	}
	
	
	/**
	 * Load data.
	 *
	 * @param flag the flag
	 * @param listener the listener
	 */
	public void loadData(boolean flag,int imgW, int imgH, View.OnClickListener listener){
		if(flag){
			miaoshu.setVisibility(View.VISIBLE);
		}else{
			miaoshu.setVisibility(View.GONE);
		}

		setOnClickListener(listener);
	}
	
	/**
	 * Gets the tu pian.
	 *
	 * @return the tu pian
	 */
	public SimpleDraweeView getTuPian(){
		return tupian;
	}
	
	public void setAvatar(boolean flag){
		touxiang.setVisibility(View.INVISIBLE);
		miaoshu.setVisibility(View.GONE);
	}

	
	public void setMiaoshuGone() {
		miaoshu.setVisibility(View.GONE);
	}
	
	/**
	 * Gets the text1.
	 *
	 * @return the text1
	 */
	public TextView getText1(){
		return wenzi1;
	}
	public TextView getText2(){
		return wenzi2;
	}
	
	public TouXiangView getTouXiang(){
		return touxiang;
	}
	
	/**
	 * Gets the miao shu.
	 *
	 * @return the miao shu
	 */
	public TextView getMiaoShu(){
		return miaoshu;
	}
	
	/**
	 * Gets the text tou ming.
	 *
	 * @return the text tou ming
	 */
	public TextView getWenZiTouMing(){
		return wenzi_touming;
	}
}
