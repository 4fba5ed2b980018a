/*
 * Shows one order as a list row and turns its string status codes into a status label and a set of
 * action buttons. The owning list calls setType with the order, the backing list and its adapter.
 * sendDeleteOrder later uses that stored list and adapter when a network reply arrives. Cancel and
 * confirm-receipt go through switchDialog, which posts to ORDER_DELETE once confirmed. On success
 * the order's codes are rewritten (all-orders mode, set only by the three-argument constructor) or
 * the order is removed from the list, and the adapter is refreshed. Other buttons open chat, post
 * a shipping reminder, or push the detail or review fragment.
 */
package com.ui.wode.daishouhuo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.ArrayAdapter;
import com.BaseAct;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.wode.daifukuan.DingDanXiangQingAct;
import com.ui.wode.daipingjia.HuoDongPingJiaFrag;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DingDanParams2;
import volley.param.DuanXinParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DOrderInfo;

public class HuoDongDaiShouHuoItem extends LinearLayout {

	private RelativeLayout btnWrap;
	/**
	 * Both set by setType and used only after a successful ORDER_DELETE reply, so setType must run
	 * before any cancel or confirm click can lead there.
	 */
	private List<DOrderInfo> mData;
	private ArrayAdapter<DOrderInfo> adapter;

	private TextView dianming;
	private TextView yunfei;
	private TextView yingfu;
	private TextView shuliang;
	private TextView huodongming;
	private SimpleDraweeView tupian;
	private TextView shangpinming;
	private TextView yuanjia;
	private TextView xianjia;
	private TextView zhuangtai;
	private TextView btn_center;
	private TextView btn_left;
	private TextView btn_right;
	/**
	 * Decides what a successful cancel or confirm does: when true the order stays in the list with
	 * changed codes, when false it is removed. The type argument of setType only selects event
	 * keys.
	 */
	private boolean isQuanBu = false ;
	/**
	 * Values compared against the type argument of setType to choose which event key
	 * Utils.putUmeng records; any other value records nothing.
	 */
	public static final int DAISHOUHUO = 0 ;
	public static final int QUANBU = 1 ;

	public HuoDongDaiShouHuoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		// The background is set after inflation, so it covers the whole row behind the inflated
		// children.
		setBackgroundColor(getResources().getColor((android.R.color.white)));
	}

	public HuoDongDaiShouHuoItem(Context context) {
		this(context, null);
	}
	
	/**
	 * Delegates first, so the views already exist when the flag is set; the two shorter
	 * constructors leave the flag false.
	 */
	public HuoDongDaiShouHuoItem(Context context, boolean isQuanbu) {
		this(context, null);
		this.isQuanBu  = isQuanbu ;
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_huodongdaifukuan, this);
		dianming = (TextView) findViewById(R.id.dianming);
		yunfei = (TextView) findViewById(R.id.yunfei);
		yingfu = (TextView) findViewById(R.id.yingfu);
		shuliang = (TextView) findViewById(R.id.shangpinshu);
		huodongming = (TextView) findViewById(R.id.txt_title);
		tupian = (SimpleDraweeView) findViewById(R.id.tupian);
		shangpinming = (TextView) findViewById(R.id.mingcheng);
		yuanjia = (TextView) findViewById(R.id.yuanjia);
		xianjia = (TextView) findViewById(R.id.xianjia);
		zhuangtai = (TextView) findViewById(R.id.daifukuan);
		btn_center = (TextView) findViewById(R.id.lianximaijia);
		btn_left = (TextView) findViewById(R.id.quxiaodingdan);
		btn_right = (TextView) findViewById(R.id.quzhifu);
		btnWrap = (RelativeLayout) findViewById(R.id.btn_wrap);
	}

	/**
	 * Does nothing for a null order. Each status branch sets the visibility of the button
	 * container and of the buttons it uses, so a second call on the same row replaces what an
	 * earlier call showed. Listeners capture data and type, so each click acts on the order bound
	 * at that time.
	 */
	public void setType(final DOrderInfo data, List<DOrderInfo> mData, ArrayAdapter<DOrderInfo> daiShouHuoAdapter, final int type) {
		if (data != null) {

			// 点击进入订单详情
			setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				    DingDanXiangQingAct fragment = new DingDanXiangQingAct();
					Bundle bundle = new Bundle();
					bundle.putString("orderid", data.getOrderId());
					fragment.setArguments(bundle);
					((BaseAct) getContext()).replaceFragmentToStack(fragment);
				}
			});

			this.mData = mData;
			this.adapter = daiShouHuoAdapter;
			huodongming.setText(data.getSubActTitle());
			// Reads only the first goods entry and its first image URL, so the order needs at
			// least one goods item with at least one image, or get(0) throws.
			Utils.loadImage(tupian, data.getGoodsInfos().get(0).getImgUrls().get(0));
			shangpinming.setText(data.getGoodsInfos().get(0).getGoodsName());
			yuanjia.setText("原价：¥" + data.getGoodsInfos().get(0).getPrice());
			yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			xianjia.setText("¥" + data.getGoodsInfos().get(0).getDealPrice());
			dianming.setText(data.getShopName());
			shuliang.setText("共" + data.getGoodsCount() + "件商品");
			// The mail price is parsed from a string; 0 shows the free-shipping text. For example,
			// "8.5" becomes "运费：¥" followed by Utils.formatGold(8.5f).
			float youfei_f = Float.valueOf(data.getMailPrice());
			yunfei.setText("运费：" + (youfei_f == 0 ? "包邮" : "¥" + Utils.formatGold(youfei_f)));
			yingfu.setText("应付：¥" + Utils.formatGold(data.getDealPrice()));
			// Label rules, checked in order: pay 0 with status 1; pay 1 with status 2, 6 or 7 and
			// transport not 3; transport 3 with status 9, split by the comment flag. Anything else
			// shows as cancelled. For example, status "100" matches none of these and reaches the
			// last branch.
			if (TextUtils.equals(data.getPayStatus(), "0") && TextUtils.equals(data.getStatus(), "1")) { // 待付款
				zhuangtai.setText("待付款");
			} else if (TextUtils.equals(data.getPayStatus(), "1") && !TextUtils.equals(data.getTransportStatus(), "3")
					&& (TextUtils.equals(data.getStatus(), "2") || TextUtils.equals(data.getStatus(), "6")
							|| TextUtils.equals(data.getStatus(), "7"))) { // 待收货
				if (TextUtils.equals(data.getTransportStatus(), "1") || TextUtils.equals(data.getTransportStatus(), "0")) { // 未发货
					zhuangtai.setText("未发货");
				} else if (TextUtils.equals(data.getTransportStatus(), "2")) { // 待收货
					zhuangtai.setText("待收货");
				}
			} else if (TextUtils.equals(data.getIsComment(), "0") && TextUtils.equals(data.getTransportStatus(), "3") // 待评价
					&& TextUtils.equals(data.getStatus(), "9")) {
				zhuangtai.setText("待评价");
			} else if (TextUtils.equals(data.getIsComment(), "1") && TextUtils.equals(data.getTransportStatus(), "3") // 交易完成
					&& TextUtils.equals(data.getStatus(), "9")) {
				zhuangtai.setText("已完成");
			} else { // 已取消
				zhuangtai.setText("已取消");
			}

			// The button rules repeat the label conditions, except that completed and cancelled
			// orders share the final branch, which hides every button.
			if (TextUtils.equals(data.getPayStatus(), "0") && TextUtils.equals(data.getStatus(), "1")) { // 待付款
				btnWrap.setVisibility(View.VISIBLE);
				btn_center.setVisibility(View.GONE);
				btn_left.setVisibility(View.VISIBLE);
				btn_left.setTextColor(getResources().getColor(R.color.txt_999999));
				btn_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_board));
				btn_left.setText("联系卖家");
				btn_left.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (type == DAISHOUHUO) {
							Utils.putUmeng(getContext(), "2_0_daishouhuoOrder_contact");
						}
						if (type == QUANBU) {
							Utils.putUmeng(getContext(), "2_0_allOrder_contact");
						}
						// When the chat helper reports a login, ChatAct opens at once. Otherwise
						// APP.huanxinLogin gets the same "hx"-prefixed id, shop name, image and
						// shop-user flag.
						if (MyHXSDKHelper.getInstance().isLogined()) {
							// 进入聊天页面
							ChatAct.startChatAct(getContext(), "hx" + data.getShopHXIds().gethXUserId(), data.getShopName(),
									data.getShopImg(), data.getShopHXIds().getIsShopUser());
						} else {
							// 登录环信账号再进入聊天页面
							APP.getInstance().huanxinLogin(getContext(), "hx" + data.getShopHXIds().gethXUserId(), data.getShopName(),
									data.getShopImg(), data.getShopHXIds().getIsShopUser());
						}
					}
				});
				btn_right.setText("取消订单");
				btn_right.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (type == QUANBU) {
							Utils.putUmeng(getContext(), "2_0_allOrder_quxiao");
						}
						// 0 selects the cancel prompt. switchDialog sends it on as "0", which
						// sendDeleteOrder handles in its cancel branch.
						switchDialog(0, data);
					}
				});
			} else if (TextUtils.equals(data.getPayStatus(), "1") && !TextUtils.equals(data.getTransportStatus(), "3")
					&& (TextUtils.equals(data.getStatus(), "2") || TextUtils.equals(data.getStatus(), "6")
							|| TextUtils.equals(data.getStatus(), "7"))) { // 待收货
				btnWrap.setVisibility(View.VISIBLE);
				// Transport 0 or 1 gives a reminder button on the right and a gray contact button
				// in the centre, with the left button hidden. Transport 2 gives the three-button
				// layout below.
				if (TextUtils.equals(data.getTransportStatus(), "1") || TextUtils.equals(data.getTransportStatus(), "0")) { // 未发货
					btn_right.setText("提醒发货");
					btn_right.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (type == DAISHOUHUO) {
								Utils.putUmeng(getContext(), "2_0_daishouhuoOrder_remind");
							}
							if (type == QUANBU) {
								Utils.putUmeng(getContext(), "2_0_allOrder_remind");
							}
							sendMsm(data.getOrderId());
						}
					});
					btn_left.setVisibility(View.GONE);
					btn_center.setVisibility(View.VISIBLE);
					btn_center.setTextColor(getResources().getColor(R.color.txt_999999));
					btn_center.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_board));
					btn_center.setText("联系卖家");
					btn_center.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (type == DAISHOUHUO) {
								Utils.putUmeng(getContext(), "2_0_daishouhuoOrder_contact");
							}
							if (type == QUANBU) {
								Utils.putUmeng(getContext(), "2_0_allOrder_contact");
							}
							if (MyHXSDKHelper.getInstance().isLogined()) {
								// 进入聊天页面
								ChatAct.startChatAct(getContext(), "hx" + data.getShopHXIds().gethXUserId(), data.getShopName(),
										data.getShopImg(), data.getShopHXIds().getIsShopUser());
							} else {
								// 登录环信账号再进入聊天页面
								APP.getInstance().huanxinLogin(getContext(), "hx" + data.getShopHXIds().gethXUserId(), data.getShopName(),
										data.getShopImg(), data.getShopHXIds().getIsShopUser());
							}
						}
					});
				}
				// Only here does the left contact button use the green style, while the centre
				// button opens tracking.
				if (TextUtils.equals(data.getTransportStatus(), "2")) { // 待收货
					btn_left.setVisibility(View.VISIBLE);
					btn_left.setTextColor(getResources().getColor(R.color.txt_3cd380));
					btn_left.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_3cd380_board));
					btn_left.setText("联系卖家");
					btn_left.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (type == DAISHOUHUO) {
								Utils.putUmeng(getContext(), "2_0_daishouhuoOrder_contact");
							}
							if (type == QUANBU) {
								Utils.putUmeng(getContext(), "2_0_allOrder_contact");
							}
							if (MyHXSDKHelper.getInstance().isLogined()) {
								// 进入聊天页面
								ChatAct.startChatAct(getContext(), "hx" + data.getShopHXIds().gethXUserId(), data.getShopName(),
										data.getShopImg(), data.getShopHXIds().getIsShopUser());
							} else {
								// 登录环信账号再进入聊天页面
								APP.getInstance().huanxinLogin(getContext(), "hx" + data.getShopHXIds().gethXUserId(), data.getShopName(),
										data.getShopImg(), data.getShopHXIds().getIsShopUser());
							}
						}
					});
					btn_right.setText("确认收货");
					btn_right.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (type == DAISHOUHUO) {
								Utils.putUmeng(getContext(), "2_0_daishouhuoOrder_queren");
							}
							if (type == QUANBU) {
								Utils.putUmeng(getContext(), "2_0_allOrder_queren");
							}
							// 1 selects the confirm-receipt prompt and is sent on as "1".
							switchDialog(1, data);
						}
					});
					btn_center.setVisibility(View.VISIBLE);
					btn_center.setTextColor(getResources().getColor(R.color.txt_999999));
					btn_center.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray_board));
					btn_center.setText("物流跟踪");
					btn_center.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
						    if(type == DAISHOUHUO){
						    	Utils.putUmeng(getContext(), "2_0_daishouhuoOrder_weuliu");
						    }
						    if(type == QUANBU){
						    	Utils.putUmeng(getContext(), "2_0_allOrder_wuliu");
						    }
						    // Tracking opens the same order detail fragment as a tap on the whole
						    // row.
						    DingDanXiangQingAct fragment = new DingDanXiangQingAct();
							Bundle bundle = new Bundle();
							bundle.putString("orderid", data.getOrderId());
							fragment.setArguments(bundle);
							((BaseAct) getContext()).replaceFragmentToStack(fragment);
						}
					});
				}
			} else if (TextUtils.equals(data.getIsComment(), "0") && TextUtils.equals(data.getTransportStatus(), "3") // 待评价
					&& TextUtils.equals(data.getStatus(), "9")) {
				btnWrap.setVisibility(View.VISIBLE);
				btn_center.setVisibility(View.GONE);
				btn_left.setVisibility(View.GONE);
				btn_right.setText("我要评价");
				btn_right.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (type == QUANBU) {
							Utils.putUmeng(getContext(), "2_0_allOrder_tocomments");
						}
						HuoDongPingJiaFrag fragment = new HuoDongPingJiaFrag();
						Bundle bundle = new Bundle();
						// The whole order goes to the review fragment as a Parcelable under
						// "data".
						bundle.putParcelable("data", data);
						fragment.setArguments(bundle);
						((BaseAct) getContext()).replaceFragmentToStack(fragment);
					}
				});
			} else {
				btnWrap.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 弹出确认收货或取消订单的确认对话框
	 */
	private void switchDialog(final int type, final DOrderInfo data) {
		// Only 1 gives the receipt prompt; any other type gives the cancel prompt. "否" only
		// dismisses the dialog, while "是" forwards the type as a string before dismissing.
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
		dialog.showDialog(getContext(), "否", "是", "", type == 1 ? "是否确认收货？" : "是否取消订单？", new SheZhiDialog.OnIClickListener() {

			@Override
			public void quxiao() {
				dialog.dismiss();
			}

			@Override
			public void queding() {
				sendDeleteOrder(String.valueOf(type), data);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 取消订单或确认收货
	protected void sendDeleteOrder(final String type, final DOrderInfo data) {
		// Guards against a row with no context, both before sending and in each callback.
		if (getContext() == null)
			return;
		DingDanParams2 params = new DingDanParams2();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setOrderIds(String.valueOf(data.getOrderId()));
		params.setType(type);
		// The token is computed from params, so every other field is set before it.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getContext(), ApiUrl.ORDER_DELETE, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
			@Override
			public void onResponse(YanZhengMaResult result) {
				if (getContext() == null)
					return;
				// A status of 200 counts as success and shows getSucMsg. Any other status shows
				// getMsg, and the order and list stay unchanged.
				if (result.getStatus() == 200) {
					if (TextUtils.equals(type, "1")) { // 确认收货 待评价
						// In all-orders mode the codes become comment 0, transport 3 and status 9.
						// On the next bind that reads as awaiting review, with the review button
						// shown.
						if(isQuanBu){
							data.setIsComment("0") ;
							data.setTransportStatus("3");
							data.setStatus("9");
						}else{
							mData.remove(data);
						}
					} else if (TextUtils.equals(type, "2")) {
						// Type "2" changes no data and only offers the customer-service call
						// prompt.
						showTishiDialog();
					} else { // 取消订单
						if(isQuanBu){
							// Status "100" matches no label rule, so the rebound row shows as
							// cancelled and its buttons are hidden.
							data.setStatus("100") ;
						}else{
							mData.remove(data);
						}
					}
					// Refreshes the list for every successful type, and rebinding calls setType
					// again with the changed or shortened data.
					adapter.notifyDataSetChanged();
					ToastUtils.showToast(getContext(), result.getResult().getSucMsg());
				} else {
					ToastUtils.showToast(getContext(), result.getResult().getMsg());
				}
			}

			@Override
			public void onError(String error) {
				if (getContext() == null)
					return;
				ToastUtils.showToast(getContext(), R.string.volleyerror);
			}
		});

	}

	// 拨打客服电话
	protected void showTishiDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
		dialog.showDialog(getContext(), "否", "是", "", "售后请拨打 400-0000000 客服电话", new SheZhiDialog.OnIClickListener() {

			@Override
			public void quxiao() {
				dialog.dismiss();
			}

			@Override
			public void queding() {
				startTel();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 拨打客服电话
	protected void startTel() {
		// ACTION_CALL places the call directly rather than opening the dialer, which on Android
		// requires the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-0000000"));
		getContext().startActivity(intent);
	}

	// 提醒卖家发货
	protected void sendMsm(String orderId) {
		if (getContext() == null)
			return;
		DuanXinParams params = new DuanXinParams();
		params.setOrderId(orderId);
		params.setUserId(APP.getInstance().getmUser().getUserId());
		// As in sendDeleteOrder, the token is derived from the order and user ids set just above.
		// Success shows a fixed reminder toast.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getContext(), ApiUrl.DUANXIN, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
			@Override
			public void onResponse(YanZhengMaResult result) {
				if (getContext() == null)
					return;
				if (result.getStatus() == 200) {
					ToastUtils.showToast(getContext(), "成功提醒卖家发货");
				} else {
					ToastUtils.showToast(getContext(), result.getResult().getMsg());
				}
			}

			@Override
			public void onError(String error) {
				if (getContext() == null)
					return;
				ToastUtils.showToast(getContext(), R.string.volleyerror);
			}
		});
	}

}
