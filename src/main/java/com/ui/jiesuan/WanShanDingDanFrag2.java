/*
 * Order confirmation screen: it shows one order received as the "data" argument, refreshes it from
 * the order-detail endpoint, lets the user change the payment method and then pays. Tapping
 * confirm runs a chain of requests: sendCheckMoney, then sendCheckSubActApi, then sendPayApi, each
 * starting the next only on success. The chain ends in Alipay, WeChat or an in-app balance or coin
 * payment screen. The static PAYTYPE code and mData's pay type are kept in step by
 * setZhifufangshi, and together they pick the payment branch. Activity results from the payment
 * screens close the host activity.
 */
package com.ui.jiesuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.Constants;
import com.quatenix.R;
import com.pay.alipay.AliPayAct;
import com.pay.wx.PayActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import java.util.ArrayList;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.CheckActParams;
import volley.param.DingDanParams2;
import volley.param.DingDanXiangQingParams;
import volley.param.UserInfoParams;
import volley.param.ViewCouponListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DOrderInfo;
import volley.result.data.User;

public class WanShanDingDanFrag2 extends Fragment{

	private View rootView,YHQfooter;
	private DingDanGeRenXinXiView header;
	private DingDanItem2 item;
	private LinearLayout lLayout;
	private TextView heji_txt;
	private DOrderInfo mData;
	private boolean sIsWXAppInstalledAndSupported;
	private View zhifufangshi;
	/**
	 * Pay type code: 1 Alipay, 2 WeChat, 4 balance, 5 coin, and -1 until setZhifufangshi first
	 * runs. Being static, it is shared by every instance, so a new instance starts from the last
	 * value any instance wrote.
	 */
	private static int PAYTYPE=-1;
	private TextView zhifuTitle;
	private View loading;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with no parent, so the root element's XML layout params are not applied.
		rootView = inflater.inflate(R.layout.frag_wanshandingdan2, null);
		// The layout's own payment row stays hidden; setAdapter adds a separately inflated row to
		// the list instead.
		rootView.findViewById(R.id.zhifufangshi).setVisibility(View.GONE);
		
