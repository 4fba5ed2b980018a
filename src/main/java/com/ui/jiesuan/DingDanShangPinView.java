/*
 * One goods line inside an order row. It inflates view_dingdanshangpin, and loadData fills the
 * image, name, unit price and quantity from a DGouWuCheShangPin. A null item leaves the view
 * unchanged.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;

import volley.result.data.DGouWuCheShangPin;

/** 订单商品view
 */
public class DingDanShangPinView extends RelativeLayout {
	private SimpleDraweeView tupian;
	private TextView shangpinming;
	private TextView danjia;
	private TextView shuliangView;

	public DingDanShangPinView(Context context) {
		this(context, null);
	}

	public DingDanShangPinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.view_dingdanshangpin, this);
		tupian = (SimpleDraweeView) findViewById(R.id.shangpin_tupian);
		shangpinming = (TextView) findViewById(R.id.shangpin_ming);
		danjia = (TextView) findViewById(R.id.shangpin_jiage);
		shuliangView = (TextView) findViewById(R.id.shangpin_shuliang);
	}

	public void loadData(DGouWuCheShangPin sp) {
		if (sp != null) {
			// Only the first image URL is loaded. With a null or empty list, no load is started.
			if (sp.getImgUrls() != null && sp.getImgUrls().size() != 0) {
				Utils.loadImage(tupian, sp.getImgUrls().get(0));
			}

			shangpinming.setText(sp.getGoodsName());
			// The unit price uses dealPrice and falls back to price when dealPrice is empty.
			// Either value is passed through Utils.formatGold after "¥".
			danjia.setText(new StringBuilder("¥")
					.append(TextUtils.isEmpty(sp.getDealPrice()) ?Utils.formatGold(sp.getPrice()) : Utils.formatGold(sp.getDealPrice())).toString());
			//优先显示购物车中的数量
			shuliangView.setText(new StringBuilder("x ").append(TextUtils.isEmpty(sp.getShopCartNum())?sp.getGoodsNum():sp.getShopCartNum()).toString());
		}
	}
}
