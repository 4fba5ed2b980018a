package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 支付方式的一行：左图标、文字、右边选中标记。
 * 自己不处理点击，由MyRadioGroup按触摸位置选中。
 */
public class MyRadioButton extends RelativeLayout {

	private ImageView leftImg;
	private TextView leftText;
	private ImageView check;

	public MyRadioButton(Context context) {
		this(context, null);
	}

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.core_view_myradiobutton, this);
		leftImg = (ImageView) findViewById(R.id.core_radio_img);
		leftText = (TextView) findViewById(R.id.core_radio_text);
		check = (ImageView) findViewById(R.id.core_radio_check);
	}

	public void setCheck(boolean isCheck) {
		check.setImageResource(isCheck ? R.drawable.btn_checkbox_pressed : R.drawable.btn_checkbox);
	}

	public void setLeftImg(int resId) {
		leftImg.setImageResource(resId);
	}

	public void setLeftText(String text) {
		leftText.setText(text);
	}
}
