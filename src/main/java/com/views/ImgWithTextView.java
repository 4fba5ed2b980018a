package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 
 * 图片、文字类似的集合，带文字背景
 * 
 * 
 */
public class ImgWithTextView extends RelativeLayout {

	/** The tupian. */
	private ImageView tupian;

	/** The wenzi1. */
	private TextView wenzi1;

	/** The wenzi_touming. */
	private TextView wenzi_touming;

	
	
	
	public ImgWithTextView(Context context) {
		this(context,null);
	}
	public ImgWithTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	/**
	 * Inits the view.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_imgwithtext, this);		
		tupian=(ImageView)findViewById(R.id.tupian);
		wenzi1=(TextView)findViewById(R.id.wenzi1);
		wenzi_touming=(TextView)findViewById(R.id.wenzi_touming);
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
	public ImageView getTuPian(){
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
	 * Gets the text tou ming.
	 *
	 * @return the text tou ming
	 */
	public TextView getTextTouMing(){
		return wenzi_touming;
	}
}
