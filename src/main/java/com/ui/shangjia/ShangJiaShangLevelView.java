/*
 * Inflates a horizontal row that shows a shop's deposit and creation time, filled from a DShopInfo
 * by loadData.
 */
package com.ui.shangjia;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.utils.Utils;

import volley.result.data.DShopInfo;

public class ShangJiaShangLevelView extends LinearLayout{
	public ShangJiaShangLevelView(Context pContext) {
		this(pContext,null);
	}
	private TextView baozhengjin;

	private TextView chuangjianriqi;

	public ShangJiaShangLevelView(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
		initView();
	}

	private void initView() {
		setOrientation(HORIZONTAL);
		setBaselineAligned(true);
		LayoutInflater.from(getContext()).inflate(R.layout.view_shangjiashanglevel, this);
		baozhengjin=(TextView)findViewById(R.id.baozhengjin);
		chuangjianriqi=(TextView)findViewById(R.id.chuangjiashijian);
	}
	
	
	public void loadData(DShopInfo data) {
		// Null data leaves the previous texts in place.
		if(data==null){
			return;
		}
		// Only the exact string "0.00" shows the unpaid label; any other value, such as "0", goes
		// through Utils.formatGold.
		if(TextUtils.equals(data.getDealBailCash(), "0.00")){
			baozhengjin.setText("未交");
		}else{
			baozhengjin.setText(Utils.formatGold(data.getDealBailCash()));
		}
		chuangjianriqi.setText(data.getCreateTime());
	}
	
}
