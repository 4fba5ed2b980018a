/*
 * Shows the detail page for a single order, loading it by the "orderid" fragment argument and
 * choosing the action buttons from the order's state. initContainerView binds the views and calls
 * sendOrderApi, which posts the order id and user id. A 200 reply fills mData and calls loadData,
 * which builds the goods rows, the text fields and the state-specific buttons. The cancel,
 * confirm-receipt and remind-to-ship actions post to the server again from click handlers. On
 * success, cancel and confirm close the page with onBackPressed.
 */
package com.ui.wode.daifukuan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.jiesuan.DingDanGeRenXinXiView;
import com.ui.jiesuan.ZhiFuItemView;
import com.ui.shangjia.ShangJiaAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.ui.wode.daipingjia.PingJiaFrag2;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.CollapsibleTextView;
import com.views.dialog.SheZhiDialog;
import com.views.dialog.SheZhiDialog.OnIClickListener;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.manager.VolleyManager.Listener;
import volley.param.DingDanParams2;
import volley.param.DingDanXiangQingParams;
import volley.param.DuanXinParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DOrderInfo;

/**
 * Every network callback checks getActivity() before touching views, because a reply can arrive
 * after the fragment has been detached.
 */
public class DingDanXiangQingFrag extends BaseFrag {

	/**
	 * Shown until the order request answers; both the success and error callbacks hide it.
	 */
	private View loadingView;

	private DingDanGeRenXinXiView dizhiview;
	private CollapsibleTextView liuyan;
	private TextView shangjiaming;
	private TextView shangpinshu;
	private TextView yunfei;
	private TextView yingfu;
	private LinearLayout btnWrap, lLayout;
	private Button lianxishangjia, quxiaodingdan, querendingdan;
	/**
	 * Stays null until a 200 response arrives, so the shop-name click handler and loadData check
	 * it before use.
	 */
	private DOrderInfo mData;
	/**
	 * Read from the "orderid" argument; getArguments() must not be null or initContainerView
	 * throws before any request is sent.
	 */
	private String orderId;
	private TextView dingdanhao,zhifubaoliushuihao,xiajiaoshijian,wuliudanhao,wuliugongsi;
	/**
	 * Wrapper for the logistics rows; the state branches in loadData and then the transport-type
	 * switch both set its visibility, and the switch runs last.
	 */
	private View wuliu;
	
