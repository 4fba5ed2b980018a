/*
 * Draws one order as a card. setType fills the shipping fee, amount due and shop name, and sets a
 * status label from payStatus, status, transportStatus and isComment. It adds one row per goods
 * line plus a total count, and chooses the buttons for that same state. Buttons lead to a confirm
 * dialog (switchDialog, then sendDeleteOrder for cancel or confirm receipt), a ship reminder
 * (sendMsm), a chat with the shop, the review screen or a customer-service call. After a
 * successful cancel or confirm, the order is either edited in place (isQuanBu) or removed from the
 * shared list, and then the adapter is refreshed.
 */
package com.ui.wode.daishouhuo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.ArrayAdapter;
import com.BaseAct;
import com.quatenix.R;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.jiesuan.ZhiFuItemView;
import com.ui.wode.daifukuan.DingDanXiangQingFrag;
import com.ui.wode.daipingjia.PingJiaFrag2;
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
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DOrderInfo;

/**
 * 待收货、全部、待评价等订单列表的订单Item
 * 
 */
public class DaiShouHuoItem extends LinearLayout {

	/**
	 * Values for setType's type argument. In the click handlers they only choose which analytics
	 * event key is logged.
	 */
	public final static int DAISHOUHUO = 0;
	public final static int DAIPINGJIA = 1;
	public final static  int QUANBU  = 2;

	private TextView shangpinshu;
	private TextView yunfei;
	private TextView yingfu;
	private TextView shopName;
	private TextView zhuangtai;
	private LinearLayout btnWrap;
	private LinearLayout lLayout;
	private Button btn_left;
	private Button btn_center;
	private Button btn_right;

	/**
	 * Set by setType and used later by sendDeleteOrder, which changes mData and calls
	 * notifyDataSetChanged on this adapter. mData must therefore be the list this adapter
	 * displays.
	 */
	private ArrayAdapter<DOrderInfo> adapter;

	private List<DOrderInfo> mData;
	private DOrderInfo data;
	/**
	 * Only the three-argument constructor sets this. When it is true, a successful action updates
	 * the order's fields so it stays in the list; when it is false, the order is removed.
	 */
	private boolean isQuanBu = false;

	public DaiShouHuoItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DaiShouHuoItem(Context context) {
		this(context, null);
	}



