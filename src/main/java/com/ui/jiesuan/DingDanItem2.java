/*
 * Row for a placed DOrderInfo. loadData shows the shop name, a chat link and one
 * DingDanShangPinView per goods item. It also shows shipping, the item count and the deal price,
 * and puts the buyer's message in a disabled field. The row keeps no data reference and attaches
 * no text watcher. getLiuYan gives callers the message field itself.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.denglu.DengLuAct;
import com.utils.Utils;

import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DOrderInfo;

/**个人订单项view
 **/
public class DingDanItem2 extends LinearLayout {
	// 店铺名称
	private TextView shangjiaMing;
	// 联系商家
	private TextView lianxishangjia;
	// 运费
	private TextView yunfei;
	// 商品件数
	private TextView shuliang;
	// 合计
	private TextView heji;
	//留言
	private EditText liuyan;

	public DingDanItem2(Context context) {
		this(context, null);
	}

	public DingDanItem2(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);//设为垂直方向
		LayoutInflater.from(getContext()).inflate(R.layout.item_dingdan, this);
		shangjiaMing = (TextView) findViewById(R.id.shangjia_ming);
		lianxishangjia = (TextView) findViewById(R.id.lianxishangjia);
		yunfei = (TextView) findViewById(R.id.yunfei);
		shuliang = (TextView) findViewById(R.id.shuliang);
		heji = (TextView) findViewById(R.id.heji);
		liuyan = (EditText) findViewById(R.id.liuyan);
	}

	public void loadData(final DOrderInfo data) {
		if (data != null) {
			shangjiaMing.setText(data.getShopName() + "");
			// The chat id is "hx" plus the order's own shop hXUserId. With an active chat login
			// ChatAct opens directly; otherwise the call goes through APP's login helper with the
			// same arguments.
			lianxishangjia.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(DengLuAct.checkUserLogin(getContext())){
						if(MyHXSDKHelper.getInstance().isLogined()){
							ChatAct.startChatAct(getContext(), "hx"+data.getShopHXIds().gethXUserId(),data.getShopName() , data.getShopImg(),data.getShopHXIds().getIsShopUser());
						}else{
							APP.getInstance().huanxinLogin(getContext(), "hx"+data.getShopHXIds().gethXUserId(), data.getShopName(), data.getShopImg(),data.getShopHXIds().getIsShopUser());
						}
					}    
				}
			});
			

			LinearLayout lLayout = (LinearLayout) findViewById(R.id.dingdanxiang);
			lLayout.removeAllViews();

			int goodsNum = 0;

			// Quantities come from getGoodsNum and are parsed with Integer.valueOf, so each must
			// be a numeric string.
			for (DGouWuCheShangPin sp : data.getGoodsInfos()) {
				DingDanShangPinView ddsp = new DingDanShangPinView(getContext());
				ddsp.loadData(sp);
				lLayout.addView(ddsp);
				goodsNum += Integer.valueOf(sp.getGoodsNum());
			}

			//运费
			float fyunfei = Float.valueOf(data.getMailPrice());
			// A zero fee shows 包邮. Any other fee shows the raw float text rather than
			// Utils.formatGold output, so "8" appears as "¥ 8.0".
			yunfei.setText(fyunfei == 0 ? "包邮" : "¥ " + String.valueOf(fyunfei));
			//留言
			if(!TextUtils.isEmpty(data.getUserMsg())){
				// The field is disabled in both branches, so the message can be read but not
				// edited. It is filled only when getUserMsg is non-empty.
				liuyan.setEnabled(false);
				liuyan.setText(data.getUserMsg());
			}else{
				liuyan.setEnabled(false);
			}
			shuliang.setText("共" + goodsNum + "件商品" +"合计:");
			// The total shown is the order's dealPrice, not a sum computed from the listed items.
			heji.setText("¥ " + Utils.formatGold(data.getDealPrice())); 
		}
	}

	/***返回留言，
	 */
	public EditText getLiuYan(){
		return liuyan;
	}
	
}
