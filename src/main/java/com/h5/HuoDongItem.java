/*
 * A list row that inflates its own layout once, at construction, and then shows one DShangPin: its
 * image, its name, a struck-through original price and a price line.
 */
package com.h5;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;

import volley.result.data.DShangPin;

public class HuoDongItem extends RelativeLayout {

	private SimpleDraweeView tupian;
	private TextView mingcheng;
	private TextView yuanjia;
	private TextView xianjia;

	public HuoDongItem(Context context) {
		this(context, null);
	}

	public HuoDongItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * init component
	 */
	private void initView() {
		// Inflates into this RelativeLayout itself, so the findViewById calls below find the child
		// views; a field stays null if its id is absent from item_huodong.
		LayoutInflater.from(getContext()).inflate(R.layout.item_huodong, this);
		tupian = (SimpleDraweeView) findViewById(R.id.tupian);
		mingcheng = (TextView) findViewById(R.id.mingcheng);
		yuanjia = (TextView) findViewById(R.id.yuanjia);
		xianjia = (TextView) findViewById(R.id.xianjia);
	}

	public void loadData(DShangPin item) {
		// Only the first image URL is shown, so an item with an empty URL list makes get(0) throw.
		Utils.loadImage(tupian, item.getImgUrls().get(0));
		mingcheng.setText(item.getGoodsName());
		yuanjia.setText("原价：¥"+Utils.formatGold( item.getOriginPrice()));
		yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		xianjia.setText("¥" + item.getPostage());
		
	}
}