		loading = rootView.findViewById(R.id.view_loading);
		// Returning true consumes every touch while the overlay is visible, which blocks taps on
		// the form during requests.
		loading.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		heji_txt=(TextView)rootView.findViewById(R.id.heji);
		lLayout = (LinearLayout) rootView.findViewById(R.id.dingdanlistview);
		// Must run after lLayout is found and before setZhifufangshi, which writes to zhifuTitle,
		// created here.
		setAdapter();
		// Requires arguments holding a DOrderInfo under "data"; this copy sets the payment title
		// until the detail request replaces it.
		mData = getArguments().getParcelable("data");
		setZhifufangshi(mData);
		sendOrderApi(mData);
		rootView.findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		return rootView;
	}

	/**
	 * On status 200 with order info, the server copy replaces mData and loadData fills the views.
	 * A missing order, another status or a network error pops back out of the screen, with a toast
	 * for the last two.
	 */
	private void sendOrderApi(DOrderInfo mData) {
		if(getActivity()!=null){
			DingDanXiangQingParams params = new DingDanXiangQingParams();
			params.setOrderId(String.valueOf(mData.getOrderId()));
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setToken(HttpUrls.getMD5(params,true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.ORDER_XIANGQING, YanZhengMaResult.class,
					params, new VolleyManager.Listener<YanZhengMaResult>() {
						@Override
						public void onResponse(YanZhengMaResult result) {
							if(getActivity()!=null){
								if (result.getStatus() == 200) {
									if(result.getResult().getOrderInfo()!=null){
										WanShanDingDanFrag2.this.mData=result.getResult().getOrderInfo();
										loadData();
									}else{
										if(getActivity()!=null){
											getActivity().onBackPressed();
										}
									}
								} else {
									if(getActivity()!=null){
										getActivity().onBackPressed();
										ToastUtils.showToast(getActivity(), result.getResult().getMsg());
									}

								}
							}
						}
						@Override
						public void onError(String error) {
							if(getActivity()!=null){
								getActivity().onBackPressed();
								if(getActivity()!=null){
									ToastUtils.showToast(getActivity(), R.string.volleyerror);
								}
							}
						}
					});
		}
	}

	/**
	 * Maps the chooser's list position to a pay type code (0→4, 1→5, 2→1, 3→2, anything else posts
	 * 1) and saves it with a type "99" request to the ORDER_DELETE endpoint. For example, position
	 * 3 posts "2", and on success sets PAYTYPE to 2 and shows the WeChat label.
	 */
	private void setZhifufangshiSharePrefer(int type) {
		int mType=1;
		switch (type) {
		case 0:
			mType=4;
			break;
		case 1:
			mType=5;
			break;
		case 2:
			mType=1;
			break;
		case 3:
			mType=2;
			break;

		default:
			break;
		}
		
		DingDanParams2 params = new DingDanParams2();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setOrderIds(new StringBuilder().append(mData.getOrderId())
				.toString());
		params.setType("99");
		params.setPayType(String.valueOf(mType));
		params.setToken(HttpUrls.getMD5(params,true));
		VolleyManager.getInstance().post(getActivity(),
				ApiUrl.ORDER_DELETE, YanZhengMaResult.class,
				params, new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						if(getActivity()!=null){
							if (result.getStatus() == 200) {
								//信息返回成功
								if(type!=-1){
									switch (type) {
									case 0:
										PAYTYPE=4;
										break;
									case 1:
										PAYTYPE=5;
										break;
									case 2:
										PAYTYPE=1;
										break;
									case 3:
										PAYTYPE=2;
										break;

									default:
										PAYTYPE=1;
										break;
									}
									mData.setPayType(String.valueOf(PAYTYPE));
									// Passing null makes setZhifufangshi read the pay type just
									// stored in mData.
									setZhifufangshi(null);
								}
							}else{
								ToastUtils.showToast(getActivity(), result.getResult().getMsg());
							}
						}
					}
					
					@Override
					public void onError(String error) {
						if(getActivity()!=null){
							ToastUtils.showToast(getActivity(), R.string.volleyerror);
						}
					}
				});
		
	}
	/**
	 * Reads the pay type from mData2, else from mData, else keeps 1, then stores it in PAYTYPE and
	 * shows the matching label. For example, "4" gives the balance label, and an unlisted code
	 * such as 3 asks the user to choose. Integer.valueOf throws if the pay type text is not a
	 * number.
	 */
	private void setZhifufangshi(DOrderInfo mData2) {
		int type=1;
		if(mData2!=null){
			type=Integer.valueOf(mData2.getPayType());
		}else{
			if(mData!=null)
			type=Integer.valueOf(mData.getPayType());
		}
		PAYTYPE=type;
		if(type==1){
			zhifuTitle.setText("支付宝支付");
		}else if(type==4){
			zhifuTitle.setText("余额支付");
		}else if(type==5){
			zhifuTitle.setText("特特币支付");
		}else if(type==2){
			zhifuTitle.setText("微信支付");
		}else{
			zhifuTitle.setText("请选择支付方式");
		}
	}

	/**
	 * Builds the list in display order: header, order item, then the payment-method row. Tapping
	 * the row opens ZhiFuFangShiAct with the current PAYTYPE, and its result returns as
	 * CODE_ZHIFUFANGSHI.
	 */
	private void setAdapter() {
		header = new DingDanGeRenXinXiView(getActivity());
		lLayout.addView(header);
		item = new DingDanItem2(getActivity());
		lLayout.addView(item);
		
		zhifufangshi = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_zhifubao, null);
		zhifuTitle = (TextView) zhifufangshi.findViewById(R.id.youhuiquan_title);
		zhifufangshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						ZhiFuFangShiAct.class);
				intent.putExtra("paytype", PAYTYPE);
				startActivityForResult(intent,
						ResponseCode.CODE_ZHIFUFANGSHI);
			}
		});
		lLayout.addView(zhifufangshi);
		// The confirm button starts the payment chain.
		rootView.findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCheckMoney();
			}
		});
	}
	/**
	 * Both dialog buttons only dismiss it, so the payment chain stops here.
	 */
	private void showYuebuzu(String content){
		final SheZhiDialog dialog = new SheZhiDialog(getActivity());
		dialog.showDialog(getActivity(), "", "确定", "支付提示",content, new SheZhiDialog.OnIClickListener() {

			@Override
			public void quxiao() {
				dialog.dismiss();
			}

			@Override
			public void queding() {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Refreshes the cached user so balances are current, then checks funds. For PAYTYPE 4 the
	 * money field, and for 5 the coin field, must be at least the deal price: money "30.5" against
	 * price "40" shows the shortfall dialog. Other pay types skip the check.
	 */
	protected void sendCheckMoney() {
		if(getActivity()!=null){
			loading.setVisibility(View.VISIBLE);
			UserInfoParams params = new UserInfoParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setHeadImgSize("100");
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.USERINFO, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {
						@Override
						public void onResponse(YanZhengMaResult obj) {
							loading.setVisibility(View.GONE);
							if(getActivity()!=null){
								if (obj.getStatus() == 200) {
									// 保存缓存用户信息
									User mUserData = obj.getResult().getUserInfo();
									User mUser = APP.getInstance().getmUser();
									// If either user object is null, nothing follows and the chain
									// ends with the overlay already hidden.
									if (mUserData != null && mUser != null) {
										APP.getInstance().setmUser(mUserData);
										if(PAYTYPE==4){
											if(Float.valueOf(mUserData.getMoney())<Float.valueOf(mData.getDealPrice())){
												showYuebuzu("余额不足");
											}else{
												//判断主动提醒下架了没有
												sendCheckSubActApi();
											}
										}else if(PAYTYPE==5){
											if(Float.valueOf(mUserData.gettTCoin())<Float.valueOf(mData.getDealPrice())){
												showYuebuzu("特特币不足");
											}else{
												//判断主动提醒下架了没有
												sendCheckSubActApi();
											}
										}else{
											sendCheckSubActApi();
										}
									}
								} else {//信息返回失败
									loading.setVisibility(View.GONE);
									ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
								}
							}
						}
						@Override
						public void onError(String error) {
							if(getActivity()!=null){
								loading.setVisibility(View.GONE);
								ToastUtils.showToast(getActivity(), R.string.volleyerror);
							}
						}
					});
		}
	}
	//判断主动提醒下架了没有
	private void sendCheckSubActApi() {
				// Checks the order with CHECKACT; statuses 200, 201 and 202 all continue to
				// sendPayApi, and any other status shows the server message.
				if (getActivity() != null) {
					loading.setVisibility(View.VISIBLE);
					CheckActParams params = new CheckActParams();
					params.setUserId(APP.getInstance().getmUser().getUserId());
					params.setOrderId(mData.getOrderId());
					params.setToken(HttpUrls.getMD5(params, true));
					VolleyManager.getInstance().post(getActivity(), ApiUrl.CHECKACT, YanZhengMaResult.class,
							params, new VolleyManager.Listener<YanZhengMaResult>() {
								@Override
								public void onResponse(YanZhengMaResult result) {
									loading.setVisibility(View.GONE);
									if (getActivity() != null) {
										if ((result.getStatus() == 200)||(result.getStatus() == 201)||(result.getStatus() == 202)) {
											// 数据请求接口 ，并解析好
											sendPayApi();
										} else {
											loading.setVisibility(View.GONE);
											ToastUtils.showToast(getActivity(),result.getResult().getMsg());
										}
									}
								}

								@Override
								public void onError(String error) {
									if (getActivity() != null) {
										loading.setVisibility(View.GONE);
										ToastUtils.showToast(getActivity(), R.string.volleyerror);
									}
								}
							});
				}
	}
	/**
	 * Fills the header and item with the refreshed order, hides the header arrow and shows the
	 * total.
	 */
	private void loadData() {
		item.loadData(mData);
		header.loadData2(mData);
		header.right_arrow_Gone();
		if(Float.valueOf(mData.getDealPrice())>Float.valueOf(mData.getPrice())){
			YHQfooter = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_dingdanyouhuiquan, null);
		}
		onHeJi();
		
	}
	/**
	 * Branches on mData's pay type text, not on PAYTYPE. Codes 1 and 2 go through sendPayConfig,
	 * and 4 and 5 open YueTetebiZhifuAct with type 0 or 1 and a one-entry order id list, returning
	 * CODE_YUETETEBI. Other codes start nothing.
	 */
	protected void sendPayApi() {
		// A missing or unsupported WeChat client ends the chain here; the helper has already shown
		// a toast.
		if(Integer.valueOf(mData.getPayType())==2&&!isWXAppInstalledAndSupported(getActivity())){
			loading.setVisibility(View.GONE);
			return;
		}
		ArrayList<String> mOrderList = new ArrayList<String>();
		mOrderList.add(mData.getOrderId());
		if(Integer.valueOf(mData.getPayType())==1||Integer.valueOf(mData.getPayType())==2){
			// The deal price is parsed to a float and sent back as text by sendPayConfig, so "40"
			// becomes "40.0".
			sendPayConfig(mData.getOrderId(), Float.valueOf(mData.getDealPrice()));
		}else if(Integer.valueOf(mData.getPayType())==4){//余额支付
			Intent intent = new Intent(getActivity(), YueTetebiZhifuAct.class);
			intent.putExtra("type", 0);
			intent.putExtra("payprice", Utils.formatGold(mData.getDealPrice()));
			intent.putExtra("paytype", 4);
			intent.putStringArrayListExtra("orderlist", mOrderList);
			startActivityForResult(intent, ResponseCode.CODE_YUETETEBI);
		}else if(Integer.valueOf(mData.getPayType())==5){//特特币支付
			Intent intent = new Intent(getActivity(), YueTetebiZhifuAct.class);
			intent.putExtra("payprice", Utils.formatGold(mData.getDealPrice()));
			intent.putExtra("type", 1);
			intent.putExtra("paytype", 5);
			intent.putStringArrayListExtra("orderlist", mOrderList);
			startActivityForResult(intent, ResponseCode.CODE_YUETETEBI);
		}
		
	}

	private void onHeJi() {
		heji_txt.setText("合计： ¥ "+Utils.formatGold(mData.getDealPrice()));
	}
	/**
	 * Requests payment parameters for Alipay or WeChat; the pay type field is set only when
	 * PAYTYPE is 1 or 2.
	 */
	private void sendPayConfig(String orderid, float f) {
		if (getActivity() == null) {
			loading.setVisibility(View.GONE);
			return;
		}
		loading.setVisibility(View.VISIBLE);
		ViewCouponListParams params = new ViewCouponListParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setOrderId(orderid);
		params.setPrice(String.valueOf(f));
		if(PAYTYPE==1){
			params.setPayType("1");
		}else if(PAYTYPE==2){
			params.setPayType("2");
		}
		params.setSubject("巧手特特");
		params.setBody("巧手特特");
		
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.PAYCONFIG, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (getActivity() != null) {
							loading.setVisibility(View.GONE);
							if (obj.getStatus() == 200) {
								if(PAYTYPE==1){
									Intent intent = new Intent(getActivity(),AliPayAct.class);
									intent.putExtra("payInfo", obj.getResult().getAliPay());
									intent.putExtra("paytype", 1);
									startActivityForResult(intent, ResponseCode.CODE_PAY);
								}else if(PAYTYPE==2){
									// Stores the returned app id globally;
									// isWXAppInstalledAndSupported registers with this field, so
									// checks made before the first response use whatever id it
									// held then.
									Constants.APP_ID=obj.getResult().getWeiXinPay().getAppid();
									Intent intent = new Intent(getActivity(), PayActivity.class);
									intent.putExtra("appid", obj.getResult().getWeiXinPay().getAppid());
									intent.putExtra("noncestr", obj.getResult().getWeiXinPay().getNoncestr());
									intent.putExtra("packagestr", obj.getResult().getWeiXinPay().getPackagestr());
									intent.putExtra("partnerid", obj.getResult().getWeiXinPay().getPartnerid());
									intent.putExtra("prepayid", obj.getResult().getWeiXinPay().getPrepayid());
									intent.putExtra("timestamp", obj.getResult().getWeiXinPay().getTimestamp());
									intent.putExtra("sign", obj.getResult().getWeiXinPay().getSign());
									// Started through the host activity, not the fragment, so the
									// result goes to the activity's onActivityResult.
									getActivity().startActivityForResult(intent,ResponseCode.CODE_WEIXIN);
								}
							} else {
								if (getActivity() != null) {
									ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
								}
							}
						}
					}
					@Override
					public void onError(String error) {
						if (getActivity() != null) {
							loading.setVisibility(View.GONE);
							if (getActivity() != null) {
								ToastUtils.showToast(getActivity(), R.string.volleyerror);
							}
						}
					}
				});
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Creates a WeChat API handle, registers it with the current Constants.APP_ID and reports
	 * whether the client is installed and supports the API, with a toast when it is not.
	 */
	private boolean isWXAppInstalledAndSupported(Context context) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
		msgApi.registerApp(Constants.APP_ID);
		sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();
		if (!sIsWXAppInstalledAndSupported) {
			ToastUtils.showToast(context, "本地未安装微信客户端");
		}
		return sIsWXAppInstalledAndSupported;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK sets the activity result and calls clearActivity(0) before finishing. Code
		// 1000 only finishes the screen.
		if(requestCode==ResponseCode.CODE_PAY&&((resultCode == Activity.RESULT_OK) || (resultCode == 1000))){
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(Activity.RESULT_OK);
				APP.getInstance().clearActivity(0);
			}
			getActivity().finish();
		}else if(requestCode == ResponseCode.CODE_WEIXIN) {
			getActivity().finish();
		}else if(requestCode==ResponseCode.CODE_YUETETEBI){
			if(loading!=null){
				if(loading.getVisibility()==View.VISIBLE){
					loading.setVisibility(View.GONE);
				}
			}
			if(resultCode==Activity.RESULT_OK){//返回-1
				onActivityResult(ResponseCode.CODE_PAY, Activity.RESULT_OK, null);
			}else{
				onActivityResult(ResponseCode.CODE_PAY, 1000, null);
			}
		}else if(requestCode==ResponseCode.CODE_ZHIFUFANGSHI&&Activity.RESULT_OK==resultCode){
			if(data!=null){
				int type = data.getIntExtra("position", -1);
				setZhifufangshiSharePrefer(type);
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
