package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImgWithTextView4 extends RelativeLayout {

	/** The tupian. */
	private SimpleDraweeView tupian;

	/** The shijian. */
	private TextView shijian;
	private TextView shijianBeijing;

	/** The touxiang. */
	private TouXiangView touxiang;
	
	/** The wenzi1. */
	private TextView wenzi1;
	
	/** The wenzi2. */
	private TextView wenzi2;

	private TextView zhekou;

	
	
	
	public ImgWithTextView4(Context context) {
		this(context,null);
	}
	public ImgWithTextView4(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_imgwithtext4, this);		
		tupian=(SimpleDraweeView)findViewById(R.id.tupian2);
		shijian=(TextView) findViewById(R.id.time);
		shijianBeijing=(TextView) findViewById(R.id.time_beijing);
		touxiang=(TouXiangView)findViewById(R.id.touxiang);
		wenzi1=(TextView)findViewById(R.id.text1);
		wenzi2=(TextView)findViewById(R.id.text2);
		zhekou=(TextView) findViewById(R.id.zhekou);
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
	 * Gets the text2.
	 *
	 * @return the text2
	 */
	public TextView getText2(){
		return wenzi2;
	}
	
	/**
	 * Gets the tou xiang.
	 *
	 * @return the tou xiang
	 */
	public TouXiangView getTouXiang(){
		return touxiang;
	}
	
	public TextView getShiJian(){
		return shijian;
	}


	public void setShiJian(String time){
		shijian.setText(time);
		shijianBeijing.setText(time);
	}

	public TextView getZheKou(){
		return zhekou;
	}
}
