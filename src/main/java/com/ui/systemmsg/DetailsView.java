/*
 * Compound view showing a title over three text lines, inflated from view_details into itself.
 * Both constructors inflate the layout and look up the four TextViews, so setData can be called
 * right after construction and replaces all four texts at once.
 */
package com.ui.systemmsg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;

public class DetailsView extends LinearLayout{

	
	private TextView title;
	private TextView contentNo1;
	private TextView contentNo2;
	private TextView contentNo3;
	
	
	public DetailsView (Context context){
		super(context);
		init();
	}
	
	
	public DetailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		// Passing this as root attaches the layout's children directly to this LinearLayout.
		LayoutInflater.from(getContext()).inflate(R.layout.view_details, this);
		title = (TextView) findViewById(R.id.title);
		contentNo1 = (TextView) findViewById(R.id.content1);
		contentNo2 = (TextView) findViewById(R.id.content2);
		contentNo3 = (TextView) findViewById(R.id.content3);
		
	}
	
	public void setData(String titleTv,String conNo1Tv,String conNo2Tv,String conNo3Tv){
		title.setText(titleTv);
		contentNo1.setText(conNo1Tv);
		contentNo2.setText(conNo2Tv);
		contentNo3.setText(conNo3Tv);
		
	}
	
}
