/*
 * Renders one plain unpaid order as a card showing shop name, time, goods rows, item count,
 * shipping and amount due. It wires the order's actions: cancel after a confirm dialog, chat with
 * the shop, open order details, or go to payment. The adapter calls loadData on each bind, which
 * stores the order, the shared list and the redraw callback in fields. The cancel and contact
 * handlers are registered once and read those fields later. A confirmed cancel posts a delete
 * request and, on success, removes the order from the shared list and fires the callback.
 */
package com.ui.wode.daifukuan;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.jiesuan.WanShanDingDanFrag2;
import com.ui.jiesuan.ZhiFuItemView;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DingDanParams2;
import volley.result.YanZhengMaResult;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DOrderInfo;

public class DaiFuKuanItem extends RelativeLayout{
	
	private DOrderInfo data;
	private LinearLayout lLayout;
	private TextView dianming, shijian,shuliang,yunfei,yingfu;
	private List<DOrderInfo> mData;
	private DaiFuKuanFrag.ISelectListener listener;

	public DaiFuKuanItem(Context context) {
		this(context, null);
	}

	public DaiFuKuanItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView();
		setBackgroundColor(getResources().getColor(android.R.color.white));
	}

	private void initView() {
		// Inflates into this view itself, so the findViewById calls below search the row's own
		// layout.
		LayoutInflater.from(getContext()).inflate(R.layout.item_daifukuan, this);
		lLayout = (LinearLayout) findViewById(R.id.shangpinliebiao);
		findViewById(R.id.quxiaodingdan).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_daifukuanOrder_quxiao");
				showquxiaoDialog();
			}

		});
		findViewById(R.id.lianximaijia).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_daifukuanOrder_contact");
				// When MyHXSDKHelper reports a login, the chat opens directly. Otherwise
				// huanxinLogin gets the same "hx"-prefixed id, shop name, image and shop-user
				// flag.
				if (MyHXSDKHelper.getInstance().isLogined()) {// 已登录
					ChatAct.startChatAct(getContext(), "hx"+ data.getShopHXIds().gethXUserId(), data.getShopName(),
							data.getShopImg(), data.getShopHXIds().getIsShopUser());
				} else {
					APP.getInstance().huanxinLogin(getContext(), "hx"+ data.getShopHXIds().gethXUserId(), data.getShopName(),
									data.getShopImg(),data.getShopHXIds().getIsShopUser());
				}
			}
		});
		
		dianming = (TextView) findViewById(R.id.dianming);
		shijian = (TextView) findViewById(R.id.shijian);
		shuliang = (TextView) findViewById(R.id.shangpinshu);
		yunfei = (TextView) findViewById(R.id.yunfei);
		yingfu = (TextView) findViewById(R.id.yingfu);
	}
	
	
	protected void showquxiaoDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
		dialog.showDialog(getContext(), "否", "是", "订单", "是否确认取消该订单", new SheZhiDialog.OnIClickListener() {
			
			@Override
			public void quxiao() {
				dialog.dismiss();
			}

			@Override
			public void queding() {
				// queding sends the delete before closing; quxiao only closes.
				sendDeleteOrder();
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}

	protected void sendDeleteOrder() {
		if (getContext() != null) {
			DingDanParams2 params = new DingDanParams2();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setOrderIds(data.getOrderId()+"");
			params.setType("0");
			params.setToken(HttpUrls.getMD5(params,true));
			VolleyManager.getInstance().post(getContext(), ApiUrl.ORDER_DELETE, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult result) {
							if(getContext() != null) {
								if (result.getStatus() == 200) { // 成功
									// Removes this order from the list passed in by loadData, and
									// then onSelect makes the fragment's adapter redraw without
									// it. The removal must come first, or the redraw would still
									// show the order.
									mData.remove(data);
									listener.onSelect();
									ToastUtils.showToast(getContext(), result.getResult().getSucMsg());
								} else {
									ToastUtils.showToast(getContext(), result.getResult()
											.getMsg());
								}
							}
						}

						@Override
						public void onError(String error) {
							if(getContext() != null) {
								ToastUtils.showToast(getContext(),
										R.string.volleyerror);
							}
						}
					});
		}
		
	}

	public void loadData(final DOrderInfo data, List<DOrderInfo> mData,DaiFuKuanFrag.ISelectListener listener) {
		// A null order leaves the row showing whatever it last bound.
		if (data == null) {
			return;
		}
		this.data = data;
		this.mData = mData;
		this.listener = listener;
		dianming.setText(data.getShopName());
		shijian.setText(data.getCreateTime());
		
		// Rows are recycled, so the previous order's goods rows are cleared before this order's
		// are added.
		lLayout.removeAllViews();
		int num = 0;
		for(DGouWuCheShangPin shangpin : data.getGoodsInfos()){
			// Sums each goods count; for example, counts "1" and "3" give 共4件商品. A non-numeric
			// count throws NumberFormatException.
			num += Integer.valueOf(shangpin.getGoodsNum());
			ZhiFuItemView item = new ZhiFuItemView(getContext());
			item.loadData(shangpin,null);
			item.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Utils.putUmeng(getContext(), "2_0_daifukuanOrderDetail_goods");
					DingDanXiangQingFrag fragment = new DingDanXiangQingFrag();
					Bundle b = new Bundle();
					// Uses the final parameter, so the row opens details for the order it was
					// built for.
					b.putString("orderid", data.getOrderId());
					fragment.setArguments(b);
					((BaseAct) getContext()).replaceFragmentToStack(fragment);
				}
			});
			lLayout.addView(item);
		}
		
		shuliang.setText("共"+num+"件商品");
		
		float youfei_f = Float.valueOf(data.getMailPrice());
		// A zero shipping price shows 包邮 (free shipping). Otherwise, for example, 8 shows ¥
		// followed by formatGold's text for 8.
		yunfei.setText("运费："+(youfei_f==0?"包邮":"¥"+Utils.formatGold(youfei_f)));
		yingfu.setText("应付：¥"+Utils.formatGold(data.getDealPrice()));
		
		
		// Registered again on each bind, so payment uses the order bound last. The host context
		// must be a BaseAct for the fragment switch to work.
		findViewById(R.id.quzhifu).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Utils.putUmeng(getContext(), "2_0_daifukuanOrder_fukuan");
				WanShanDingDanFrag2 fragment = new WanShanDingDanFrag2();
				Bundle b = new Bundle();
				b.putParcelable("data", data);
				fragment.setArguments(b);
				((BaseAct) getContext()).replaceFragmentToStack(fragment);
			}
		});
	}
	
}
