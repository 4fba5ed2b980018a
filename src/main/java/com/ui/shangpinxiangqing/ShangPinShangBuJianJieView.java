/*
 * Fills a product summary header with name, price, up to two postage notes, an optional discount
 * badge and a struck-through market price. initView binds six TextViews from the inflated layout,
 * and loadData writes the product record into them, showing only the optional parts the data
 * supplies.
 */
package com.ui.shangpinxiangqing;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.utils.Utils;

import volley.result.data.DShangPin;

public class ShangPinShangBuJianJieView extends LinearLayout
{
	private TextView mingcheng;
	private TextView jiage;
	private TextView baoyou1;
	private TextView baoyou2;
	private TextView zhekou;
	private TextView shichangjia;

	public ShangPinShangBuJianJieView(Context context)
	{
		this(context, null);
	}

	public ShangPinShangBuJianJieView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_shangpinshangbujianjie, this);
		mingcheng = (TextView) findViewById(R.id.shangpinmingcheng);
		jiage = (TextView) findViewById(R.id.jiage);
		baoyou1 = (TextView) findViewById(R.id.baoyou1);
		baoyou2 = (TextView) findViewById(R.id.baoyou2);
		zhekou = (TextView) findViewById(R.id.zhekou);
		shichangjia = (TextView) findViewById(R.id.shichangjia);
	}

	public void loadData(DShangPin sp)
	{
		mingcheng.setText(sp.getGoodsName());
		// The price is formatted by Utils.formatGold and prefixed with a yen sign and a space.
		jiage.setText("\u00A5 " + Utils.formatGold(sp.getPrice()));
		// Only indices 0 and 1 are shown; a third entry or more is ignored. With an empty list
		// both notes keep whatever visibility the layout gives them, and they are never hidden
		// again here.
		for (int i = 0; i < sp.getPostAgeInfos().size(); i++)
		{
			if (i == 0)
			{
				baoyou1.setVisibility(View.VISIBLE);
				baoyou1.setText(sp.getPostAgeInfos().get(0));
			}
			if (i == 1)
			{
				baoyou2.setVisibility(View.VISIBLE);
				baoyou2.setText(sp.getPostAgeInfos().get(1));
			}
		}
		// TextUtils.equals is null-safe, so a null discount counts as different from the literal
		// and makes the badge visible with empty text. Only an exact match hides it.
		if (!TextUtils.equals(sp.getDiscount(), "10折"))
		{
			zhekou.setVisibility(View.VISIBLE);
			zhekou.setText(sp.getDiscount());
		} else
		{
			zhekou.setVisibility(View.GONE);
		}
		shichangjia.setText("市场价：" + "\u00A5" + Utils.formatGold(sp.getMarketPrice()));
		// OR-ing the strike-through flag keeps the existing paint flags, and repeating the call
		// has no further effect.
		shichangjia.setPaintFlags(shichangjia.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}
}
