/*
 * Shows the details of one order and offers the actions that fit its current state. init binds the
 * views, reads the "orderid" argument and requests the order. A successful response stores the
 * order in mData and calls loadData. loadData fills in the text and image, then uses the pay,
 * order, transport and comment status strings to decide which buttons and sections are visible and
 * what each button does. The buttons lead to sendApi, sendMsm, a chat screen, a phone dialog or a
 * review fragment, and every click handler reads the shared mData.
 */
package com.ui.wode.daifukuan;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.chat.ChatAct;
import com.ui.chat.applib.MyHXSDKHelper;
import com.ui.jiesuan.DingDanGeRenXinXiView;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.ui.wode.daipingjia.HuoDongPingJiaFrag;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.dialog.SheZhiDialog;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DingDanParams2;
import volley.param.DingDanXiangQingParams;
import volley.param.DuanXinParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DOrderInfo;

/**
 * Supplies its header and body through the BaseFrag hooks; hasTop returning true means
 * initHeaderView's bar is used.
 */
public class DingDanXiangQingAct extends BaseFrag {
	private View rootView;
	private TextView bianhao;// 订单编号
	private TextView date;// 时间
	private TextView yuanjia;// 原价xiexian
	private TextView yunfei;// 运费
	private TextView yingfu;// 应付款
	private SimpleDraweeView shangpin_tupian;
	private DingDanGeRenXinXiView dizhiview;
	private TextView querendingdan;
	private TextView quxiaodingdan;
	private TextView xianjia;
	private TextView shopName; // 商品标题
	private TextView title;
	private TextView wuliugongsi;
	private TextView wuliudanhao;
	private LinearLayout btnWrap;
	private RelativeLayout wuliu;
	private TextView lianxishangjia;
	private ZuiReTopView top;
	/**
	 * Null until the first successful detail response; it is only replaced on success, so a failed
	 * request leaves earlier data in place.
	 */
	private DOrderInfo mData;
	private String orderid;

	/**
	 * Runs from initContainerView right after inflation, so rootView is already set; every view
	 * must be bound here before the request fires, because loadData touches them when the response
	 * arrives.
	 */
	private void init() {
		yuanjia = (TextView) rootView.findViewById(R.id.yuanjia);
		// setFlags replaces the whole flag set, so anti-aliasing is OR-ed back in next to the
		// strike-through flag.
		yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
		dizhiview = (DingDanGeRenXinXiView) rootView
				.findViewById(R.id.gerenxinxi);
		wuliugongsi = (TextView) rootView.findViewById(R.id.wuliugongsi);
		wuliudanhao = (TextView) rootView.findViewById(R.id.wuliudanhao);
		bianhao = (TextView) rootView.findViewById(R.id.bianhao_tv);
		date = (TextView) rootView.findViewById(R.id.shijian_tv);
		yunfei = (TextView) rootView.findViewById(R.id.yunfei);
		yingfu = (TextView) rootView.findViewById(R.id.yingfu);
		shopName = (TextView) rootView.findViewById(R.id.title_tv);
		shangpin_tupian = (SimpleDraweeView) rootView
				.findViewById(R.id.shangpin_tupian);
		btnWrap = (LinearLayout) rootView.findViewById(R.id.btnWrap);
		wuliu = (RelativeLayout) rootView.findViewById(R.id.wuliuwrap);
		lianxishangjia = (TextView) rootView.findViewById(R.id.lianximaijia);
		quxiaodingdan = (TextView) rootView.findViewById(R.id.quxiaodingdang);
		querendingdan = (TextView) rootView.findViewById(R.id.querendingdan);
		xianjia = (TextView) rootView.findViewById(R.id.xianjia);
		title = (TextView) rootView.findViewById(R.id.title);
		dizhiview.setBackgroundColor(getResources().getColor(R.color.frag_back));
		// The caller must pass an arguments Bundle holding "orderid"; with no Bundle, getArguments
		// returns null and this line fails.
		orderid = getArguments().getString("orderid");
		sendOrderApi(orderid);

	}

