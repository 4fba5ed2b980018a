/*
 * Builds and submits an order for one activity (event) item, then sends the user to the chosen
 * payment flow. onCreate reads the activity id, sub id and quantity from the Intent. setAdapter
 * builds the list headers and footers and picks a shipping address. sendApi then loads the item,
 * and onHeJi fills in the totals. Tapping confirm runs a fixed chain: sendCheckMoney refreshes the
 * user and checks the balance, sendXiaDanApi places the order, and either sendPayConfig (Alipay or
 * WeChat) or the balance/coin screen takes payment. onActivityResult handles address changes, the
 * payment-method choice and the payment outcomes; isLoading and the loading view are shared across
 * these async steps to block double submission.
 */
package com.ui.huodong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.Constants;
import com.quatenix.R;
import com.pay.alipay.AliPayAct;
import com.pay.wx.PayActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ui.dizhiguanli.DingDanAddress;
import com.ui.jiesuan.DingDanGeRenXinXiView;
import com.ui.jiesuan.YueTetebiZhifuAct;
import com.ui.jiesuan.ZhiFuFangShiAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shezhi.DataCleanManager;
import com.utils.ResponseCode;
import com.utils.SharePreferUtil;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DActParams;
import volley.param.HuoDongXiaDanParams;
import volley.param.RemindMeParams;
import volley.param.ShouHuoListParams;
import volley.param.UserInfoParams;
import volley.param.ViewCouponListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGetAddress;
import volley.result.data.DInfo;
import volley.result.data.DShangPin;
import volley.result.data.DShopInfo;
import volley.result.data.User;

public class HuoDongDingDanAct extends BaseAct {

	/**
	 * Holds the result of the last isWXAppInstalledAndSupported check.
	 */
	private boolean sIsWXAppInstalledAndSupported;

	private LinearLayout heji_txt;
	/**
	 * The selected payment method, or -1 when none is chosen yet. It is static, so every instance
	 * of this screen shares it. onCreate reloads it from the "zhifufangshi" preference, and
	 * onActivityResult overwrites it when the user picks a method.
	 */
	private static int PAYTYPE = -1;
	private DGetAddress mCurrentDZ;
	private ArrayList<DShangPin> mData;
	private ListView mListView;
	private HuoDongAdapter adapter;

	/**
	 * Payment-type codes. sendXiaDanApi sends them to the server as strings, and they are stored
	 * in the "zhifufangshi" preference.
	 */
	public static final int ZHIFUBAOCLIENG = 1;
	public static final int WEIXIN = 2;
	public static final int ZHIFUBAOWAB = 3;
	public static final int YUE = 4;
	public static final int TETEBI = 5;
	private View loading;
	/**
	 * Goods subtotal plus postage, in currency units, as computed by onHeJi. sendCheckMoney
	 * compares the user's balance or coins against it.
	 */
	private float allPrice;
	private LinearLayout titleView;
	private DingDanGeRenXinXiView header;
	protected DInfo Info;
	private DShopInfo mShopData;
	private long allPostage;
	private String actId;
	private String subId;
	private int goodsNum;
	private TextView zhifuTitle;

	/**
	 * Filled only for balance or coin orders: the single new order id and the price the server
	 * returned for it.
	 */
	protected ArrayList<String> mOrderList;
	protected float mOrderPrice;

