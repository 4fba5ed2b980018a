/*
 * Builds an order-confirmation screen from cart goods, taken from the hosting DingDanAct's
 * dataList or else the "goods" argument, and grouped by shop into DGouWuChe entries shown by
 * DingDanAdapter. The list has an address header and two footers, one for the payment method and
 * one for coupons. onHeJi first totals the order locally. sendChangeApi then overwrites each
 * shop's price with server figures, and it runs again whenever the address or the coupon changes.
 * The confirm button chains sendCheckMoney (refresh user info, check balance), sendXiaDanApi
 * (place the order), and then sendPayConfig or YueTetebiZhifuAct; their results return through
 * onActivityResult. These steps share PAYTYPE, mCurrentDZ, desc, heji_nums, the isLoading guard
 * and the loading overlay.
 */
package com.ui.jiesuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.Constants;
import com.quatenix.R;
import com.pay.alipay.AliPayAct;
import com.pay.wx.PayActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ui.dizhiguanli.DingDanAddress;
import com.ui.shangjia.YouHuiQuanAct;
import com.umeng.socialize.utils.Log;
import com.utils.ResponseCode;
import com.utils.SharePreferUtil;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DingDanChangeParams;
import volley.param.ShouHuoListParams;
import volley.param.UserCouponListParams;
import volley.param.UserInfoParams;
import volley.param.ViewCouponListParams;
import volley.param.XiaDanParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGetAddress;
import volley.result.data.DGouWuChe;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DJinejisuan;
import volley.result.data.DYouHuiQuanList;
import volley.result.data.User;

/**
 * Fragment holding the checkout state; the address, payment type and coupon it tracks feed both
 * the amount-calculation request and the order request.
 */
public class WanShanDingDanFrag extends Fragment {
	/**
	 * Payment type codes; PAYTYPE holds one of them, it is persisted under "zhifufangshi", and it
	 * is sent as text in the order's payType field.
	 */
	public static final int ZHIFUBAOCLIENG = 1;// 支付宝客户端接口
	public static final int WEIXIN = 2;// 微信接口
	public static final int ZHIFUBAOWAB = 3;// 支付宝接口
	public static final int YUE = 4;// 余额支付
	public static final int TETEBI = 5;// 特特币支付

	/**
	 * Static, so the value is shared by every instance of this fragment; -1 means no method
	 * chosen, and sendCheckMoney refuses to proceed while it stays -1.
	 */
	private static int PAYTYPE = -1;

	private View loading;

	private ListView mListView;
	private View rootView;
	private ArrayList<DGouWuChe> mData;
	private ArrayList<DGouWuCheShangPin> spList;
	private ArrayList<String> shopList;
	private DingDanGeRenXinXiView header;
	private TextView heji_txt;
	private TextView zhifuTitle;
	/**
	 * Last total computed by onHeJi; sendCheckMoney compares it against the refreshed balance or
	 * coin amount.
	 */
	private float heji_nums;
	/**
	 * Guards against double submission: set in sendCheckMoney and cleared on each failure path, on
	 * any pay-config response, and on the CODE_YUETETEBI result.
	 */
	private boolean isLoading;
	private DingDanAdapter adapter;
	/**
	 * Address the order is sent to; its city is passed to the amount calculation.
	 */
	private DGetAddress mCurrentDZ;
	/**
	 * Coupons returned by sendCouponList; whether it is empty decides the visibility of yhq_flag.
	 */
	private List<DYouHuiQuanList> datas;
	private TextView yhq_flag;
	private View YHQfooter;
	/**
	 * Coupon chosen in YouHuiQuanAct; when non-null its ids go into both the calculation and the
	 * order request, and it is reset to null when the calculation fails.
	 */
	private DYouHuiQuanList desc;
	/**
	 * Order ids and price from the last balance or coin order, kept after YueTetebiZhifuAct is
	 * launched.
	 */
	protected ArrayList<String> mOrderList;
	protected float mOrderPrice;