	/**
	 * Fills in the order and user ids first and the token last, because the token is computed from
	 * the already filled params object.
	 */
	private void sendOrderApi(String orderid) {
		DingDanXiangQingParams p = new DingDanXiangQingParams();
		p.setOrderId(orderid);
		p.setUserId(APP.getInstance().getmUser().getUserId());
		p.setToken(HttpUrls.getMD5(p, true));
		VolleyManager.getInstance().post(getActivity(),
				ApiUrl.ORDER_XIANGQING, YanZhengMaResult.class, p,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult t) {
						// Any status other than 200 shows the server's message and leaves the
						// screen as it was.
						if (t.getStatus() == 200) {
							mData = t.getResult().getOrderInfo();
							loadData();
						} else {
							ToastUtils.showToast(getActivity(), t.getResult()
									.getMsg());
						}
					}

					@Override
					public void onError(String e) {
						// A network failure only shows the generic error string; nothing retries
						// the request.
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}
				});
	}

	@Override
	protected void doCustome() {

	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Header titled with the screen name; its back arrow passes the press to the activity, and
		// the right image is set to 0.
		top = new ZuiReTopView(getActivity());
		top.loadData("订单详情", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();

			}
		}, null);
		top.setRightImage(0);
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, then init binds views and starts the detail request before
		// the view is returned.
		rootView = inflater.inflate(R.layout.act_dingdanxiangqing, null);
		init();
		return rootView;
	}

	/**
	 * Does nothing when mData is null or its goods list is empty; otherwise only the first goods
	 * entry is shown, including its first image URL.
	 */
	protected void loadData() {
		if (mData != null) {
			dizhiview.loadData2(mData);
			if (mData.getGoodsInfos().size() != 0) {
				title.setText(mData.getSubActTitle());
				bianhao.setText("订单编号：" + mData.getOrderUniqId());
				date.setText("创建时间：" + mData.getCreateTime());
				// The mail price string is parsed as a float; for "0" the free-shipping label is
				// shown, and for "8" the label becomes ￥ plus Utils.formatGold(8.0).
				float f = Float.valueOf(mData.getMailPrice());
				yunfei.setText("运费："
						+ (f == 0 ? "包邮" : "￥" + Utils.formatGold(f)));
				yingfu.setText("总计：￥" + Utils.formatGold(mData.getDealPrice()));
				shopName.setText(mData.getGoodsInfos().get(0).getGoodsName());
				Utils.loadImage(shangpin_tupian, mData.getGoodsInfos().get(0)
						.getImgUrls().get(0));
				shangpin_tupian.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								ShangPinXiangQingAct.class);
						intent.putExtra("goodsid",
								mData.getGoodsInfos().get(0).getGoodsId());
						getActivity().startActivity(intent);
					}
				});
				yuanjia.setText("原价：¥"
						+ mData.getGoodsInfos().get(0).getPrice());
				xianjia.setText("¥"
						+ mData.getGoodsInfos().get(0).getDealPrice());
				wuliudanhao.setText("物流单号：" + mData.getTransportId());
				// The branches are checked in order and at most one runs; for example payStatus
				// "0" with status "1" is the awaiting-payment case, which hides the logistics
				// section.
				if (TextUtils.equals(mData.getPayStatus(), "0")
						&& TextUtils.equals(mData.getStatus(), "1")) {
					// 待付款
					wuliu.setVisibility(View.GONE);
					lianxishangjia.setText("联系卖家");
					// The chat id is "hx" plus the shop's user id; if the chat SDK is not logged
					// in, APP logs in with the same arguments instead of opening ChatAct directly.
					lianxishangjia.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Utils.putUmeng(getActivity(),
									"2_0_daifukuanOrderDetail_contact");
							if (MyHXSDKHelper.getInstance().isLogined()) {
								ChatAct.startChatAct(getActivity(),
										"hx" + mData.getShopHXIds().gethXUserId(),
										mData.getShopName(), mData.getShopImg(),
										mData.getShopHXIds().getIsShopUser());
							} else {
								APP.getInstance().huanxinLogin(
										getActivity(),
										"hx" + mData.getShopHXIds().gethXUserId(),
										mData.getShopName(), mData.getShopImg(),
										mData.getShopHXIds().getIsShopUser());
							}
						}
					});
					// Only two buttons remain here; the cancel button asks for confirmation first,
					// and confirming calls sendApi("0").
					querendingdan.setVisibility(View.GONE);
					quxiaodingdan.setText("取消订单");
					quxiaodingdan.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Utils.putUmeng(getActivity(),
									"2_0_daifukuanOrderDetail_quxiao");
							showDialog("是否确定取消该订单", "");
						}
					});

				} else if (TextUtils.equals(mData.getPayStatus(), "1")
						&& !TextUtils
								.equals(mData.getTransportStatus(), "3")
						&& (TextUtils.equals(mData.getStatus(), "2")
								|| TextUtils.equals(mData.getStatus(), "6") || TextUtils
									.equals(mData.getStatus(), "7"))) {
					// 配送中
					lianxishangjia.setText("联系卖家");
					// Reached when payStatus is "1", transportStatus is not "3" and status is "2",
					// "6" or "7"; the contact button behaves the same as in the awaiting-payment
					// case.
					lianxishangjia.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Utils.putUmeng(getActivity(),
									"2_0_daifukuanOrderDetail_contact");
							if (MyHXSDKHelper.getInstance().isLogined()) {
								ChatAct.startChatAct(getActivity(),
										"hx" + mData.getShopHXIds().gethXUserId(),
										mData.getShopName(), mData.getShopImg(),
										mData.getShopHXIds().getIsShopUser());
							} else {
								APP.getInstance().huanxinLogin(
										getActivity(),
										"hx" + mData.getShopHXIds().gethXUserId(),
										mData.getShopName(), mData.getShopImg(),
										mData.getShopHXIds().getIsShopUser());
							}
						}
					});
					querendingdan.setVisibility(View.GONE);
					// Transport status "0" or "1" turns the button into a shipping reminder that
					// calls sendMsm, and "2" shows logistics and confirms receipt through
					// sendApi("1"); any other value leaves quxiaodingdan with its layout text and
					// no listener set here.
					if (TextUtils.equals(mData.getTransportStatus(), "1")
							|| TextUtils.equals(mData.getTransportStatus(), "0")) {
						// 未配送
						wuliu.setVisibility(View.GONE);
						quxiaodingdan.setText("提醒发货");
						quxiaodingdan.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								sendMsm(mData.getOrderId());
							}
						});
					} else if (TextUtils.equals(mData.getTransportStatus(), "2")) {
						// 运输中
						wuliu.setVisibility(View.VISIBLE);
						quxiaodingdan.setText("确认收货");
						quxiaodingdan.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								sendApi("1");
							}
						});
					}
				} else if (TextUtils.equals(mData.getIsComment(), "0")
						&& TextUtils.equals(mData.getTransportStatus(), "3")
						&& TextUtils.equals(mData.getStatus(), "9")) {
					// 已交易待评价
					wuliu.setVisibility(View.VISIBLE);
					// Reached when isComment is "0", transportStatus is "3" and status is "9";
					// this button only opens the phone dialog from showTishiDialog.
					lianxishangjia.setText("申请退货");
					lianxishangjia.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showTishiDialog();
						}
					});
					querendingdan.setVisibility(View.GONE);
					quxiaodingdan.setText("我要评价");
					quxiaodingdan.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The review fragment gets the whole order as the parcelable "data"
							// and is pushed onto the activity's back stack.
							HuoDongPingJiaFrag f = new HuoDongPingJiaFrag();
							Bundle b = new Bundle();
							b.putParcelable("data", mData);
							f.setArguments(b);
							((BaseAct) getActivity()).replaceFragmentToStack(f);

						}
					});
				} else if (TextUtils.equals(mData.getIsComment(), "1")
						&& TextUtils.equals(mData.getTransportStatus(), "3")
						&& TextUtils.equals(mData.getStatus(), "9")) {
					// 已评价
					wuliu.setVisibility(View.VISIBLE);
					// An already reviewed order keeps logistics visible but hides every action
					// button.
					btnWrap.setVisibility(View.GONE);
				} else {
					// Any status combination not matched above hides both logistics and the
					// buttons.
					wuliu.setVisibility(View.GONE);
					btnWrap.setVisibility(View.GONE);
				}
				// Runs after the state branches, so type 0 hides logistics even where a branch
				// showed it; codes 1 to 10 pick fixed carrier names, any other number uses
				// getOtherTransport, and an empty string skips the switch, leaving the layout
				// text.
				if (!TextUtils.isEmpty(mData.getTransportType())) {
					switch (Integer.valueOf(mData.getTransportType())) {
					case 0:
						// 不需要物流 隐藏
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
						wuliugongsi.setText("物流公司:" + mData.getOtherTransport());
						break;
					}
				}
			}
		}
	}

	protected void showTishiDialog() {
		// The positive button starts the phone call and then dismisses the dialog; the negative
		// button only dismisses it.
		final SheZhiDialog sd = new SheZhiDialog(getActivity());
		sd.showDialog(getActivity(), "否", "是", "",
				"售后请拨打 010-55501234 客服电话", new SheZhiDialog.OnIClickListener() {

					@Override
					public void quxiao() {
						sd.dismiss();
					}

					@Override
					public void queding() {
						startTel();
						sd.dismiss();
					}
				});
		sd.show();
	}

	protected void startTel() {
		// Uses the CALL action, which places the call directly instead of opening the dialer, so
		// the app needs Android's call-phone permission for this to work.
		Intent phoneIntent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + "010-55501234"));
		startActivity(phoneIntent);
	}

	/**
	 * Confirmation for cancelling: the positive button sends sendApi("0") and then dismisses the
	 * dialog.
	 */
	protected void showDialog(String title, String type) {
		final SheZhiDialog sd = new SheZhiDialog(getActivity());
		sd.showDialog(getActivity(), "否", "是", "订单", title,
				new SheZhiDialog.OnIClickListener() {

					@Override
					public void quxiao() {
						sd.dismiss();
					}

					@Override
					public void queding() {
						sendApi("0");
						sd.dismiss();
					}
				});
		sd.show();
	}

	/**
	 * Both cancelling (type "0") and confirming receipt (type "1") post to the same endpoint and
	 * differ only in type; it reads mData, so it can only run after loadData has set up the
	 * buttons.
	 */
	protected void sendApi(String type) {
		DingDanParams2 p = new DingDanParams2();
		p.setUserId(APP.getInstance().getmUser().getUserId());
		p.setOrderIds(mData.getOrderId());
		p.setType(type);
		p.setToken(HttpUrls.getMD5(p, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.ORDER_DELETE,
				YanZhengMaResult.class, p, new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult t) {
						if (t.getStatus() == 200) {
							ToastUtils.showToast(getActivity(), t.getResult()
									.getSucMsg());
							// On success the server's success message is shown and the screen is
							// closed through the activity's back handling, so the old state is not
							// shown again.
							getActivity().onBackPressed();
						} else {
							ToastUtils.showToast(getActivity(), t.getResult()
									.getMsg());
						}
					}

					@Override
					public void onError(String e) {
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}
				});
	}

	/**
	 * The reminder request shows a fixed success text on status 200 and changes nothing on screen,
	 * so the button stays active and can be pressed again.
	 */
	protected void sendMsm(String orderid) {
		DuanXinParams p = new DuanXinParams();
		p.setOrderId(orderid);
		p.setUserId(APP.getInstance().getmUser().getUserId());
		p.setToken(HttpUrls.getMD5(p, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.DUANXIN,
				YanZhengMaResult.class, p, new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult t) {
						if (t.getStatus() == 200) {
							ToastUtils.showToast(getActivity(), "操作成功");
						} else {
							ToastUtils.showToast(getActivity(), t.getResult()
									.getMsg());
						}
					}

					@Override
					public void onError(String e) {
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}
				});
	}
}
