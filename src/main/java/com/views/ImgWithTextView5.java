/*
 * A card that inflates an image, an avatar, a description, two text lines, a translucent text and
 * an edit checkbox. The getters hand these children to callers to fill in. loadData resets the
 * avatar and the two lines to fixed sample content, shows or hides the description, and sets a
 * click listener on the whole card.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImgWithTextView5 extends RelativeLayout {

	/** The tupian. */
	private SimpleDraweeView tupian;

	/** The miaoshu. */
	private TextView miaoshu;

	/** The touxiang. */
	private TouXiangView touxiang;
	
	/** The wenzi1. */
	private TextView wenzi1;
	
	/** The wenzi2. */
	private TextView wenzi2;

	private CheckBox bianji;

	/** The wenzi_touming. */
	private TextView wenzi_touming;

	
	
	
	public ImgWithTextView5(Context context) {
		this(context,null);
	}
	public ImgWithTextView5(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_imgwithtextview5, this);
		tupian=(SimpleDraweeView)findViewById(R.id.tupian2);
		miaoshu=(TextView)findViewById(R.id.miaoshu);
		touxiang=(TouXiangView)findViewById(R.id.touxiang);
		wenzi1=(TextView)findViewById(R.id.text1);
		wenzi2=(TextView)findViewById(R.id.text2);
		wenzi_touming=(TextView)findViewById(R.id.miaoshu_touming);
		bianji = (CheckBox) findViewById(R.id.bianji);
	}
	
	
	public void loadData(boolean flag,  View.OnClickListener listener){
		// An empty image source at size S88 resets the avatar before callers set the real image.
		touxiang.setImageSrcAndSize("", TouXiangView.TOUXIANGTYPE.S88);
		wenzi1.setText("第一行文字");
		wenzi2.setText("第二行文字");
		// flag true shows the description, and false removes it from layout, so it takes up no
		// space.
		if(flag){
			miaoshu.setVisibility(View.VISIBLE);
		}else{
			miaoshu.setVisibility(View.GONE);
		}

		setOnClickListener(listener);
	}
	
	public SimpleDraweeView getTuPian(){
		return tupian;
	}
	
	/**
	 * The flag argument is not read. The avatar becomes INVISIBLE, so it keeps its space, while
	 * the description becomes GONE.
	 */
	public void setAvatar(boolean flag){
		touxiang.setVisibility(View.INVISIBLE);
		miaoshu.setVisibility(View.GONE);
	}
	
	public void setMiaoshuGone() {
		miaoshu.setVisibility(View.GONE);
	}
	
	public TextView getText1(){
		return wenzi1;
	}
	
	public TextView getText2(){
		return wenzi2;
	}
	public TouXiangView getTouXiang(){
		return touxiang;
	}
	
	public TextView getMiaoShu(){
		return miaoshu;
	}


	public CheckBox getBianJi(){
		return bianji;
	}

	public TextView getWenZiTouMing(){
		return wenzi_touming;
	}
}
