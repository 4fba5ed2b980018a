package com.ui.dizhiguanli;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 收货地址列表的一行：收货人、电话、地址和删除按钮
 */
public class DiZhiItem extends RelativeLayout {

	private TextView shouhuoren;
	private TextView dianhua;
	private TextView dizhi;
	private ImageView shanchu;
	private View xian;

	public DiZhiItem(Context context) {
		this(context, null);
	}

	public DiZhiItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.so_item_dizhi, this);
		shouhuoren = (TextView) findViewById(R.id.so_dizhi_shouhuoren);
		dianhua = (TextView) findViewById(R.id.so_dizhi_dianhua);
		dizhi = (TextView) findViewById(R.id.so_dizhi_dizhi);
		shanchu = (ImageView) findViewById(R.id.so_dizhi_shanchu);
		xian = findViewById(R.id.so_dizhi_xian);
	}

	public void setShouhuoren(String text) {
		shouhuoren.setText(text);
	}

	public void setDianhua(String text) {
		dianhua.setText(text);
	}

	public void setDizhi(String text) {
		dizhi.setText(text);
	}

	public void setShanchuVisibility(int visibility) {
		shanchu.setVisibility(visibility);
	}

	/**
	 * @param renColor 收货人和电话的颜色
	 * @param dizhiColor 地址的颜色
	 * @param backColor 背景色
	 * @param xianVisibility 底部分割线是否显示
	 * @param shanchuRes 删除按钮图片
	 */
	public void setItemColor(int renColor, int dizhiColor, int backColor, int xianVisibility, int shanchuRes) {
		shouhuoren.setTextColor(renColor);
		dianhua.setTextColor(renColor);
		dizhi.setTextColor(dizhiColor);
		setBackgroundColor(backColor);
		xian.setVisibility(xianVisibility);
		shanchu.setImageResource(shanchuRes);
	}

	/**
	 * 删除按钮事件
	 */
	public void loadData(OnClickListener shanchuListener) {
		shanchu.setOnClickListener(shanchuListener);
	}
}
