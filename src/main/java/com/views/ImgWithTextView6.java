package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;

/** 图片+两行文字
 * 
 * 
 */
public class ImgWithTextView6 extends RelativeLayout {

	/** The tupian. */
	private SimpleDraweeView tupian;

	/** The wenzi1. */
	private TextView wenzi1;

	/** The wenzi2. */
	private TextView wenzi2;


	public ImgWithTextView6(Context context) {
		this(context,null);
	}
	public ImgWithTextView6(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_imgwithtext6, this);
		tupian=(SimpleDraweeView)findViewById(R.id.tupian);
		wenzi1=(TextView)findViewById(R.id.wenzi1);
		wenzi2=(TextView)findViewById(R.id.wenzi2);
	}
	
	
	/**
	 * Load data.
	 *
	 * @param imgW the image width
	 * @param imgH the image height
	 * @param listener the listener
	 */
	@SuppressWarnings("deprecation")
	public void loadData(int imgW, int imgH, View.OnClickListener listener){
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
	
	
	/**
	 * Gets the text1.
	 *
	 * @return the text1
	 */
	public TextView getText1(){
		return wenzi1;
	}
	/**
	 * Gets the text2.
	 *
	 * @return the text2
	 */
	public TextView getText2(){
		return wenzi2;
	}

}