	/**
	 * Pairs pushActivity2 here with popActivity2 in onStop, so APP only tracks this screen while
	 * it is started.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		APP.getInstance().pushActivity2(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		APP.getInstance().popActivity2(this);
	}

	/**
	 * True from the moment confirm passes validation until a step fails or payment hands off.
	 * While it is set, sendCheckMoney ignores further taps.
	 */
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing or empty "nums" extra gives a quantity of 0. A non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		actId = getIntent().getStringExtra("actid");
		subId = getIntent().getStringExtra("subid");
		goodsNum = TextUtils.isEmpty(getIntent().getStringExtra("nums")) ? 0
				: (Integer.valueOf(getIntent().getStringExtra("nums")));
		setContentView(R.layout.act_huodongdingdan);
		loading = findViewById(R.id.view_loading);
		loading.setVisibility(View.VISIBLE);
		PAYTYPE = SharePreferUtil.getInt(HuoDongDingDanAct.this,
				"zhifufangshi", -1);
		mListView = (ListView) findViewById(R.id.dingdanlistview);
		mListView.setDivider(null);
		// Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px between rows.
		mListView.setDividerHeight((int) (16 * getResources()
				.getDisplayMetrics().density));
		// setAdapter must run before sendApi, because the response handler writes into titleView
		// and heji_txt, which setAdapter creates.
		setAdapter();
		sendApi();
		findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Loads the activity item for actId, subId and goodsNum. The request is signed by putting an
	 * MD5 of the params into the token field.
	 */
	private void sendApi() {
		DActParams params = new DActParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setActId(actId);
		params.setSubId(subId);
		params.setGoodsNum(String.valueOf(goodsNum));
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.ACTINFO,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (this != null) {
							if (obj.getStatus() == 200) {
								loading.setVisibility(View.GONE);
								// mData is created lazily here. Before the first successful
								// response the adapter was given null.
								if (mData == null) {
									mData = new ArrayList<DShangPin>();
								}
								Info = obj.getResult().getSubActGoodsDetail();
								if (Info != null && Info.getGoodsInfo() != null) {
									// Stamps the requested quantity onto the item, so onHeJi
									// multiplies the price by goodsNum rather than by any
									// server-side count.
									Info.getGoodsInfo().setSellGoodsNums(
											String.valueOf(goodsNum));
									// Only the single goods item of this sub-activity is added to
									// the list.
									mData.add(Info.getGoodsInfo());
									mShopData = Info.getShopInfo();
									TextView txt_title = (TextView) titleView
											.findViewById(R.id.txt_title);
									txt_title.setText(Info.getTitle());
									adapter.updateData(mData);
									onHeJi();
								}

							} else if (obj.getStatus() == 202) {
								loading.setVisibility(View.GONE);
								isLoading = false;
								showChooseDialog();
							} else {
								loading.setVisibility(View.GONE);
								isLoading = false;
								ToastUtils.showToast(HuoDongDingDanAct.this,
										obj.getResult().getMsg());
								// Status 203 shows the server message and then closes the screen.
								// Any other non-200 status only shows the message.
								if (obj.getStatus() == 203) {
									finish();
								}
							}
						}
					}

