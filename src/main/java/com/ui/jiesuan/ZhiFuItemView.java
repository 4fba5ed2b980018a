/*
 * A self-inflating row view that shows one cart item's picture, name, quantity and price; callers
 * create it and then fill it with loadData.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;

import volley.result.data.DGouWuChe;
import volley.result.data.DGouWuCheShangPin;

public class ZhiFuItemView extends RelativeLayout {
	
	private SimpleDraweeView tupian;
	private TextView mingcheng;
	private TextView shuliang;
	private TextView jiage;

	public ZhiFuItemView(Context context) {
		this(context, null);
	}

	public ZhiFuItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_zhifuitem, this);
		tupian = (SimpleDraweeView) findViewById(R.id.shangpin_tupian);
		mingcheng = (TextView) findViewById(R.id.shangpin_ming);
		shuliang = (TextView) findViewById(R.id.shangpin_shuliang);
		jiage = (TextView) findViewById(R.id.shangpin_jiage);
	}



	public void loadData(DGouWuChe data) {
	}

	public void loadData(DGouWuCheShangPin sp, OnClickListener onClickListener) {
		tupian.setOnClickListener(onClickListener);
		// Only the first image URL is used; if the list is null or empty, no image is loaded and
		// the view keeps whatever it showed before.
		if (sp.getImgUrls() != null &&  sp.getImgUrls().size() != 0) {
			Utils.loadImage(tupian, sp.getImgUrls().get(0));
		}
		mingcheng.setText(sp.getGoodsName());
		// The count gets an "x" prefix, so a count of 3 shows as "x3".
		shuliang.setText("x"+sp.getGoodsNum());
		jiage.setText("¥"+Utils.formatGold(sp.getDealPrice()));
	}

}
