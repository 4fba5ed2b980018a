/*
 * Displays one goods row from a layout: image, name, struck-through original price, current price
 * and, for plain goods, a quantity. One loadData overload takes a goods record; the other takes an
 * order and shows its first goods entry. In both, tapping the image opens the detail page for that
 * goods id, but the tap handler is attached only when an image URL exists.
 */
package com.ui.huodong;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.utils.Utils;

import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DOrderInfo;
import volley.result.data.DShangPin;

public class HuoDongItem extends RelativeLayout{
	private SimpleDraweeView tupian;
	private TextView mingcheng;
	private TextView yuanjia;
	private TextView xianjia;
	private TextView shuliang;
	public HuoDongItem(Context context) {
		this(context, null);
	}
	public HuoDongItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.item_huodong, this);
		tupian=(SimpleDraweeView) findViewById(R.id.tupian);
		mingcheng=(TextView) findViewById(R.id.mingcheng);
		yuanjia=(TextView) findViewById(R.id.yuanjia);
		xianjia=(TextView) findViewById(R.id.xianjia);
		shuliang=(TextView) findViewById(R.id.shuliang);
	}
	public void loadData(final DShangPin data){
		if(data.getImgUrls()!=null&&data.getImgUrls().size()!=0){
			Utils.loadImage(tupian, data.getImgUrls().get(0));
			tupian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getContext(),ShangPinXiangQingAct.class);
					intent.putExtra("goodsid", data.getGoodsId());
					getContext().startActivity(intent);
				}
			});
		}
		mingcheng.setText(data.getGoodsName());
		yuanjia.setText("原价：¥"+Utils.formatGold(data.getOriginPrice()));
		yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		xianjia.setText("¥"+data.getPrice());
		shuliang.setText("x"+data.getSellGoodsNums());
	}
	
	public void loadData(final DOrderInfo mData){
		// Shows only the first goods of the order, so the order's goods list must hold at least
		// one entry.
		final DGouWuCheShangPin data=mData.getGoodsInfos().get(0);
		if(data.getImgUrls()!=null&&data.getImgUrls().size()!=0){
			Utils.loadImage(tupian, data.getImgUrls().get(0));
			tupian.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(getContext(),ShangPinXiangQingAct.class);
					intent.putExtra("goodsid", data.getGoodsId());
					getContext().startActivity(intent);
				}
			});
		}
		mingcheng.setText(data.getGoodsName());
		// For orders, the struck-through "original" price is the goods price and the current price
		// is the deal price.
		yuanjia.setText("原价：¥"+Utils.formatGold(data.getPrice()));
		yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		xianjia.setText("¥"+data.getDealPrice());
	}
}