					@Override
					public void onError(String error) {
						if (this != null) {
							isLoading = false;
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(HuoDongDingDanAct.this,
									R.string.volleyerror);
						}
					}
				});
	}

	/**
	 * Builds the list in order: address header, activity title header, then a thin divider footer
	 * and the totals footer.
	 */
	private void setAdapter() {
		adapter = new HuoDongAdapter(this);
		header = new DingDanGeRenXinXiView(this);
		List<DGetAddress> temp = APP.getInstance().getShouHuoDiZhiList();
		// Address priority is: an entry flagged default wins, otherwise the entry flagged last
		// used, otherwise the first entry. If several entries carry the same flag, the last of
		// them wins.
		if (temp != null && temp.size() != 0) {
			DGetAddress Ddefault = null;
			DGetAddress Dlastused = null;
			for (DGetAddress list : temp) {
				if (TextUtils.equals(list.getIsDefault(), "1")) {
					Ddefault = list;
				}
				if (TextUtils.equals(list.getIsLastUsed(), "1")) {
					Dlastused = list;
				}
			}
			mCurrentDZ = temp.get(0);
			if (Dlastused != null) {
				mCurrentDZ = Dlastused;
			}
			if (Ddefault != null) {
				mCurrentDZ = Ddefault;
			}
			header.loadData(mCurrentDZ);
		} else {
			// With no cached addresses the header starts empty, and sendDiZhiApi fills it in later
			// if the server returns any.
			sendDiZhiApi();
			header.loadData(null);
		}
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(HuoDongDingDanAct.this,
						DingDanAddress.class);
				// Passes the current address id so the address screen can mark it. The result
				// arrives under CODE_SELECTDZ.
				if (mCurrentDZ != null) {
					i.putExtra("currentId", mCurrentDZ.getAddressId());
				}
				startActivityForResult(i, ResponseCode.CODE_SELECTDZ);
			}
		});
		mListView.addHeaderView(header);

		titleView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_huodongtitle, null);
		mListView.addHeaderView(titleView);

		View view = new View(this);
		// The divider is 0.5 dp tall. At a density of 3.0 that is 1.5, truncated to 1 px; at a
		// density of 1.0 it truncates to 0 px.
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, (int) (0.5f * getResources()
						.getDisplayMetrics().density)));
		view.setBackgroundColor(getResources().getColor(R.color.txt_c5c5c5));
		mListView.addFooterView(view);

		heji_txt = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.item_feiyong, null);
		mListView.addFooterView(heji_txt);

		zhifuTitle = (TextView) findViewById(R.id.txt_zhifufangshi);
		setZhifufangshi();
		findViewById(R.id.zhifufangshi).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(
								HuoDongDingDanAct.this, ZhiFuFangShiAct.class),
								ResponseCode.CODE_ZHIFUFANGSHI);
					}
				});
		mListView.setAdapter(adapter);
		adapter.updateData(mData);
		findViewById(R.id.queding).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCheckMoney();
			}
		});
	}

	@SuppressWarnings("deprecation")
	protected void sendCheckMoney() {
		if (this == null) {
			return;
		}
		// Drops repeat taps while an earlier submission is still in flight.
		if (isLoading) {
			return;
		}
		DGetAddress data = header.getData();
		if (data == null) {
			ToastUtils.showToast(this, "请选择收货地址");
			return;
		}
		if (PAYTYPE == -1) {
			ToastUtils.showToast(this, "请选择支付方式");
			return;
		}
		loading.setVisibility(View.VISIBLE);
		isLoading = true;

		UserInfoParams params = new UserInfoParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		// The user-info request asks for a head image size of 100, though only the balance fields
		// are used here.
		params.setHeadImgSize("100");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.USERINFO,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (this != null) {
							if (obj.getStatus() == 200) {
								User mUserData = obj.getResult().getUserInfo();
								User mUser = APP.getInstance().getmUser();
								if (mUserData != null && mUser != null) {
									// The refreshed user replaces the cached one before the
									// balance check, so later screens see the same figures.
									APP.getInstance().setmUser(mUserData);
									// Balance payment needs a non-empty money value at least equal
									// to allPrice. For example, a money value of "20" against an
									// allPrice of 31 shows the insufficient-balance dialog and
									// stops. A non-numeric value makes Float.valueOf throw.
									if (PAYTYPE == YUE
											&& (TextUtils.isEmpty(mUserData
													.getMoney()) || Float
													.valueOf(mUserData
															.getMoney()) < allPrice)) {
										// 余额不足
										isLoading = false;
										loading.setVisibility(View.GONE);
										showYuebuzu("余额不足");
									} else if (PAYTYPE == TETEBI
											&& (TextUtils.isEmpty(mUserData
													.gettTCoin()) || Float
													.valueOf(mUserData
															.gettTCoin()) < allPrice)) {
										isLoading = false;
										loading.setVisibility(View.GONE);
										// 特特币不足
										showYuebuzu("特特币不足");
									} else {
										// 提交订单
										sendXiaDanApi();
									}

								} else {
									isLoading = false;
								}
							} else {
								isLoading = false;
								loading.setVisibility(View.GONE);
								isLoading = false;
								ToastUtils.showToast(HuoDongDingDanAct.this,
										obj.getResult().getMsg());
							}
						}
					}

					@Override
					public void onError(String error) {
						if (this != null) {
							isLoading = false;
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(HuoDongDingDanAct.this,
									R.string.volleyerror);
						}
					}
				});
	}

	/**
	 * Persists the payment choice so the next visit to this screen starts with it.
	 */
	private void setZhifufangshiSharePrefer(int type) {
		SharePreferUtil.putInt(HuoDongDingDanAct.this,
				"zhifufangshi", type);
	}

	/**
	 * Reads the method back from preferences rather than from PAYTYPE, so the label shows what was
	 * last saved. Unknown or -1 values show the "choose a method" prompt.
	 */
	private void setZhifufangshi() {
		int type = SharePreferUtil.getInt(HuoDongDingDanAct.this,
				"zhifufangshi", -1);
		if (type == ZHIFUBAOCLIENG) {
			zhifuTitle.setText("支付宝支付");
		} else if (type == YUE) {
			zhifuTitle.setText("余额支付");
		} else if (type == TETEBI) {
			zhifuTitle.setText("特特币支付");
		} else if (type == WEIXIN) {
			zhifuTitle.setText("微信支付");
		} else {

			zhifuTitle.setText("请选择支付方式");
		}
	}

	/**
	 * Fetches the whole address list in one page (offset 0, size 10000) and stores it in the APP
	 * cache for the address screen and for onActivityResult.
	 */
	private void sendDiZhiApi() {
		ShouHuoListParams params = new ShouHuoListParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setStartNum("0");
		params.setSize("10000");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.HUOQUDIZHIXINXI,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (obj != null && obj.getStatus() == 200
								&& obj != null && obj.getResult() != null) {
							List<DGetAddress> datas = obj.getResult()
									.getAddressInfos();
							if (datas != null && datas.size() != 0) {
								APP.getInstance().setShouHuoDiZhiList(datas);
								DGetAddress Ddefault = null;
								DGetAddress Dlastused = null;
								for (DGetAddress list : datas) {
									if (TextUtils
											.equals(list.getIsDefault(), "1")) {
										Ddefault = list;
									}
									if (TextUtils
											.equals(list.getIsLastUsed(), "1")) {
										Dlastused = list;
									}
								}
								// Unlike setAdapter, the fallback here is the last entry rather
								// than the first. A default entry still beats a last-used one.
								mCurrentDZ = datas.get(datas.size() - 1);
								if (Dlastused != null) {
									mCurrentDZ = Dlastused;
								}
								if (Ddefault != null) {
									mCurrentDZ = Ddefault;
								}
								header.loadData(mCurrentDZ);
							}

						}
					}

					// Failures are ignored, so the header stays empty and checkout asks the user
					// to choose an address.
					@Override
					public void onError(String error) {

					}
				});
	}

	/**
	 * Recomputes the totals from mData. Each item adds price × quantity, plus its postage once,
	 * not multiplied by quantity. For example, a price of "12.5", a quantity of "2" and a postage
	 * of "6" give allPrice = 25 + 6 = 31 and show a postage of 6.
	 */
	private void onHeJi() {
		allPrice = 0;
		allPostage = 0;
		float postage = 0;
		for (DShangPin dwc : mData) {
			if (!TextUtils.isEmpty(dwc.getPrice())) {
				allPrice = allPrice
						+ Float.valueOf(dwc.getPrice())
						* Integer.valueOf(dwc.getSellGoodsNums());
			}
			if (!TextUtils.isEmpty(dwc.getPostage())) {
				allPrice = allPrice + Float.valueOf(dwc.getPostage());
				// allPostage is cast to long at each step, so any fractional postage is dropped
				// there. The displayed postage uses the float sum in postage.
				allPostage = (long) (allPostage + Float.valueOf(dwc.getPostage()));
				postage = postage + Float.valueOf(dwc.getPostage());
			}
		}
		TextView youfei = (TextView) heji_txt.findViewById(R.id.youfei);
		youfei.setText("邮费：¥" + Utils.formatGold(postage));

		final TextView txt_heji = (TextView) heji_txt.findViewById(R.id.heji);
		txt_heji.setText("合计：¥" + Utils.formatGold(allPrice));
	}

	/**
	 * Places the order. It runs only after sendCheckMoney has passed its checks with isLoading
	 * set. It clears isLoading itself on every early exit.
	 */
	protected void sendXiaDanApi() {

		if (this == null) {
			return;
		}
		// Info and mShopData come from a successful sendApi. Without them there is no item to
		// order, so the spinner is cleared and nothing is sent.
		if (Info == null || mShopData == null) {
			loading.setVisibility(View.GONE);
			isLoading = false;
			return;
		}
		if (PAYTYPE == WEIXIN) {
			// For WeChat, the app check runs before the order is created, so no order is placed
			// when the client is missing or unsupported.
			if (!isWXAppInstalledAndSupported(this)) {
				loading.setVisibility(View.GONE);
				isLoading = false;
				return;
			}
		}
		HuoDongXiaDanParams params = new HuoDongXiaDanParams();
		DGetAddress data = header.getData();
		// Appending "" turns a null address field into the text "null" rather than passing null.
		params.setProvinceName(data.getProvince() + "");
		params.setCityName(data.getCity() + "");
		params.setCountyName(data.getCounty() + "");
		params.setMobile(data.getMobile() + "");
		params.setConsignee(data.getContact() + "");
		params.setUserAddress(data.getStreet() + "");
		params.setUserId(APP.getInstance().getmUser().getUserId() + "");
		params.setPayType(PAYTYPE + "");
		params.setPlatform("1");
		StringBuffer shopids = new StringBuffer();
		shopids.append(mShopData.getShopId());
		params.setShopId(shopids.toString());

		StringBuffer goodsids = new StringBuffer();
		for (DShangPin d : mData) {
			StringBuffer sbids = new StringBuffer();
			sbids.append(d.getGoodsId()).append(",");
			goodsids.append(sbids.substring(0, sbids.length() - 1));
		}
		params.setGoodsId(goodsids.toString());

		StringBuffer nums = new StringBuffer();
		for (DShangPin pin : mData) {
			StringBuffer numids = new StringBuffer();
			numids.append(goodsNum).append(",");
			nums.append(numids.substring(0, numids.length() - 1));
		}
		params.setGoodsCount(nums.toString());
		// The postage type is taken from the first item only, so mData must be non-empty here.
		params.setPostageType(mData.get(0).getPostageType());
		params.setActId(actId);
		params.setSubId(subId);
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.HUODONGXIADAN,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (this != null) {
							if (obj.getStatus() == 200) {

								// For Alipay and WeChat, a second request (sendPayConfig) fetches
								// the signed payment data for the new order id and price.
								if (PAYTYPE == ZHIFUBAOCLIENG
										|| PAYTYPE == WEIXIN) {
									sendPayConfig(obj.getResult().getOrderId(),
											obj.getResult().getPrice());
								} else if (PAYTYPE == YUE) {
									String orderId = obj.getResult().getOrderId();
									mOrderList = new ArrayList<String>();
									mOrderList.add(orderId);
									mOrderPrice = obj.getResult().getPrice();
									// Balance (0) and coins (1) both open the same payment screen
									// with the formatted price and the order id list. This path
									// does not clear isLoading or the loading view; the
									// CODE_YUETETEBI branch of onActivityResult clears both.
									YueTetebiZhifuAct.startYueTetebiAct(HuoDongDingDanAct.this,
											0, Utils
													.formatGold(obj.getResult()
															.getPrice()),
											mOrderList, PAYTYPE);
								} else if (PAYTYPE == TETEBI) {
									String orderId = obj.getResult().getOrderId();
									mOrderList = new ArrayList<String>();
									mOrderList.add(orderId);
									mOrderPrice = obj.getResult().getPrice();
									YueTetebiZhifuAct
											.startYueTetebiAct(HuoDongDingDanAct.this,
													1,
													Utils.formatGold(obj
															.getResult()
															.getPrice()),
													mOrderList, PAYTYPE);
								}
							} else if (obj.getStatus() == 202) {
								isLoading = false;
								showChooseDialog();
							} else {
								isLoading = false;
								loading.setVisibility(View.GONE);

								if (this != null) {
									ToastUtils.showToast(HuoDongDingDanAct.this,
											obj.getResult().getMsg());
								}
							}
						}
					}

					@Override
					public void onError(String error) {
						if (this != null) {
							isLoading = false;
							loading.setVisibility(View.GONE);
							if (this != null) {
								ToastUtils.showToast(HuoDongDingDanAct.this,
										R.string.volleyerror);
							}
						}
					}
				});
	}

	/**
	 * Shows the sold-out dialog. One button asks the server for a reminder about this activity;
	 * the other opens the item's detail page. Both dismiss the dialog, and the dismiss listener
	 * finishes this screen either way.
	 */
	protected void showChooseDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(this);
		dialog.showDialog(this, "试吃提醒", "原价购买", "",
				"不好意思，已经被抢光了，记得下个活动早点来呦！",
				new SheZhiDialog.OnIClickListener() {
					@Override
					public void quxiao() {
						sendTiXingApi(Info.getActId(), Info.getActSubId());
						dialog.dismiss();
					}

					@Override
					public void queding() {
						Intent i = new Intent(HuoDongDingDanAct.this,
								ShangPinXiangQingAct.class);
						i.putExtra("goodsid", Info.getGoodsInfo().getGoodsId());
						startActivity(i);
						dialog.dismiss();
					}
				});
		dialog.setLRColor(getResources().getColor(R.color.txt_oringae),
				getResources().getColor(android.R.color.holo_red_dark));
		dialog.setDismissListener(new SheZhiDialog.IDismissListener() {
			@Override
			public void onDismiss() {
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * Registers a reminder for the given activity and sub id. With no logged-in user it returns
	 * without sending anything.
	 */
	protected void sendTiXingApi(String actId2, String subId2) {
		if (APP.getInstance().getmUser() == null) {
			return;
		}
		RemindMeParams params = new RemindMeParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setActId(actId2);
		params.setSubId(subId2);
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.REMINDME,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						// On 200 the success text comes from getSucMsg; on any other status it
						// comes from getMsg.
						if (obj.getStatus() == 200) {
							ToastUtils.showToast(HuoDongDingDanAct.this, obj
									.getResult().getSucMsg());
						} else {
							ToastUtils.showToast(HuoDongDingDanAct.this, obj
									.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						ToastUtils.showToast(HuoDongDingDanAct.this,
								R.string.volleyerror);
					}
				});
	}

	/**
	 * Logs out locally: clears the cached user, then on a background thread clears the cache and
	 * the address list, and finishes this screen. clearActivity(4) runs after finish.
	 */
	protected void exit() {
		APP.getInstance().setmUser(null);
		// 清除缓存
		new Thread(new Runnable() {
			@Override
			public void run() {
				DataCleanManager.clearAllCache(HuoDongDingDanAct.this);
				APP.getInstance().setShouHuoDiZhiList(null);
			}
		}).start();
		finish();
		APP.getInstance().clearActivity(4);
	}

	/**
	 * Requests the payment parameters for an order that was just created. Pay type "1" is sent for
	 * the Alipay client and "2" for WeChat, matching the constants above. isLoading and the
	 * loading view are cleared as soon as any response arrives.
	 */
	private void sendPayConfig(String orderId2, float price2) {
		if (this == null) {
			isLoading = false;
			loading.setVisibility(View.GONE);
			return;
		}
		ViewCouponListParams params = new ViewCouponListParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setOrderId(orderId2);
		params.setPrice(String.valueOf(price2));
		if (PAYTYPE == ZHIFUBAOCLIENG) {
			params.setPayType("1");
		} else if (PAYTYPE == WEIXIN) {
			params.setPayType("2");
		}
		params.setSubject("巧手特特");
		params.setBody("巧手特特");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.PAYCONFIG,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (this != null) {
							isLoading = false;
							loading.setVisibility(View.GONE);
							if (obj.getStatus() == 200) {
								if (PAYTYPE == ZHIFUBAOCLIENG) {
									Intent i = new Intent(
											HuoDongDingDanAct.this,
											AliPayAct.class);
									// The Alipay payment string goes to AliPayAct, which reports
									// back under CODE_PAY.
									i.putExtra("payInfo", obj.getResult()
											.getAliPay());
									i.putExtra("paytype", 1);
									startActivityForResult(i,
											ResponseCode.CODE_PAY);
								} else if (PAYTYPE == WEIXIN) {
									// Stores the app id from the server in the shared
									// Constants.APP_ID before launching.
									// isWXAppInstalledAndSupported registers with whatever value
									// is held there.
									Constants.APP_ID = obj.getResult()
											.getWeiXinPay().getAppid();
									Intent i = new Intent(
											HuoDongDingDanAct.this,
											PayActivity.class);
									i.putExtra("appid", obj.getResult()
											.getWeiXinPay().getAppid());
									i.putExtra("noncestr", obj.getResult()
											.getWeiXinPay().getNoncestr());
									i.putExtra("packagestr", obj.getResult()
											.getWeiXinPay().getPackagestr());
									i.putExtra("partnerid", obj.getResult()
											.getWeiXinPay().getPartnerid());
									i.putExtra("prepayid", obj.getResult()
											.getWeiXinPay().getPrepayid());
									i.putExtra("timestamp", obj.getResult()
											.getWeiXinPay().getTimestamp());
									i.putExtra("sign", obj.getResult()
											.getWeiXinPay().getSign());
									startActivityForResult(i,
											ResponseCode.CODE_WEIXIN);
								}
							} else {
								if (this != null) {
									ToastUtils.showToast(HuoDongDingDanAct.this,
											obj.getResult().getMsg());
								}
							}
						}
					}

					@Override
					public void onError(String error) {
						if (this != null) {
							isLoading = false;
							loading.setVisibility(View.GONE);
							if (this != null) {
								ToastUtils.showToast(HuoDongDingDanAct.this,
										R.string.volleyerror);
							}
						}
					}
				});
	}

	/**
	 * Creates a WeChat API handle, registers Constants.APP_ID and requires both an installed
	 * client and API support. It shows a toast when either check fails.
	 */
	private boolean isWXAppInstalledAndSupported(Context context) {
		IWXAPI mWXapi = WXAPIFactory.createWXAPI(HuoDongDingDanAct.this, null);
		mWXapi.registerApp(Constants.APP_ID);
		sIsWXAppInstalledAndSupported = mWXapi.isWXAppInstalled()
				&& mWXapi.isWXAppSupportAPI();
		if (!sIsWXAppInstalledAndSupported) {
			ToastUtils.showToast(context, "本地未安装微信客户端");
		}
		return sIsWXAppInstalledAndSupported;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Routes each returning screen by request code. Address picks update the header; the
	 * payment-method pick updates PAYTYPE; payment results finish this screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ResponseCode.CODE_SELECTDZ) {
			if (resultCode == RESULT_OK) {
				// The address screen must return the chosen DGetAddress as a Serializable extra
				// under "dz". data must be non-null when the result is RESULT_OK.
				DGetAddress dz = (DGetAddress) data.getExtras().getSerializable(
						"dz");
				if (header != null) {
					mCurrentDZ = dz;
					header.loadData(mCurrentDZ);
				}
			} else if (resultCode == RESULT_CANCELED) {
				// On cancel with no address chosen yet, applies the same default, then last-used,
				// then first priority to the cached list, which the address screen may have
				// filled.
				if (mCurrentDZ == null
						&& APP.getInstance().getShouHuoDiZhiList() != null
						&& APP.getInstance().getShouHuoDiZhiList().size() != 0) {
					List<DGetAddress> temp = APP.getInstance()
							.getShouHuoDiZhiList();
					DGetAddress Ddefault = null;
					DGetAddress Dlastused = null;
					for (DGetAddress list : temp) {
						if (TextUtils.equals(list.getIsDefault(), "1")) {
							Ddefault = list;
						}
						if (TextUtils.equals(list.getIsLastUsed(), "1")) {
							Dlastused = list;
						}
					}
					mCurrentDZ = temp.get(0);
					if (Dlastused != null) {
						mCurrentDZ = Dlastused;
					}
					if (Ddefault != null) {
						mCurrentDZ = Ddefault;
					}
					header.loadData(mCurrentDZ);
				} else {
					// Reaching this branch with a non-empty list means mCurrentDZ is non-null,
					// because the branch above catches the null case. That is why getAddressId can
					// be called on it below.
					List<DGetAddress> temp = APP.getInstance()
							.getShouHuoDiZhiList();
					if (temp != null && temp.size() != 0) {
						boolean isDelete = true;
						for (DGetAddress da : temp) {
							if (TextUtils.equals(da.getAddressId(),
									mCurrentDZ.getAddressId())) {
								isDelete = false;
							}
						}
						// The current address id is no longer in the cached list, so it was
						// removed on the address screen. A new address is picked by the usual
						// priority.
						if (isDelete) {
							if (temp.size() != 0) {
								DGetAddress Ddefault = null;
								DGetAddress Dlastused = null;
								for (DGetAddress list : temp) {
									if (TextUtils
											.equals(list.getIsDefault(), "1")) {
										Ddefault = list;
									}
									if (TextUtils
											.equals(list.getIsLastUsed(), "1")) {
										Dlastused = list;
									}
								}
								mCurrentDZ = temp.get(0);
								if (Dlastused != null) {
									mCurrentDZ = Dlastused;
								}
								if (Ddefault != null) {
									mCurrentDZ = Ddefault;
								}
								header.loadData(mCurrentDZ);
							} else {
								mCurrentDZ = null;
								header.loadData(mCurrentDZ);
							}
						} else {
							if (temp.size() != 0) {
								// The id still exists, so the list's own copy is taken to pick up
								// any edits made on the address screen.
								for (DGetAddress da : temp) {
									if (TextUtils.equals(da.getAddressId(),
											mCurrentDZ.getAddressId())) {
										mCurrentDZ = da;
									}
								}
								header.loadData(mCurrentDZ);
							} else {
								mCurrentDZ = null;
								header.loadData(mCurrentDZ);
							}
						}
					} else {
						mCurrentDZ = null;
						header.loadData(mCurrentDZ);
					}
				}
			}
		} else if (requestCode == ResponseCode.CODE_YUETETEBI) {
			isLoading = false;
			if (loading != null && loading.getVisibility() == View.VISIBLE) {
				loading.setVisibility(View.GONE);
			}
			// RESULT_OK and 1000 both pass the result back to the caller and close this screen.
			// Any other result only clears the loading state, so the user can try again.
			if (resultCode == RESULT_OK) {
				setResult(resultCode);
				APP.getInstance().clearActivity(
						resultCode == RESULT_OK ? 0 : 4);
				finish();
			} else if (resultCode == 1000) {
				setResult(resultCode);
				APP.getInstance().clearActivity(
						resultCode == RESULT_OK ? 0 : 4);
				finish();
			}
		} else if (requestCode == ResponseCode.CODE_ZHIFUFANGSHI
				&& resultCode == RESULT_OK) {
			if (data != null) {
				// The position maps 0 to balance, 1 to coins, 2 to the Alipay client and 3 to
				// WeChat; any other non-negative value falls back to the Alipay client. For
				// example, position 1 sets PAYTYPE to TETEBI (5), saves it and relabels the row.
				int type = data.getIntExtra("position", -1);
				if (type != -1) {
					switch (type) {
					case 0:
						PAYTYPE = YUE;
						break;
					case 1:
						PAYTYPE = TETEBI;
						break;
					case 2:
						PAYTYPE = ZHIFUBAOCLIENG;
						break;
					case 3:
						PAYTYPE = WEIXIN;
						break;
					default:
						PAYTYPE = ZHIFUBAOCLIENG;
						break;
					}
					setZhifufangshiSharePrefer(PAYTYPE);
					setZhifufangshi();
				}
			}
		} else if (requestCode == ResponseCode.CODE_PAY
				&& (resultCode == RESULT_OK || resultCode == 1000)) {
			setResult(resultCode);
			APP.getInstance().clearActivity(
					resultCode == RESULT_OK ? 0 : 4);
			finish();
		} else if (requestCode == ResponseCode.CODE_WEIXIN) {
			setResult(resultCode);
			APP.getInstance().clearActivity(RESULT_OK);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows a single-button notice with the given text. Both callbacks only dismiss the dialog, so
	 * the user stays on the order page.
	 */
	private void showYuebuzu(String content) {
		final SheZhiDialog dialog = new SheZhiDialog(this);
		dialog.showDialog(this, "", "确定", "支付提示", content,
				new SheZhiDialog.OnIClickListener() {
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

}