	// 微信支付
	private boolean sIsWXAppInstalledAndSupported;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout params come from the container the
		// fragment is placed in.
		rootView = inflater.inflate(R.layout.frag_wanshandingdan, null);
		loading = rootView.findViewById(R.id.view_loading);
		// Restores the payment type saved by setZhifufangshiSharePrefer, so a previous choice is
		// preselected.
		PAYTYPE = SharePreferUtil.getInt(getActivity(),
				"zhifufangshi", -1);
		heji_txt = (TextView) rootView.findViewById(R.id.heji);
		mListView = (ListView) rootView.findViewById(R.id.dingdanlistview);
		mListView.setDivider(null);
		// With the default divider removed, this height leaves a blank 16dp-equivalent gap between
		// shop groups.
		mListView.setDividerHeight((int) (16 * getResources()
				.getDisplayMetrics().density));
		// Must run after mListView and heji_txt are looked up, because it adds headers and footers
		// and calls onHeJi.
		setAdapter();
		rootView.findViewById(R.id.top_right).setVisibility(View.GONE);
		return rootView;
	}

	/**
	 * Builds the list model, adds the header and footer views, wires the click handlers and fires
	 * the initial coupon and amount requests.
	 */
	private void setAdapter() {
		adapter = new DingDanAdapter(getActivity());
		if (mData == null) {
			mData = new ArrayList<DGouWuChe>();
		}
		// Goods come from the host DingDanAct when that is the host, otherwise from the fragment's
		// "goods" parcelable arguments.
		if( getActivity() instanceof DingDanAct){
			spList = ((DingDanAct) getActivity()).dataList;
		}else{
			spList = getArguments().getParcelableArrayList("goods");
		}
		// 按店铺分组商品
		 shopList = new ArrayList<String>();
		 if(spList!=null&&spList.size()!=0){
		 for (DGouWuCheShangPin data : spList) {
		 if (!shopList.contains(data.getShopId())) {
		 shopList.add(data.getShopId());
		 }
		 }
		 // One DGouWuChe per shop id holds its goods; name, image and HX ids are copied from the
		 // last matching goods. For A, B, A, shop A gets two goods and shop B gets one.
		 for (String shopid : shopList) {
			DGouWuChe d = new DGouWuChe();
			List<DGouWuCheShangPin> temp = new ArrayList<DGouWuCheShangPin>();
			for (DGouWuCheShangPin sp : spList) {
				if (TextUtils.equals(sp.getShopId(), shopid)) {
					temp.add(sp);
					d.setShopName(sp.getShopName());
					d.setShopImg(sp.getShopImg());
					d.setShopHXIds(sp.getShopHXIds());
				}
			}
			d.setShopId(shopid);
			d.setGoodsInfos(temp);
			mData.add(d);
		}
		 }

		// A zero-height view placed above the address header.
		View line = new View(getActivity());
		line.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mListView.addHeaderView(line);
		header = new DingDanGeRenXinXiView(getActivity());
		List<DGetAddress> temp = APP.getInstance()
				.getShouHuoDiZhiList();
		// Picks the address by priority: a default address first, then the last-used one, then the
		// first in the list. If several are flagged, the last flagged entry in the list wins.
		if (temp != null && temp.size() != 0) {
			DGetAddress Ddefault = null, Dlastused = null;
			for (DGetAddress list : temp) {
				if (list.getIsDefault().equals("1")) {
					Ddefault = list;
				}
				if (list.getIsLastUsed().equals("1")) {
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
			// With no cached addresses the header starts empty, and sendDiZhiApi fills it when its
			// response arrives.
			sendDiZhiApi();
			header.loadData(null);
		}
		header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), DingDanAddress.class);
				// Started through the activity, so Android delivers the result to the hosting
				// activity rather than directly to this fragment.
				getActivity().startActivityForResult(intent,
						ResponseCode.CODE_SELECTDZ);
			}
		});
		mListView.addHeaderView(header);

		zhifuTitle = createZhifufangshiTextView();

		setZhifufangshi();
		zhifuTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Started through the fragment, so the CODE_ZHIFUFANGSHI result arrives in this
				// fragment's onActivityResult.
				startActivityForResult(new Intent(getActivity(),
						ZhiFuFangShiAct.class),ResponseCode.CODE_ZHIFUFANGSHI);
			}
		});

		mListView.addFooterView(zhifuTitle);

		// 优惠券处理
		YHQfooter = LayoutInflater.from(getActivity()).inflate(
				R.layout.view_dingdanyouhuiquan, null);
	    yhq_flag = (TextView) YHQfooter.findViewById(R.id.youhuiquan);

		mListView.addFooterView(YHQfooter);
		YHQfooter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The coupon picker opens only while yhq_flag is visible; sendCouponList sets that
				// flag from whether any coupons came back.
				if(yhq_flag.getVisibility()==View.VISIBLE){
					Intent intent = new Intent(getActivity(),YouHuiQuanAct.class);
					intent.putExtra("wodeyhq", "1");
					startActivityForResult(intent, ResponseCode.CODE_COUPON);
					}else{
						ToastUtils.showToast(getActivity(), "没有可用优惠券");
					}
			}
		});

		View line1 = new View(getActivity());
		line1.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mListView.addFooterView(line1);

		// The adapter is set after all headers and footers are added, which older Android versions
		// require for addHeaderView.
		mListView.setAdapter(adapter);
		adapter.updateData(mData);
		// Shows a local estimate of the total until the calculation response replaces the shop
		// prices.
		onHeJi();
		rootView.findViewById(R.id.queding).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sendCheckMoney();
					}
				});
		// Loads the coupon list and sends the first amount calculation, using the city of the
		// chosen address when there is one.
		sendCouponList("2");
		sendChangeApi(mCurrentDZ == null ? null : mCurrentDZ.getCity(), null,
				null);
	}

	/**
	 * Builds the payment-method row: white background, text sized in pixels as 16 times the
	 * density, right arrow icon and 16dp-equivalent padding.
	 */
	private TextView createZhifufangshiTextView() {
		TextView textview = new TextView(getActivity());
		textview.setBackgroundColor(getResources()
				.getColor(android.R.color.white));
		textview.setText("请选择支付方式");
		textview
				.setTextColor(getResources().getColor(R.color.txt_wode));
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				16 * getResources().getDisplayMetrics().density);

		textview.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				R.drawable.btn_arrow_right, 0);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textview.setPadding(padding, padding, padding, padding);
		return textview;
	}

	/**
	 * Asks the server to price each shop for the current goods, city and coupon. The coupon ids
	 * sent are read from desc, not from the couponid and coupontype arguments.
	 */
	private void sendChangeApi(String city, String couponid, String coupontype) {
		// Returns early with no shops; the joins below trim a trailing separator and assume at
		// least one entry.
		if (shopList.isEmpty()) {
			return;
		}
		loading.setVisibility(View.VISIBLE);
		DingDanChangeParams params = new DingDanChangeParams();
		if(APP.getInstance()
				.getmUser()!=null){
			params.setUserId(APP.getInstance()
					.getmUser().getUserId());
		}
		StringBuffer shopids = new StringBuffer();
		for (String shopid : shopList) {
			shopids.append(shopid).append(",");
		}
		// Shop ids joined by commas with the trailing comma removed, e.g. [A, B] gives "A,B".
		params.setShopId(shopids.substring(0, shopids.length() - 1));
		// Goods ids are comma-joined within a shop, and shops are separated by "aanndd" (six
		// characters, hence length - 6). Shop A with goods 1 and 2 plus shop B with goods 3 gives
		// "1,2aanndd3".
		StringBuffer goodsids = new StringBuffer();
		for (DGouWuChe d : mData) {
			StringBuffer sbids = new StringBuffer();
			for (DGouWuCheShangPin sp : d.getGoodsInfos()) {
				sbids.append(sp.getGoodsId()).append(",");
			}
			goodsids.append(sbids.substring(0, sbids.length() - 1)).append(
					"aanndd");
		}
		params.setGoodsId(goodsids.substring(0, goodsids.length() - 6));
		// Counts use the same layout and shop order as the goods ids, so each count lines up with
		// its goods id.
		StringBuffer nums = new StringBuffer();
		for (DGouWuChe d : mData) {
			StringBuffer numids = new StringBuffer();
			for (DGouWuCheShangPin sp : d.getGoodsInfos()) {
				numids.append(sp.getShopCartNum()).append(",");
			}
			nums.append(numids.substring(0, numids.length() - 1)).append(
					"aanndd");
		}
		params.setGoodsCount(nums.substring(0, nums.length() - 6));
		if (desc != null) {
			params.setUserCouponId(String.valueOf(desc.getUserCouponId()));
			params.setCouponType(String.valueOf(desc.getCouponType()));
		}
		StringBuffer sb = new StringBuffer();
		for (DGouWuChe d : mData) {
			sb.append(TextUtils.isEmpty(d.getLiuyanStr()) ? "placeholder**"
					: d.getLiuyanStr()).append("aanndd");
		}
		if (!TextUtils.isEmpty(city)) {
			params.setCityName(city);
		}
		// The token is computed from the params object, so it has to be set after every other
		// field.
		params.setToken(HttpUrls.getMD5(params, true));

		VolleyManager.getInstance().post(getActivity(), ApiUrl.DINGDANJINEJISUAN,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						loading.setVisibility(View.GONE);
						if (obj.getStatus() == 200) {
							List<DJinejisuan> datas = obj.getResult()
									.getSumInfo();
							if (datas != null && datas.size() != 0) {
								// Matches each returned sum to its shop by shop id and stores
								// price, original price and postage; onHeJi then takes the
								// server-price path for those shops.
								for (DGouWuChe data : mData) {
									for (DJinejisuan dat : datas)
										if (TextUtils.equals(data.getShopId(),
												dat.getShopId())) {
											data.setPrice(dat.getPrice());
											data.setOriginPrice(dat
													.getOriginPrice());
											data.setMailPrice(dat.getMailPrice());
										}
								}
								adapter.updateData(mData);
								onHeJi();
								// Shows the discount of the applied coupon in the coupon footer.
								if (desc != null) {
									((TextView) YHQfooter
											.findViewById(R.id.shiyongqingkuang))
											.setText("已抵用" + desc.getDiscount()
													+ "元");
								}
							}
						} else {
							// A rejected calculation drops the coupon, so the next calculation and
							// the order are sent without it.
							desc = null;
							ToastUtils.showToast(getActivity(), obj.getResult()
									.getMsg());
						}
					}

					@Override
					public void onError(String error) {
						loading.setVisibility(View.GONE);
						desc = null;
						ToastUtils.showToast(getActivity(), error);
					}
				});
	}

	/**
	 * Checks run in order: host still attached and no request in flight, then an address, then a
	 * payment type. After that the user info is refreshed so the balance check uses current
	 * amounts.
	 */
	protected void sendCheckMoney() {
		if (getActivity() == null || isLoading) {
			return;
		}
		DGetAddress data = header.getData();
		if(data==null){
			ToastUtils.showToast(getActivity(),"请选择收货地址");
			return;
		}
		if(PAYTYPE==-1){
			ToastUtils.showToast(getActivity(), "请选择支付方式");
			return;
		}
		isLoading = true;
		loading.setVisibility(View.VISIBLE);

		UserInfoParams params = new UserInfoParams();
		params.setUserId(APP.getInstance()
				.getmUser().getUserId());
		params.setHeadImgSize("100");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(),
				ApiUrl.USERINFO, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult result) {
						if( getActivity()==null){
							return;
						}
						if (result.getStatus() == 200) {
							User mUserData = result.getResult().getUserInfo();
							User mUser = APP.getInstance()
									.getmUser();
							if (mUserData != null && mUser != null) {
								APP.getInstance()
										.setmUser(mUserData);
								// Balance payment needs money at least heji_nums; with money
								// "50.00" and a total of 68.5, 50 < 68.5, so the shortfall dialog
								// is shown instead of ordering. Coin payment applies the same rule
								// to tTCoin.
								if (PAYTYPE == WanShanDingDanFrag.YUE
										&& (TextUtils.isEmpty(mUserData
												.getMoney()) || Float
												.valueOf(mUserData.getMoney()) < heji_nums)) {
									isLoading = false;
									loading.setVisibility(View.GONE);
									Log.e("error","余额不足");
									showYuebuzu("余额不足");
								} else if (PAYTYPE == WanShanDingDanFrag.TETEBI
										&& (TextUtils.isEmpty(mUserData
												.gettTCoin()) || Float
												.valueOf(mUserData.gettTCoin()) < heji_nums)) {
									isLoading = false;
									loading.setVisibility(View.GONE);
									showYuebuzu("特特币不足");
								}  else {
									// isLoading and the overlay stay set, because sendXiaDanApi
									// continues the same submission.
									sendXiaDanApi();
								}
							}
						} else {
							isLoading = false;
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(getActivity(), result
									.getResult().getMsg());
						}

					}

					@Override
					public void onError(String error) {
						if( getActivity()==null){
							return;
						}
						isLoading = false;
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}
				});
	}

	/**
	 * Persists the choice so that onCreateView and setZhifufangshi read it back later.
	 */
	private void setZhifufangshiSharePrefer(int type){
		SharePreferUtil.putInt(getActivity(), "zhifufangshi", type);
	}
	
	/**
	 * The label comes from the saved preference, not from PAYTYPE; WEIXIN, ZHIFUBAOWAB and -1 all
	 * show the prompt text.
	 */
	private void setZhifufangshi() {
		int type = SharePreferUtil.getInt(getActivity(), "zhifufangshi", -1);
		if (type == WanShanDingDanFrag.ZHIFUBAOCLIENG) {
			zhifuTitle.setText("支付宝支付");
		} else if (type == WanShanDingDanFrag.YUE) {
			zhifuTitle.setText("余额支付");
		} else if (type == WanShanDingDanFrag.TETEBI) {
			zhifuTitle.setText("特特币支付");
		}  else {
			zhifuTitle.setText("请选择支付方式");
		}
	}

	/**
	 * Requests the first 20 coupon records (start 0, size 20) for the given status.
	 */
	private void sendCouponList(String status) {
		UserCouponListParams params = new UserCouponListParams();
		params.setUserId(APP.getInstance()
				.getmUser().getUserId());
		params.setStatus(status);
		params.setStartNum("0");
		params.setSize("20");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.COUPONLIST,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						// A 200 response replaces datas with a fresh list, so results from an
						// earlier call are not appended twice.
						if (obj.getStatus() == 200) {
							if (datas != null) {
								datas = new ArrayList<DYouHuiQuanList>();
							} else {
								datas = new ArrayList<DYouHuiQuanList>();
							}
						}
						if (obj == null || obj.getResult() == null
								|| obj.getResult().getUserCouponInfos() == null) {
							yhq_flag.setVisibility(View.GONE);
							return;
						}
						datas.addAll(obj.getResult().getUserCouponInfos());
						if (datas.size() == 0) {
							yhq_flag.setVisibility(View.GONE);
						} else {
							yhq_flag.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError(String error) {
					}
				});
	}

	/**
	 * Fetches up to 10000 saved addresses and caches them in APP so later screens and the cancel
	 * path in onActivityResult can read them.
	 */
	private void sendDiZhiApi() {
		ShouHuoListParams params = new ShouHuoListParams();
		params.setUserId(APP.getInstance()
				.getmUser().getUserId());
		params.setStartNum("0");
		params.setSize("10000");
		params.setToken(HttpUrls.getMD5(params, true));

		VolleyManager.getInstance().post(getActivity(),
				ApiUrl.HUOQUDIZHIXINXI, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (obj != null && obj.getStatus() == 200) {
							if (obj != null && obj.getResult() != null) {
								List<DGetAddress> datas = obj.getResult().getAddressInfos();
								if (datas == null || datas.size() == 0) {
									return;
								}
								APP.getInstance().setShouHuoDiZhiList(datas);
								DGetAddress Ddefault = null, Dlastused = null;
								for (DGetAddress list : datas) {
									if (list.getIsDefault().equals("1")) {
										Ddefault = list;
									}
									if (list.getIsLastUsed().equals("1")) {
										Dlastused = list;
									}
								}
								// Same priority as in setAdapter, but the fallback is the last
								// address rather than the first. Only the header is refreshed
								// here.
								mCurrentDZ = datas.get(datas.size() - 1);
								if (Dlastused != null) {
									mCurrentDZ = Dlastused;
								}
								if (Ddefault != null) {
									mCurrentDZ = Ddefault;
								}
								header.loadData(mCurrentDZ);
								return;
							}
						}
					}

					@Override
					public void onError(String error) {
					}
				});
	}

	/**
	 * Totals the order per shop. When the server has priced the shop, it adds price plus mail
	 * price. Otherwise it adds quantity times price for each goods, plus only the highest postage
	 * among goods whose send flag is not "1".
	 */
	private void onHeJi() {
		heji_nums = 0;
		for (DGouWuChe dwc : mData) {
			// 金额计算接口已给出的店铺价格（已减优惠券）和运费为准
			if (!TextUtils.isEmpty(dwc.getPrice())) {
				heji_nums += Float.valueOf(dwc.getPrice()) + Float.valueOf(dwc.getMailPrice());
				continue;
			}
			List<String> yuefeiList = new ArrayList<String>();
			for (DGouWuCheShangPin sp : dwc.getGoodsInfos()) {
				heji_nums += Integer.valueOf(sp.getShopCartNum())
						* Float.valueOf(sp.getPrice());
				if (!TextUtils.equals(sp.getSend(), "1")) {
					yuefeiList.add(sp.getPostage());
				}
			}
			// Sorted in descending order (rhs compared to lhs), so index 0 holds the highest
			// postage. Goods 2×10.5 and 1×8 with postages 6 and 12 give 21 + 8 + 12 = 41.
			if (yuefeiList.size() != 0) {
				// 每个店铺只计最高的一项运费
				Collections.sort(yuefeiList, new Comparator<String>() {

					@Override
					public int compare(String lhs, String rhs) {
						return Float.compare(Float.valueOf(rhs), Float.valueOf(lhs));
					}
				});

				heji_nums += Float.valueOf(yuefeiList.get(0));
			}
		}
		heji_txt.setText("合计： ¥ " + Utils.formatGold(heji_nums));
	}

	/**
	 * Places the order. It casts the host to DingDanAct for buyMark, so this path requires that
	 * host.
	 */
	protected void sendXiaDanApi() {
		if (getActivity() == null) {
			return;
		}
		// For WeChat without a usable client, the submission is released before any order is
		// created.
		if (PAYTYPE == WanShanDingDanFrag.WEIXIN
				&& !isWXAppInstalledAndSupported(getActivity())) {
			loading.setVisibility(View.GONE);
			isLoading = false;
			return;
		}
		XiaDanParams params = new XiaDanParams();
		DGetAddress data = header.getData();
		// Concatenating with "" turns each field into text; a null field becomes the text "null".
		params.setProvinceName(data.getProvince() + "");
		params.setCityName(data.getCity() + "");
		params.setCountyName(data.getCounty() + "");
		params.setMobile(data.getMobile() + "");
		params.setConsignee(data.getContact() + "");
		params.setUserAddress(data.getStreet() + "");
		params.setUserId(APP.getInstance()
				.getmUser().getUserId()
				+ "");
		params.setPayType(WanShanDingDanFrag.PAYTYPE + "");
		params.setPlatform("1");
		params.setBuyMark(((DingDanAct) getActivity()).buyMark + "");
		StringBuffer shopids = new StringBuffer();
		for (String shopid : shopList) {
			shopids.append(shopid).append(",");
		}
		params.setShopId(shopids.substring(0, shopids.length() - 1));
		StringBuffer goodsids = new StringBuffer();
		for (DGouWuChe d : mData) {
			StringBuffer sbids = new StringBuffer();
			for (DGouWuCheShangPin sp : d.getGoodsInfos()) {
				sbids.append(sp.getGoodsId()).append(",");
			}
			goodsids.append(sbids.substring(0, sbids.length() - 1)).append(
					"aanndd");
		}
		params.setGoodsId(goodsids.substring(0, goodsids.length() - 6));
		StringBuffer nums = new StringBuffer();
		for (DGouWuChe d : mData) {
			StringBuffer numids = new StringBuffer();
			for (DGouWuCheShangPin sp : d.getGoodsInfos()) {
				numids.append(sp.getShopCartNum()).append(",");
			}
			nums.append(numids.substring(0, numids.length() - 1)).append(
					"aanndd");
		}
		params.setGoodsCount(nums.substring(0, nums.length() - 6));
		if (desc != null) {
			params.setUserCouponId(String.valueOf(desc.getUserCouponId()));
			params.setCouponType(String.valueOf(desc.getCouponType()));
		}
		// One note per shop in mData order; an empty note is replaced by the placeholder text, and
		// notes are separated by "aanndd".
		StringBuffer sb = new StringBuffer();
		for (DGouWuChe d : mData) {
			sb.append(TextUtils.isEmpty(d.getLiuyanStr()) ? "placeholder**"
					: d.getLiuyanStr()).append("aanndd");
		}
		params.setUserMsg(sb.substring(0, sb.length() - 6));
		// Signed with the false flag, unlike the calculation request, which uses true.
		params.setToken(HttpUrls.getMD5(params, false));
		VolleyManager.getInstance()
				.post(getActivity(), ApiUrl.XIADAN, YanZhengMaResult.class,
						params, new VolleyManager.Listener<YanZhengMaResult>() {

							@Override
							public void onResponse(YanZhengMaResult result) {
								if(getActivity() == null){
									return;
								}
								if (result.getStatus() == 200) {
									// Alipay and WeChat need a server pay config first. Balance
									// and coin payments open YueTetebiZhifuAct with the order ids,
									// the formatted price and the matching type code 4 or 5.
									if (PAYTYPE == WanShanDingDanFrag.ZHIFUBAOCLIENG
											|| PAYTYPE == WanShanDingDanFrag.WEIXIN) {
										sendPayConfig(result.getResult()
												.getOrderIds(), result
												.getResult().getPrice());
									} else if (PAYTYPE == WanShanDingDanFrag.YUE) {
										// isLoading stays set after this launch; the
										// CODE_YUETETEBI branch of onActivityResult clears it.
										mOrderList = new ArrayList<String>();
										List<String> OrderList = (ArrayList<String>) result
												.getResult().getOrderIds();
										for (String id : OrderList) {
											mOrderList.add(id);
										}
										mOrderPrice = result.getResult()
												.getPrice();
										YueTetebiZhifuAct.startYueTetebiAct(
												getActivity(), 0,
												Utils.formatGold(result
														.getResult().getPrice()),
												mOrderList, 4);
									} else if (PAYTYPE == WanShanDingDanFrag.TETEBI) {
										mOrderList = new ArrayList<String>();
										List<String> OrderList = (ArrayList<String>) result
												.getResult().getOrderIds();
										for (String id : OrderList) {
											mOrderList.add(id);
										}
										mOrderPrice = result.getResult()
												.getPrice();
										YueTetebiZhifuAct.startYueTetebiAct(
												getActivity(), 1,
												Utils.formatGold(result
														.getResult().getPrice()),
												mOrderList, 5);
									}
								} else {
									isLoading = false;
									loading.setVisibility(View.GONE);
									if(getActivity() != null){
										ToastUtils.showToast(getActivity(), result
											.getResult().getMsg());
									}
								}
							}

							@Override
							public void onError(String error) {
								if (getActivity() != null) {
									isLoading = false;
									loading.setVisibility(View.GONE);
									if (getActivity() != null) {
										ToastUtils.showToast(getActivity(),
												R.string.volleyerror);
									}
								}
							}
						});
	}

	/**
	 * Registers Constants.APP_ID with the WeChat API and reports whether WeChat is installed and
	 * supports the API; shows a toast when it does not.
	 */
	private boolean isWXAppInstalledAndSupported(Context context) {
		// 微信支付
		IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
		api.registerApp(Constants.APP_ID);
		sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
				&& api.isWXAppSupportAPI();

		if (!sIsWXAppInstalledAndSupported) {

			ToastUtils.showToast(context, "本地未安装微信客户端");
		}
		return sIsWXAppInstalledAndSupported;
	}

	/**
	 * Fetches the payment parameters for the created orders; order ids are joined with "ad", e.g.
	 * ["11", "12"] gives "11ad12".
	 */
	private void sendPayConfig(List<String> list, float price) {
		if(getActivity() == null){
			isLoading = false;
			loading.setVisibility(View.GONE);
			return;
		}
		ViewCouponListParams params = new ViewCouponListParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		StringBuffer sb = new StringBuffer();
		for (String orderId : list) {
			sb.append(orderId).append("ad");
		}
		params.setOrderId(sb.substring(0, sb.length() - 2));
		params.setPrice(String.valueOf(price));
		// Pay type "1" is used for the Alipay client and "2" for WeChat.
		if (PAYTYPE == ZHIFUBAOCLIENG)
			params.setPayType("1");
		else if (PAYTYPE == WEIXIN)
			params.setPayType("2");
		params.setSubject("巧手特特");
		params.setBody("巧手特特");
		params.setToken(HttpUrls.getMD5(params, false));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.PAYCONFIG,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						if(getActivity() == null){
							return;
						}
						// Any response ends the submission state, even before the payment screen
						// opens.
						isLoading = false;
						loading.setVisibility(View.GONE);
						if (obj.getStatus() == 200) {
							// Alipay hands the server's payInfo to AliPayAct; its result comes
							// back as CODE_PAY.
							if (PAYTYPE == ZHIFUBAOCLIENG) {
								Intent intent = new Intent(getActivity(),
										AliPayAct.class);
								intent.putExtra("payInfo",
										obj.getResult().getAliPay());
								intent.putExtra("paytype", 1);
								getActivity().startActivityForResult(
										intent, ResponseCode.CODE_PAY);
							} else if (PAYTYPE == WEIXIN && isWXAppInstalledAndSupported(getActivity())) {
								Constants.APP_ID = obj.getResult()
										.getWeiXinPay().getAppid();
								Intent intent = new Intent(getActivity(),
										PayActivity.class);
								intent.putExtra("appid", obj.getResult()
										.getWeiXinPay().getAppid());
								intent.putExtra("noncestr", obj.getResult()
										.getWeiXinPay().getNoncestr());
								intent.putExtra("packagestr", obj.getResult()
										.getWeiXinPay().getPackagestr());
								intent.putExtra("partnerid", obj.getResult()
										.getWeiXinPay().getPartnerid());
								intent.putExtra("prepayid", obj.getResult()
										.getWeiXinPay().getPrepayid());
								intent.putExtra("timestamp", obj.getResult()
										.getWeiXinPay().getTimestamp());
								intent.putExtra("sign", obj.getResult()
										.getWeiXinPay().getSign());
								getActivity().startActivityForResult(intent, ResponseCode.CODE_WEIXIN);
							}
						} else {
							if(getActivity() != null){
								ToastUtils.showToast(getActivity(), obj
										.getResult().getMsg());
							}
						}
					}

					@Override
					public void onError(String error) {
						if (getActivity() != null) {
							isLoading = false;
							loading.setVisibility(View.GONE);
							if (getActivity() != null) {
								ToastUtils.showToast(getActivity(),
										R.string.volleyerror);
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
	 * Routes the results of the address, balance/coin, payment-method, coupon and payment screens.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A chosen address replaces mCurrentDZ, and the total is recalculated for its city.
		if (requestCode == ResponseCode.CODE_SELECTDZ) {
			if (resultCode == Activity.RESULT_OK) {
				DGetAddress dz = (DGetAddress) data.getExtras().getSerializable(
						"dz");
				if (header != null) {
					mCurrentDZ = dz;
					header.loadData(mCurrentDZ);
					sendChangeApi(
							mCurrentDZ.getCity(),
							desc == null ? null : String.valueOf(desc
									.getCouponId()),
							desc == null ? null : String.valueOf(desc
									.getCouponType()));
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				if (mCurrentDZ != null) {
					List<DGetAddress> temp = APP.getInstance()
							.getShouHuoDiZhiList();
					if (temp == null || temp.size() == 0) {
						mCurrentDZ = null;
						header.loadData(mCurrentDZ);
						sendChangeApi(null,
								desc == null ? null : String.valueOf(desc
										.getCouponId()),
								desc == null ? null : String.valueOf(desc
										.getCouponType()));
						return;
					}
					boolean isDelete = true;
					for (DGetAddress da : temp) {
						if (da.getAddressId()
								.equals(mCurrentDZ.getAddressId())) {
							isDelete = false;
						}
					}
					if (isDelete) {
						if (temp == null || temp.size() == 0) {
							mCurrentDZ = null;
							header.loadData(mCurrentDZ);
							sendChangeApi(null,
									desc == null ? null : String.valueOf(desc
											.getCouponId()),
									desc == null ? null : String.valueOf(desc
											.getCouponType()));
							return;
						} else if (temp.size() != 0) {
							DGetAddress Ddefault = null, Dlastused = null;
							for (DGetAddress list : temp) {
								if (list.getIsDefault().equals("1")) {
									Ddefault = list;
								}
								if (list.getIsLastUsed().equals("1")) {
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
							sendChangeApi(
									mCurrentDZ.getCity(),
									desc == null ? null : String.valueOf(desc
											.getCouponId()),
									desc == null ? null : String.valueOf(desc
											.getCouponType()));
							return;
						}
					} else {
						for (DGetAddress da : temp) {
							if (TextUtils.equals(da.getAddressId(),
									mCurrentDZ.getAddressId())) {
								mCurrentDZ = da;
							}
						}
						header.loadData(mCurrentDZ);
						sendChangeApi(
								mCurrentDZ.getCity(),
								desc == null ? null : String.valueOf(desc
										.getCouponId()),
								desc == null ? null : String.valueOf(desc
										.getCouponType()));
						return;
					}
				}
			}
		} else if (requestCode == ResponseCode.CODE_YUETETEBI) {
			isLoading = false;
			if (loading != null && loading.getVisibility() == View.VISIBLE)
				loading.setVisibility(View.GONE);
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(resultCode);
				getActivity().finish();
			} else if (resultCode == 1000) {
				getActivity().setResult(resultCode);
				getActivity().finish();
			}
		}else if(requestCode == ResponseCode.CODE_ZHIFUFANGSHI && resultCode == Activity.RESULT_OK){
			if (data != null) {
				int type = data.getIntExtra("position", -1);
				
				// Position 0 maps to balance, 1 to coin, and 2 or any other position to the Alipay
				// client. The choice is then persisted and the label refreshed.
				if (type != -1) {
					switch (type) {
					case 0:
						PAYTYPE = WanShanDingDanFrag.YUE;
						break;
					case 1:
						PAYTYPE = WanShanDingDanFrag.TETEBI;
						break;
					case 2:
						PAYTYPE = WanShanDingDanFrag.ZHIFUBAOCLIENG;
						break;
					default:
						PAYTYPE = WanShanDingDanFrag.ZHIFUBAOCLIENG;
						break;
					}
					setZhifufangshiSharePrefer(PAYTYPE);
					setZhifufangshi();
				}
			}
		}else if( requestCode == ResponseCode.CODE_COUPON && resultCode == Activity.RESULT_OK){
			desc = (DYouHuiQuanList) data.getExtras()
					.getSerializable("coupon");
			if (desc != null) {
				sendChangeApi(mCurrentDZ == null ? null : mCurrentDZ
						.getCity(), String.valueOf(desc.getCouponId()),
						String.valueOf(desc.getCouponType()));
			}
		}else if(requestCode == ResponseCode.CODE_PAY && (resultCode == Activity.RESULT_OK||resultCode==1000)){
			getActivity().setResult(resultCode);
			APP.getInstance().clearActivity(resultCode==Activity.RESULT_OK?0:4);
			getActivity().finish();
		}else if(requestCode ==ResponseCode.CODE_WEIXIN){
				getActivity().setResult(resultCode);
				APP.getInstance().clearActivity(-1);
				getActivity().finish();
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows the shortfall message in a SheZhiDialog whose two buttons both just dismiss it.
	 */
	private void showYuebuzu(String content) {
		final SheZhiDialog dialog = new SheZhiDialog(getActivity());
		dialog.showDialog(getActivity(), "", "确定", "支付提示", content,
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