	@Override
	protected View initHeaderView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Back in the title bar calls onBackPressed, so it behaves like the system back key.
		ZuiReTopView view = new ZuiReTopView(getActivity());
		view.loadData("订单详情", new OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).onBackPressed();
			}
		}, null);

		return view;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.frag_dingdanxiangqing, null);

		loadingView = view.findViewById(R.id.loading);
		dizhiview = (DingDanGeRenXinXiView) view.findViewById(R.id.gerenxinxi);
		// The address view only displays here, so its navigation arrow is hidden.
		dizhiview.right_arrow_Gone();
		liuyan = (CollapsibleTextView) view.findViewById(R.id.liuyan);
		shangjiaming = (TextView) view.findViewById(R.id.shangjia);
		shangjiaming.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap before the order has loaded does nothing instead of opening a shop with no
				// id.
				if (mData != null) {
					Intent intent = new Intent(getActivity(), ShangJiaAct.class);
					intent.putExtra("shopid", String.valueOf(mData.getShopId()));
					getActivity().startActivity(intent);
				}
			}
		});
		shangpinshu = (TextView) view.findViewById(R.id.shangpinshu);
		yunfei = (TextView) view.findViewById(R.id.yunfei);
		yingfu = (TextView) view.findViewById(R.id.yingfu);
		btnWrap = (LinearLayout) view.findViewById(R.id.btnWrap);
		lianxishangjia = (Button) view.findViewById(R.id.lianximaijia);
		quxiaodingdan = (Button) view.findViewById(R.id.quxiaodingdang);
		querendingdan = (Button) view.findViewById(R.id.querendingdan);
		dingdanhao= (TextView) view.findViewById(R.id.dingdanhao);
		zhifubaoliushuihao = (TextView) view.findViewById(R.id.zhifubaoliushuihao);
		
		xiajiaoshijian = (TextView) view.findViewById(R.id.xiajiaoshijian);
		lLayout = (LinearLayout) view.findViewById(R.id.shangpinliebiao);
		orderId = getArguments().getString("orderid");

		wuliu = view.findViewById(R.id.wuliuwrap);
		wuliugongsi = (TextView) view.findViewById(R.id.wuliugongsi);
		wuliudanhao = (TextView) view.findViewById(R.id.wuliudanhao);
		
		// The request starts only after every view is bound, because its callback writes to
		// loadingView and the other fields.
		sendOrderApi();
		return view;
	}

	/**
	 * Posts the order id and the current user id; the callback either stores the order and renders
	 * it, or shows the server message in a toast.
	 */
	private void sendOrderApi() {

		if (getActivity() != null) {
			DingDanXiangQingParams params = new DingDanXiangQingParams();
			params.setOrderId(orderId);
			params.setUserId(APP.getInstance().getmUser().getUserId());
			// The token is computed from the filled params, so it must be set after the order and
			// user ids.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(),
					ApiUrl.ORDER_XIANGQING, YanZhengMaResult.class, params,
					new Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult t) {
							if (getActivity() != null) {
								loadingView.setVisibility(View.GONE);
								// Only status 200 counts as success; for any other status the
								// server's message is shown and the page stays empty apart from
								// the header.
								if (t.getStatus() == 200) {
									mData = t.getResult().getOrderInfo();
									loadData();
								} else {
									ToastUtils.showToast(getActivity(), t
											.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String e) {
							if (getActivity() != null) {
								loadingView.setVisibility(View.GONE);
								ToastUtils.showToast(getActivity(),
										R.string.volleyerror);
							}
						}
					});
		}
	}

	@Override
	protected void doCustome() {

	}

	/**
	 * Runs once per successful response and adds goods rows to lLayout. The total quantity,
	 * message, prices, ids, payment and logistics fields and the buttons all come from mData.
	 */
	protected void loadData() {
		if (mData != null) {
			dizhiview.loadData2(mData);
			int goodsNum = 0;
			// Each goods entry becomes one row; goodsid and sp are final so the click listener can
			// capture them.
			for (final DGouWuCheShangPin sp : mData.getGoodsInfos()) {
				final String goodsid = sp.getGoodsId();
				// The quantity arrives as a string and is parsed and summed; items with "2" and
				// "3" give 5, shown as "共5件商品".
				goodsNum += Integer.valueOf(sp.getGoodsNum());
				ZhiFuItemView item = new ZhiFuItemView(getActivity());
				item.loadData(sp, new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only status "1" opens the goods detail page; any other value, null
						// included, shows a toast.
						if(!TextUtils.equals(sp.getStatus(), "1")){
							ToastUtils.showToast(getActivity(), "商品已下架");
						}else{
							Intent intent = new Intent(getActivity(),
									ShangPinXiangQingAct.class);
							intent.putExtra("goodsid", goodsid);
							getActivity().startActivity(intent);
						}
					}
				});
				lLayout.addView(item);
			}

			// The buyer's message row is hidden when the message is null or empty.
			if(TextUtils.isEmpty(mData.getUserMsg())){
				liuyan.setVisibility(View.GONE);
			}else{
				liuyan.setVisibility(View.VISIBLE);
				liuyan.setDesc(mData.getUserMsg(), BufferType.NORMAL);
			}
			
			shangjiaming.setText(mData.getShopName());
			
			shangpinshu.setText("共" + goodsNum + "件商品");
			// A mail price of "0" parses to 0f and shows the free-shipping label; "8.5" shows "￥"
			// followed by formatGold(8.5).
			float youfei = Float.valueOf(mData.getMailPrice());
			yunfei.setText("运费："
					+ (youfei == 0f ? "包邮"
							: ("￥" + Utils.formatGold(youfei))));
			yingfu.setText("应付：￥" + Utils.formatGold(mData.getDealPrice()));
			wuliudanhao.setText("物流单号：" + mData.getTransportId());
			dingdanhao.setText("订单编号：" + mData.getOrderUniqId());
			// The payment transaction row appears only when the pay type is "1" and a charge id
			// exists; otherwise the row is hidden.
			if(TextUtils.equals(mData.getPayType(), "1") && !TextUtils.isEmpty(mData.getChargeId())){
				zhifubaoliushuihao.setText("支付宝交易号：" + mData.getChargeId());
			}else{
				zhifubaoliushuihao.setVisibility(View.GONE);
			}
			
			xiajiaoshijian.setText("创建时间：" + mData.getCreateTime());;
			/**
			 * 
				待付款（payStatus=0，status=1）：“联系卖家”、“取消订单”
				已付款未收货（payStatus=1，transportStatus非3，status=2,6,7）：“联系卖家”、“提醒发货”或“确认收货”
				已付款已收货未评价（isComment=0,transportStatus=3,status=9）：“申请退货”、“我要评价”
				已付款已经收货已经评价（isComment=1,transportStatus=3,status=9）：无按钮
				其他：无按钮
			 */
			if (TextUtils.equals(mData.getPayStatus(), "0") && TextUtils.equals(mData.getStatus(), "1")) {
				// Unpaid orders have no shipment, so the logistics rows are hidden.
				wuliu.setVisibility(View.GONE);
				lianxishangjia.setText("联系卖家");
				lianxishangjia.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.putUmeng(getActivity(), "2_0_daifukuanOrderDetail_contact");
						// When already logged in to chat, the chat page opens at once; otherwise
						// the login helper gets the same shop id, name, image and shop-user flag.
						if(MyHXSDKHelper.getInstance().isLogined()){
							ChatAct.startChatAct(getActivity(), "hx"+mData.getShopHXIds().gethXUserId(), mData.getShopName(), mData.getShopImg(), mData.getShopHXIds().getIsShopUser());
						}else{
							APP.getInstance().huanxinLogin(getActivity(), "hx"+mData.getShopHXIds().gethXUserId(), mData.getShopName(), mData.getShopImg(), mData.getShopHXIds().getIsShopUser());
						}
					}
				});
				// Each branch hides querendingdan and reuses quxiaodingdan as its second button
				// with new text and a new listener.
				querendingdan.setVisibility(View.GONE);
				quxiaodingdan.setText("取消订单");
				quxiaodingdan.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Utils.putUmeng(getActivity(), "2_0_daifukuanOrderDetail_quxiao");
						showDialog("是否确定取消该订单","");
					}
				});
			} else if (TextUtils.equals(mData.getPayStatus(), "1")
					&&!TextUtils.equals(mData.getTransportStatus(), "3")
					&&(TextUtils.equals(mData.getStatus(), "2")||TextUtils.equals(mData.getStatus(),"6")||TextUtils.equals(mData.getStatus(),"7"))) {
				
				lianxishangjia.setText("联系卖家");
				lianxishangjia.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Utils.putUmeng(getActivity(), "2_0_daifukuanOrderDetail_contact");
						if(MyHXSDKHelper.getInstance().isLogined()){
							ChatAct.startChatAct(getActivity(), "hx"+mData.getShopHXIds().gethXUserId(), mData.getShopName(), mData.getShopImg(), mData.getShopHXIds().getIsShopUser());
						}else{
							APP.getInstance().huanxinLogin(getActivity(), "hx"+mData.getShopHXIds().gethXUserId(), mData.getShopName(), mData.getShopImg(), mData.getShopHXIds().getIsShopUser());
						}
					}
				});
				querendingdan.setVisibility(View.GONE);
				// Transport status "0" or "1" offers a reminder to ship; "2" offers confirming
				// receipt and shows logistics. Any other status leaves quxiaodingdan and the
				// logistics wrapper as the layout set them.
				if(TextUtils.equals(mData.getTransportStatus(), "1") || TextUtils.equals(mData.getTransportStatus(), "0")){
					
					wuliu.setVisibility(View.GONE);
					quxiaodingdan.setText("提醒发货");
					quxiaodingdan.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							sendMsm(mData.getOrderId());
						}
					});
				}else if(TextUtils.equals(mData.getTransportStatus(), "2")){
					
					// Goods are in transit, so the tracking rows are shown next to the
					// confirm-receipt button.
					wuliu.setVisibility(View.VISIBLE);
					quxiaodingdan.setText("确认收货");
					quxiaodingdan.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							sendApi("1");
						}
					});
				}
			} else if (TextUtils.equals(mData.getIsComment(), "0")
					&& TextUtils.equals(mData.getTransportStatus(), "3")
					&& TextUtils.equals(mData.getStatus(), "9")) {

				// Received and not yet commented: the first button becomes a return request, which
				// opens the phone dialog, and the second opens the review page.
				wuliu.setVisibility(View.VISIBLE);
				lianxishangjia.setText("申请退货");
				lianxishangjia.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showTishiDialog();
					}
				});
				querendingdan.setVisibility(View.GONE);
				quxiaodingdan.setText("我要评价");
				quxiaodingdan.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						PingJiaFrag2 pingjiafrag2 = new PingJiaFrag2();
						Bundle args = new Bundle();
						// The whole order is passed as a Parcelable, so the review fragment gets
						// the goods without a second request.
						args.putParcelable("data", mData);
						pingjiafrag2.setArguments(args);
						((BaseAct)getActivity()).replaceFragmentToStack(pingjiafrag2);
					}
				});
			} else if (TextUtils.equals(mData.getIsComment(), "1")
					&& TextUtils.equals(mData.getTransportStatus(), "3")
					&& TextUtils.equals(mData.getStatus(), "9")) {
				
				wuliu.setVisibility(View.VISIBLE);
				// A completed and reviewed order keeps its logistics rows but has no actions, so
				// the whole button bar is hidden.
				btnWrap.setVisibility(View.GONE);
			} else {
				
				// Any state not matched above gets no buttons and no logistics.
				wuliu.setVisibility(View.GONE);
				btnWrap.setVisibility(View.GONE);
			}
			
			// Runs after the state branches, so type 0 hides the logistics rows even where a
			// branch made them visible. A null or empty type leaves both the wrapper and the
			// company text unchanged.
			if(mData.getTransportType() != null && !TextUtils.isEmpty(mData.getTransportType())){
				switch(Integer.valueOf(mData.getTransportType())){
				// Codes 1 to 10 map to fixed company labels; any other number shows the free-text
				// getOtherTransport value.
				case 0:
					wuliu.setVisibility(View.GONE);
					break;
				case 1:
					wuliugongsi.setText("物流公司：申通快递");
					break;
				case 2:
					wuliugongsi.setText("物流公司：圆通快递");
					break;
				case 3:
					wuliugongsi.setText("物流公司：中通快递");
					break;
				case 4:
					wuliugongsi.setText("物流公司：韵达快递");
					break;
				case 5:
					wuliugongsi.setText("物流公司：顺丰快递");
					break;
				case 6:
					wuliugongsi.setText("物流公司：天天快递");
					break;
				case 7:
					wuliugongsi.setText("物流公司：汇通快递");
					break;
				case 8:
					wuliugongsi.setText("物流公司：全峰快递");
					break;
				case 9:
					wuliugongsi.setText("物流公司：宅急送");
					break;
				case 10:
					wuliugongsi.setText("物流公司：EMS");
					break;
				default:
					wuliugongsi.setText("物流公司:" + mData.getOtherTransport());break;
				}
			}
			
		} 
	}
	
	/**
	 * Asks for confirmation before placing a phone call for after-sales service; "是" dials, and
	 * either choice closes the dialog.
	 */
	protected void showTishiDialog() {

		final SheZhiDialog dialog = new SheZhiDialog(getActivity());
		dialog.showDialog(getActivity(), "否", "是", "",
				"售后请拨打 010-12345678 客服电话", new OnIClickListener() {

					@Override
					public void quxiao() {
						dialog.dismiss();
					}

					@Override
					public void queding() {
						// The call starts before the dialog is dismissed; both are triggered from
						// the same click.
						startTel();
						dialog.dismiss();
						
					}
				});
		dialog.show();
	}
	
	/**
	 * ACTION_CALL dials directly without the dialer screen, so the app needs the call-phone
	 * permission.
	 */
	protected void startTel() {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:010-12345678"));
        getActivity().startActivity(intent);
        
	}
	
	/**
	 * Confirmation for cancelling the order; only the "是" choice sends the request.
	 */
	protected void showDialog(String title,String type) {

		final SheZhiDialog dialog = new SheZhiDialog(getActivity());
		dialog.showDialog(getActivity(), "否", "是", "订单", title, new OnIClickListener() {

					@Override
					public void quxiao() {
						dialog.dismiss();
					}

					@Override
					public void queding() {
						
						// Type "0" cancels the order, while the confirm-receipt button sends "1"
						// to the same endpoint.
						sendApi("0");
						dialog.dismiss();
						
					}
				});
		dialog.show();
	}
	
	/**
	 * Posts the order id with a type code to the order endpoint. On a 200 reply it shows the
	 * success message and leaves the page; on any other status it shows the server message.
	 */
	protected void sendApi(String type) {
		if (getActivity() != null) {
			DingDanParams2 params = new DingDanParams2();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			// mData must already be loaded, since only buttons bound in loadData can reach this
			// method.
			params.setOrderIds(mData.getOrderId());
			params.setType(type);
			
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(),
					ApiUrl.ORDER_DELETE, YanZhengMaResult.class, params,
					new Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult t) {
							if (getActivity() != null) {
								if (t.getStatus() == 200) {
									ToastUtils.showToast(getActivity(), t.getResult().getSucMsg());
									// Going back closes this detail page after a cancel or a
									// confirmed receipt.
									getActivity().onBackPressed();
								} else {	
									ToastUtils.showToast(getActivity(), t
											.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String e) {
							if (getActivity() != null) {
								ToastUtils.showToast(getActivity(),
										R.string.volleyerror);
							}
						}
					});
		}
	}
	
	
	//提醒发货
	protected void sendMsm(String orderId) {
		// Sends the remind-to-ship request for the given order id; the page stays open and only a
		// toast reports the result.
		if (getActivity() != null) {			
			DuanXinParams params = new DuanXinParams();
			params.setOrderId(orderId);
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(),
					ApiUrl.DUANXIN, YanZhengMaResult.class, params,
					new Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult t) {
							// A 200 status shows a fixed success text; anything else shows the
							// server's message.
							if (t.getStatus() == 200) {
								ToastUtils.showToast(getActivity(), "操作成功");
							}else{
								ToastUtils.showToast(getActivity(), t.getResult().getMsg());
							}
						}

						@Override
						public void onError(String e) {
							ToastUtils.showToast(getActivity(), R.string.volleyerror);
						}
					});
		}
	}
	
	/**
	 * Returning true asks the base fragment to use the header from initHeaderView.
	 */
	@Override
	protected boolean hasTop() {
		return true;
	}
}
