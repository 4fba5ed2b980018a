/*
 * A vertical compound view that shows a shop's avatar, name, goods count and total sales, plus two
 * buttons. One button opens a chat with the shop and the other opens the shop page. The
 * constructor inflates the layout into this view, and loadData must be called afterwards to fill
 * the texts and attach the click handlers, which capture the given shop info.
 */
package com.ui.shangpinxiangqing;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.denglu.DengLuAct;
import com.ui.shangjia.ShangJiaAct;
import com.views.TouXiangView;

import volley.result.data.DShopInfo;

public class ShangPinXiangQingShangJiaZiLiaoView extends LinearLayout {

	private TouXiangView touxiang;
	private TextView shangjiamingcheng;
	private TextView shangpinshu;
	private TextView zongxiaoliang;
	private Button lianxishangjia;
	private Button jinrushangpu;

	public ShangPinXiangQingShangJiaZiLiaoView(Context context) {
		this(context, null);
	}

	public ShangPinXiangQingShangJiaZiLiaoView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		// The orientation is set before initView inflates the children into this layout.
		setOrientation(LinearLayout.VERTICAL);
		initView();
	}

	private void initView() {
		// Passing this as the root attaches the layout's children directly to this view.
		LayoutInflater.from(getContext()).inflate(
				R.layout.view_shangpinxiangqingshangjiaziliao, this);
		touxiang = (TouXiangView) findViewById(R.id.shangjiaziliao_touxiang);
		shangjiamingcheng = (TextView) findViewById(R.id.shangjiaziliao_mingcheng);
		shangpinshu = (TextView) findViewById(R.id.shangpinshu);
		zongxiaoliang = (TextView) findViewById(R.id.zongxiaoliang);
		lianxishangjia = (Button) findViewById(R.id.lianxishangjia);
		jinrushangpu = (Button) findViewById(R.id.jinrushangpu);
	}

	public void loadData(final DShopInfo dShopInfo) {
		// The counts are appended to fixed label prefixes, so a null count shows as the text
		// "null".
		shangpinshu.setText("商品数：" + dShopInfo.getGoodsCount());
		zongxiaoliang.setText("总销量：" + dShopInfo.getSellCount());
		touxiang.setImageSrcAndSize(dShopInfo.getShopImg(),
				TouXiangView.TOUXIANGTYPE.S113);
		shangjiamingcheng.setText(dShopInfo.getShopName());
		lianxishangjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If DengLuAct.checkUserLogin returns false, the click does nothing. Otherwise,
				// when the chat SDK session is already logged in, the chat opens directly. When it
				// is not, the same arguments go to APP.huanxinLogin.
				if (DengLuAct.checkUserLogin(getContext())) {
					if (MyHXSDKHelper.getInstance().isLogined()) {
						// Both branches pass the same peer id, the shop's hXUserId with the
						// literal prefix "hx", together with the shop name, image and shop-user
						// flag.
						ChatAct.startChatAct(getContext(), "hx" + dShopInfo.getShopHXIds().gethXUserId(),
								dShopInfo.getShopName(), dShopInfo.getShopImg(), dShopInfo.getShopHXIds().getIsShopUser());
					} else {
						APP.getInstance().huanxinLogin(getContext(), "hx" + dShopInfo.getShopHXIds().gethXUserId(),
								dShopInfo.getShopName(), dShopInfo.getShopImg(), dShopInfo.getShopHXIds().getIsShopUser());
					}
				}
			}
		});
		jinrushangpu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens ShangJiaAct and passes the shop id under the "shopid" extra key.
				Intent intent = new Intent(getContext(), ShangJiaAct.class);
				intent.putExtra("shopid", dShopInfo.getShopId());
				getContext().startActivity(intent);
			}
		});
	}
}