	/**
	 * this(context, null) inflates the layout first, and only then is the flag stored.
	 */
	public DaiShouHuoItem(Context context , boolean isQuanbu) {
		this(context, null);
		this.isQuanBu = isQuanbu ;
	}

	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(getResources().getColor(android.R.color.white));
		LayoutInflater.from(getContext())
				.inflate(R.layout.item_daishouhuo, this);
		lLayout = (LinearLayout) findViewById(R.id.shangpinliebiao);
		btnWrap = (LinearLayout) findViewById(R.id.buttonWrap);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_center = (Button) findViewById(R.id.btn_center);
		btn_right = (Button) findViewById(R.id.btn_right);
		yunfei = (TextView) findViewById(R.id.yunfei);
		yingfu = (TextView) findViewById(R.id.yingfu);
		shopName = (TextView) findViewById(R.id.shangjiamingcheng);
		zhuangtai = (TextView) findViewById(R.id.maijiazhuangtai);
		shangpinshu = (TextView) findViewById(R.id.shangpinshu);
	}

	public void setType(final DOrderInfo data, List<DOrderInfo> mData,
			ArrayAdapter<DOrderInfo> adapter, final int type) {
		// List rows are recycled, so every field, text and click listener is set again on each
		// bind.
		this.data = data;
		this.mData = mData;
		this.adapter = adapter;
		// The fee must be a numeric string, because Float.valueOf throws on null or non-numeric
		// text. For example, "0" shows as 包邮, and any non-zero value is formatted with a ¥ sign.
		float youfei = Float.valueOf(data.getMailPrice());
		yunfei.setText("运费："
				+ (youfei == 0 ? "包邮" : "￥" + Utils.formatGold(youfei)));
		yingfu.setText("应付：¥" + Utils.formatGold(data.getDealPrice()));
		shopName.setText(data.getShopName());
		// Rules for the label: payStatus 0 with status 1 means unpaid. payStatus 1 with transport
		// not 3 and status 2, 6 or 7 means not shipped (transport 0 or 1) or awaiting receipt
		// (transport 2). Transport 3 with status 9 means awaiting review or done, depending on
		// isComment. Anything else reads as cancelled.
		if(TextUtils.equals(data.getPayStatus(), "0") && TextUtils.equals(data.getStatus(), "1")){
			zhuangtai.setText("待付款");
		}else if (TextUtils.equals(data.getPayStatus(), "1") && !TextUtils.equals(data.getTransportStatus(), "3") && 
				(TextUtils.equals(data.getStatus(), "2") || TextUtils.equals(data.getStatus(), "6") || TextUtils.equals(data.getStatus(), "7"))) {
			if(TextUtils.equals(data.getTransportStatus(), "1") || TextUtils.equals(data.getTransportStatus(), "0")){
				zhuangtai.setText("未发货");
			}else if(TextUtils.equals(data.getTransportStatus(), "2")){
				zhuangtai.setText("待收货");
			}
		}else if (TextUtils.equals(data.getIsComment(), "0") && TextUtils.equals(data.getTransportStatus(), "3") && TextUtils.equals(data.getStatus(), "9")) {
			zhuangtai.setText("待评价");
		}else if(TextUtils.equals(data.getIsComment(), "1") && TextUtils.equals(data.getTransportStatus(), "3") && TextUtils.equals(data.getStatus(), "9")){
			zhuangtai.setText("已完成");
		}else {
			zhuangtai.setText("已取消");
		}
		// Clears goods rows left over from the order this recycled card showed before.
		lLayout.removeAllViews();
		int goodsNum = 0;
		for (DGouWuCheShangPin sp : data.getGoodsInfos()) {
			// Adds up the quantity of each goods line; lines of 2 and 3 give 共5件商品. A quantity
			// that is not an integer makes Integer.valueOf throw.
			goodsNum += Integer.valueOf(sp.getGoodsNum());
			ZhiFuItemView item = new ZhiFuItemView(getContext());
			item.loadData(sp, null);
			// Tapping any goods row opens the detail screen for the whole order by orderid; this
			// needs the context to be a BaseAct.
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					DingDanXiangQingFrag fragment = new DingDanXiangQingFrag();
					Bundle bundle = new Bundle();
					bundle.putString("orderid", data.getOrderId());
					fragment.setArguments(bundle);
					((BaseAct) getContext()).replaceFragmentToStack(fragment);

				}
			});
			lLayout.addView(item);
		}
		shangpinshu.setText("共" + goodsNum + "件商品");
		// Repeats the label's conditions, so the buttons always match the state shown.
		if(TextUtils.equals(data.getPayStatus(), "0") && TextUtils.equals(data.getStatus(), "1")){
			btnWrap.setVisibility(View.VISIBLE);
			btn_center.setVisibility(View.GONE);
			btn_left.setText("联系卖家");
			btn_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type == DAISHOUHUO) {
						Utils.putUmeng(getContext(),"2_0_daishouhuoOrder_contact");
					}
					if (type == QUANBU) {
						Utils.putUmeng(getContext(),"2_0_allOrder_contact");
					}
					if (MyHXSDKHelper.getInstance().isLogined()) {
						// The chat id is the shop's user id with "hx" in front. If chat is not
						// logged in yet, the app's login call gets the same arguments.
						ChatAct.startChatAct(getContext(),
								"hx" + data.getShopHXIds().gethXUserId(),
								data.getShopName(), data.getShopImg(), data.getShopHXIds().getIsShopUser());
					} else {
						APP.getInstance().huanxinLogin(getContext(),
								"hx" + data.getShopHXIds().gethXUserId(),data.getShopName(), data.getShopImg(),data.getShopHXIds().getIsShopUser());
					}
				}
			});

			btn_right.setText("取消订单");
			// Cancelling asks for confirmation with dialog type 0, and that value is then sent to
			// the server.
			btn_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(type == QUANBU){
						Utils.putUmeng(getContext(), "2_0_allOrder_quxiao");
					}
					switchDialog(0);
				}
			});

		} else if (TextUtils.equals(data.getPayStatus(), "1") && 
				!TextUtils.equals(data.getTransportStatus(), "3") && 
				(TextUtils.equals(data.getStatus(), "2") || TextUtils.equals(data.getStatus(), "6") || TextUtils.equals(data.getStatus(), "7"))) {
			btnWrap.setVisibility(View.VISIBLE);
			btn_center.setVisibility(View.GONE);
			btn_left.setText("联系卖家");
			btn_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type == DAISHOUHUO) {
						Utils.putUmeng(getContext(),"2_0_daishouhuoOrder_contact");
					}
					if (type == QUANBU) {
						Utils.putUmeng(getContext(),"2_0_allOrder_contact");
					}
					if (MyHXSDKHelper.getInstance().isLogined()) {
						ChatAct.startChatAct(getContext(),
								"hx" + data.getShopHXIds().gethXUserId(),
								data.getShopName(), data.getShopImg(), data.getShopHXIds().getIsShopUser());
					} else {
						APP.getInstance().huanxinLogin(getContext(),
								"hx" + data.getShopHXIds().gethXUserId(),data.getShopName(), data.getShopImg(),data.getShopHXIds().getIsShopUser());
					}
				}
			});
			
			// 运输状态：0、1未发货；2已发货
			if (TextUtils.equals(data.getTransportStatus(), "1") || TextUtils.equals(data.getTransportStatus(), "0")) {
				btn_right.setText("提醒发货");
				btn_right.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type == DAISHOUHUO) {
							Utils.putUmeng(getContext(),"2_0_daishouhuoOrder_remind");
						}
						if (type == QUANBU) {
							Utils.putUmeng(getContext(),"2_0_allOrder_remind");
						}
						sendMsm(data.getOrderId());
					}
				});
			}
			if (TextUtils.equals(data.getTransportStatus(), "2")) {
				btn_right.setText("确认收货");
				btn_right.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (type == DAISHOUHUO) {
							Utils.putUmeng(getContext(),"2_0_daishouhuoOrder_queren");
						}
						if (type == QUANBU) {
							Utils.putUmeng(getContext(),"2_0_allOrder_queren");
						}
						// Type 1 asks to confirm receipt; on success, sendDeleteOrder marks the
						// order delivered or removes it.
						switchDialog(1);
					}
				});
			}
		}else if (TextUtils.equals(data.getIsComment(), "0") && TextUtils.equals(data.getTransportStatus(), "3") && TextUtils.equals(data.getStatus(), "9")) {
			// 确认收货未评价
			btnWrap.setVisibility(View.VISIBLE);
			btn_center.setVisibility(View.GONE);
			// Set visible here on purpose, since this branch shows a different left button (return
			// request).
			btn_left.setVisibility(View.VISIBLE);
			btn_left.setText("申请退货");
			btn_left.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if (type == QUANBU) {
						Utils.putUmeng(getContext(),
								"2_0_allOrder_tuihuo");
					}
					if (type == DAIPINGJIA) {
						Utils.putUmeng(
								getContext(),
								"2_0_daipingjiaOrder_tuihuo");
					}
					// A return request does not call the server; it only offers the
					// customer-service phone call.
					showTishiDialog();
				}
			});
			btn_right.setText("我要评价");
			btn_right.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (type == QUANBU) {
						Utils.putUmeng(getContext(),"2_0_allOrder_tocomments");
					}
					if (type == DAIPINGJIA) {
						Utils.putUmeng(
								getContext(),
								"2_0_daipingjiaOrder_pingjia");
					}
					PingJiaFrag2 fragment = new PingJiaFrag2();
					Bundle bundle = new Bundle();
					// Sends the whole order to the review screen as a Parcelable instead of
					// passing just its id.
					bundle.putParcelable("data",data);
					fragment.setArguments(bundle);
					((BaseAct)getContext()).replaceFragmentToStack(fragment);
				}
			});
			
		}else {
			// Cancelled or completed orders, and any other state, get no buttons.
			btnWrap.setVisibility(View.GONE);
		}
	}

	/**
	 * 弹出弹窗
	 */
	private void switchDialog(final int type) {
		// A new dialog is made for each tap; type 0 asks about cancelling, and type 1 asks about
		// confirming receipt.
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
		String string = "是否取消订单？";
		if (type == 1) {
			string = "是否确认收货？";
		}
		dialog.showDialog(getContext(), "否", "是", "", string, new SheZhiDialog.OnIClickListener() {
			@Override
			public void quxiao() {
				dialog.dismiss();
			}

			@Override
			public void queding() {
				// Passes the dialog type as a string, "0" or "1", which becomes the request's type
				// field.
				sendDeleteOrder(String.valueOf(type));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 取消订单或确认收货
	 */
	protected void sendDeleteOrder(final String type) {
		if (getContext() != null) {
			DingDanParams2 params = new DingDanParams2();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			// Sends a single order id, even though the field name takes ids.
			params.setOrderIds(String.valueOf(data.getOrderId()));
			params.setType(type);
			// The token is derived from the other params, so it must be set last.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(
					getContext(),
					ApiUrl.ORDER_DELETE,
					YanZhengMaResult.class,
					params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult results) {
							if (getContext() != null) {
								if (results.getStatus() == 200) {
									// 1：确认收货；0：取消订单
									if (TextUtils.equals(type, "1")) {
										if(isQuanBu){
											data.setIsComment("0");
											data.setTransportStatus("3");
											data.setStatus("9");
										}else{
											mData.remove(data);
										}
										
									} else if (TextUtils.equals(type, "2")) {
										// Type "2" only opens the customer-service dialog and does
										// not change the list.
										showTishiDialog();
									} else {
										// Cancel. Status "100" matches no rule in setType, so the
										// card reads 已取消 and hides its buttons.
										if(isQuanBu){
											data.setStatus("100");
										}else{
											mData.remove(data);
										}
										
									}
									// Redraws the list after the shared list or the order has been
									// changed, including after a removal.
									adapter.notifyDataSetChanged();
									ToastUtils.showToast(getContext(),results.getResult().getSucMsg());
								} else {
									ToastUtils.showToast(getContext(),
											results.getResult().getMsg());
								}

							}
						}

						@Override
						public void onError(String error) {
							if (getContext() != null) {
								ToastUtils.showToast(getContext(),
										R.string.volleyerror);
							}
						}
					});
		}
	}

	/**
	 * 弹出提示弹窗
	 */
	protected void showTishiDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(getContext());
		// The same number is dialed by startTel, so both places must stay in step.
		String string = "售后请拨打 400-1234567 客服电话";
		dialog.showDialog(getContext(), "否", "是", "", string,
				new SheZhiDialog.OnIClickListener() {
					@Override
					public void quxiao() {
						dialog.dismiss();
					}

					@Override
					public void queding() {

						// 拨打电话
						startTel();
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	protected void startTel() {
		// ACTION_CALL dials at once without the dialer screen; Android requires the CALL_PHONE
		// permission for it.
		Intent localIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ "400-1234567"));
		getContext().startActivity(localIntent);
	}

	protected void sendMsm(String orderId) {
		if (getContext() != null) {
			DuanXinParams params = new DuanXinParams();
			// Asks the server to remind the shop to ship this order; the success toast uses fixed
			// text, and failures use the server message.
			params.setOrderId(orderId);
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(
					getContext(),
					ApiUrl.DUANXIN,
					YanZhengMaResult.class,
					params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult results) {
							if (getContext() != null) {
								if (results.getStatus() == 200) {

									ToastUtils.showToast(getContext(),
											"成功提醒卖家发货");
								} else {
									ToastUtils.showToast(getContext(),
											results.getResult().getMsg());
								}

							}
						}

						@Override
						public void onError(String error) {
							// The request can finish after the card has lost its context, so the
							// toast only shows while a context is present.
							if (getContext() != null) {
								ToastUtils.showToast(getContext(),
										R.string.volleyerror);
							}
						}
					});
		}
	}

}
