/*
 * Shows the order-completion screen for an activity order passed in the "data" argument, lets the
 * user change the payment method, and runs payment as a chain of server calls. onCreateView builds
 * the fixed rows, shows the payment title from the passed order, then refreshes the order from
 * ORDER_XIANGQING and fills the rows through loadData. The confirm button starts sendCheckMoney,
 * which reloads the user and checks funds, then sendCheckSubActApi, then sendPayApi, which either
 * fetches Alipay or WeChat parameters in sendPayConfig or opens YueTetebiZhifuAct. The static
 * PAYTYPE carries the chosen method code between these steps, and onActivityResult closes the
 * screen when a payment activity returns.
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
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.Constants;
import com.quatenix.R;
import com.pay.alipay.AliPayAct;
import com.pay.wx.PayActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ui.huodong.HuoDongItem;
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

public class HuoDongWanshandingdanFrag extends Fragment {
	private View rootView;
	/**
	 * Overlay shown while a request runs; its touch listener consumes every touch, so the screen
	 * beneath cannot be tapped meanwhile.
	 */
	private View loading;
	/**
	 * Current order: first the argument, then replaced by the server copy once the detail request
	 * succeeds.
	 */
	private DOrderInfo mData;
	private LinearLayout lLayout;
	private DingDanGeRenXinXiView header;
	private LinearLayout heji;
	private LinearLayout titleView;
	private HuoDongItem item;
	private TextView zhifuTitle;
	private boolean sIsWXAppInstalledAndSupported;
	private View zhifufangshi;
	private TextView heji_txt;
	/**
	 * Payment method code (1 Alipay, 2 WeChat, 4 balance, 5 coin, -1 before any is set); being
	 * static, it is shared by every instance of this fragment and outlives each one.
	 */
	private static int PAYTYPE = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_wanshandingdan2, null);
		loading = rootView.findViewById(R.id.view_loading);
		loading.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		heji_txt = (TextView) rootView.findViewById(R.id.heji);
		lLayout = (LinearLayout) rootView.findViewById(R.id.dingdanlistview);
		// Must run before setZhifufangshi, because setAdapter assigns zhifuTitle, which
		// setZhifufangshi writes to.
		setAdapter();
		Bundle bundle = getArguments();
		// The arguments must carry a Parcelable order under "data"; with no arguments the bundle
		// is null and this line throws.
		DOrderInfo data = bundle.getParcelable("data");
		mData = data;

		setZhifufangshi(data);
		sendOrderApi(data);
		rootView.findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		});
		return rootView;
	}

	/**
	 * Loads the full order by id for the current user; on status 200 with order info it replaces
	 * mData and fills the rows, and every other outcome leaves the screen by back press, with the
	 * server message or the network error toast.
	 */
	private void sendOrderApi(DOrderInfo data) {
		if (getActivity() != null) {
			DingDanXiangQingParams params = new DingDanXiangQingParams();
			params.setOrderId(String.valueOf(data.getOrderId()));
			params.setUserId(APP.getInstance().getmUser().getUserId());
			// The token is computed from the filled params, so it is set after every other field;
			// the same order holds in each request below.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.ORDER_XIANGQING, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult result) {
					if (getActivity() != null) {
						if (result.getStatus() == 200) {
							if (result.getResult().getOrderInfo() != null) {
								mData = result.getResult().getOrderInfo();
								loadData();
							} else {
								if (getActivity() != null) {
									getActivity().onBackPressed();
								}
							}
						} else {
							if (getActivity() != null) {
								getActivity().onBackPressed();
								ToastUtils.showToast(getActivity(), result.getResult().getMsg());
							}
						}
					}
				}

				@Override
				public void onError(String error) {
					if (getActivity() != null) {
						getActivity().onBackPressed();
						if (getActivity() != null) {
							ToastUtils.showToast(getActivity(), R.string.volleyerror);
						}
					}
				}
			});
		}
	}

	/**
	 * 提交所选支付方式
	 * 
	 * @param type
	 */
	private void setZhifufangshiSharePrefer(final int type) {
		// Maps the picker position to the server pay code: 0 gives 4 (balance), 1 gives 5 (coin),
		// 2 gives 1 (Alipay), 3 gives 2 (WeChat); any other position, including -1, keeps 1.
		int mType = 1;
		switch (type) {
			case 0:
				mType = 4;
				break;
			case 1:
				mType = 5;
				break;
			case 2:
				mType = 1;
				break;
			case 3:
				mType = 2;
				break;
		}
		DingDanParams2 params = new DingDanParams2();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setOrderIds(mData.getOrderId() + "");
		params.setType("99");
		params.setPayType(mType + "");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.ORDER_DELETE, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
			@Override
			public void onResponse(YanZhengMaResult result) {
				if (getActivity() != null) {
					if (result.getStatus() == 200) {
						// Local state changes only for a real position; with -1 the request is
						// still sent but PAYTYPE and the title stay as they were.
						if (type != -1) {
							switch (type) {
								case 0:
									PAYTYPE = 4;// 4--余额
									break;
								case 1:
									PAYTYPE = 5;// 5--特特币
									break;
								case 2:
									PAYTYPE = 1;// 1--支付宝
									break;
								case 3:
									PAYTYPE = 2;// 2--微信
									break;
								default:
									PAYTYPE = 1;// 1--支付宝
									break;
							}
							// Writing the code back into mData lets setZhifufangshi(null), which
							// then reads mData, show the new title, and lets sendPayApi branch on
							// it.
							mData.setPayType(String.valueOf(PAYTYPE));
							setZhifufangshi(null);
						}
					} else {
						ToastUtils.showToast(getActivity(), result.getResult().getMsg());
					}
				}
			}

			@Override
			public void onError(String error) {
				if (getActivity() != null) {
					ToastUtils.showToast(getActivity(), R.string.volleyerror);
				}
			}
		});
	}

	/**
	 * 设置支付方式
	 * 
	 * @param data2
	 */
	private void setZhifufangshi(DOrderInfo data2) {
		// Takes the pay type from the argument, else from mData, else keeps 1; Integer.valueOf
		// throws if the stored pay type is not numeric. Example: "4" sets PAYTYPE to 4 and shows
		// the balance title, while "3" still sets PAYTYPE to 3 but shows the choose-a-method
		// prompt.
		int type = 1;
		if (data2 != null) {// 若data不为空
			type = Integer.valueOf(data2.getPayType());
		} else if (mData != null) {// 不为空
			type = Integer.valueOf(mData.getPayType());
		}
		PAYTYPE = type;
		if (type == 1) {
			zhifuTitle.setText("支付宝支付");
		} else if (type == 4) {
			zhifuTitle.setText("余额支付");
		} else if (type == 5) {
			zhifuTitle.setText("特特币支付");
		} else if (type == 2) {
			zhifuTitle.setText("微信支付");
		} else {
			zhifuTitle.setText("请选择支付方式");
		}
	}

	/**
	 * Adds the list rows in a fixed order: receiver header, activity title, order item, divider,
	 * fee row; it also wires the payment-method row and the confirm button.
	 */
	private void setAdapter() {
		header = new DingDanGeRenXinXiView(getActivity());
		lLayout.addView(header);// 收货人信息

		titleView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_huodongtitle, null);
		lLayout.addView(titleView);

		item = new HuoDongItem(getActivity());
		lLayout.addView(item);
		View view = new View(getActivity());
		// -1 is MATCH_PARENT; the height is half the density truncated to int, so density 3 gives
		// 1 px and density 1 gives 0 px.
		view.setLayoutParams(new AbsListView.LayoutParams(-1, (int) (getResources().getDisplayMetrics().density * 0.5)));
		view.setBackgroundColor(getResources().getColor(R.color.txt_c5c5c5));
		lLayout.addView(view);
		heji = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_feiyong, null);
		lLayout.addView(heji);
		// 支付方式
		zhifufangshi = rootView.findViewById(R.id.zhifufangshi);
		zhifuTitle = (TextView) zhifufangshi.findViewById(R.id.txt_zhifufangshi);
		zhifufangshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), ZhiFuFangShiAct.class);
				// The current code is passed so the picker can show it; the chosen position comes
				// back through onActivityResult under CODE_ZHIFUFANGSHI.
				intent.putExtra("paytype", PAYTYPE);
				startActivityForResult(intent, ResponseCode.CODE_ZHIFUFANGSHI);
			}
		});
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
	private void showYuebuzu(String content) {
		final SheZhiDialog dialog = new SheZhiDialog(getActivity());
		dialog.showDialog(getActivity(), "", "确定", "支付提示", content, new SheZhiDialog.OnIClickListener() {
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
	 * Fetches the user again so the funds check uses current balance and coin amounts rather than
	 * the cached user.
	 */
	protected void sendCheckMoney() {
		if (getActivity() != null) {
			loading.setVisibility(View.VISIBLE);
			UserInfoParams params = new UserInfoParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setHeadImgSize("100");
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.USERINFO, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult result) {
					loading.setVisibility(View.GONE);
					if (getActivity() != null) {
						if (result.getStatus() == 200) {
							User mUserData = result.getResult().getUserInfo();
							User mUser = APP.getInstance().getmUser();
							// If either user is null nothing more happens and the chain stops,
							// with the overlay already hidden.
							if (mUserData != null && mUser != null) {
								APP.getInstance().setmUser(mUserData);
								if (PAYTYPE == 4) {// 余额
									// Both strings are parsed as Float; for example money "10.5"
									// against price "12" shows the insufficient-balance dialog.
									if (Float.valueOf(mUserData.getMoney()) < Float.valueOf(mData.getDealPrice())) {
										showYuebuzu("余额不足");
									} else {
										sendCheckSubActApi();
									}
								} else if (PAYTYPE == 5) {// 特特币
									if (Float.valueOf(mUserData.gettTCoin()) < Float.valueOf(mData.getDealPrice())) {
										showYuebuzu("特特币不足");
									} else {
										sendCheckSubActApi();
									}
								} else {
									sendCheckSubActApi();
								}
							}
						} else {
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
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

	private void sendCheckSubActApi() {
		if (getActivity() != null) {
			loading.setVisibility(View.VISIBLE);
			CheckActParams params = new CheckActParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setOrderId(mData.getOrderId());
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.CHECKACT, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult result) {
					loading.setVisibility(View.GONE);
					if (getActivity() != null) {
						// Statuses 200, 201 and 202 all let payment proceed; any other shows the
						// server message.
						if (result.getStatus() == 200 || result.getStatus() == 201 || result.getStatus() == 202) {
							sendPayApi();
						} else {
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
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
	 * Relies on setAdapter having created item, header, titleView and heji.
	 */
	private void loadData() {
		item.loadData(mData);
		header.loadData2(mData);
		header.right_arrow_Gone();
		((TextView) titleView.findViewById(R.id.txt_title)).setText(mData.getSubActTitle());
		onHeJi();// 合计、邮费金额
	}

	/**
	 * 支付
	 */
	protected void sendPayApi() {
		// 微信支付需先检查是否安装微信客户端
		if (Integer.valueOf(mData.getPayType()) == 2 && !isWXAppInstalledAndSupported(getActivity())) {
			// Without WeChat the chain just stops; the check itself has already shown a toast.
			loading.setVisibility(View.GONE);
		} else {
			// The payment activity takes a list of order ids; here it always holds this single
			// order.
			ArrayList<String> mOrderList = new ArrayList<String>();
			mOrderList.add(mData.getOrderId());
			if (Integer.valueOf(mData.getPayType()) == 1 || Integer.valueOf(mData.getPayType()) == 2) {
				sendPayConfig(mData.getOrderId(), Float.valueOf(mData.getDealPrice()));
			} else if (Integer.valueOf(mData.getPayType()) == 4) {
				Intent intent = new Intent(getActivity(), YueTetebiZhifuAct.class);
				// Balance and coin payment open the same activity, told apart by "type" 0 or 1 and
				// "paytype" 4 or 5; a pay type outside 1, 2, 4 and 5 opens nothing.
				intent.putExtra("type", 0);
				intent.putExtra("payprice", Utils.formatGold(mData.getDealPrice()));
				intent.putExtra("paytype", 4);
				intent.putStringArrayListExtra("orderlist", mOrderList);
				startActivityForResult(intent, ResponseCode.CODE_YUETETEBI);
			} else if (Integer.valueOf(mData.getPayType()) == 5) {
				Intent intent = new Intent(getActivity(), YueTetebiZhifuAct.class);
				intent.putExtra("payprice", Utils.formatGold(mData.getDealPrice()));
				intent.putExtra("type", 1);
				intent.putExtra("paytype", 5);
				intent.putStringArrayListExtra("orderlist", mOrderList);
				startActivityForResult(intent, ResponseCode.CODE_YUETETEBI);
			}
		}
	}

	/**
	 * The same deal price is shown in the bottom bar and in the fee row, with postage only in the
	 * fee row.
	 */
	private void onHeJi() {
		heji_txt.setText("合计： ¥ " + Utils.formatGold(mData.getDealPrice()));
		((TextView) heji.findViewById(R.id.youfei)).setText("邮费：¥" + Utils.formatGold(mData.getMailPrice()));
		((TextView) heji.findViewById(R.id.heji)).setText("合计：¥" + Utils.formatGold(mData.getDealPrice()));
	}

	/**
	 * 获取APP支付信息（支付宝 微信）
	 */
	private void sendPayConfig(String orderid, float price) {
		// Requests the third-party payment parameters for one order and price; the pay type is
		// sent only when PAYTYPE is 1 or 2.
		if (getActivity() == null) {
			loading.setVisibility(View.GONE);
		} else {
			loading.setVisibility(View.VISIBLE);
			ViewCouponListParams params = new ViewCouponListParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setOrderId(orderid);
			params.setPrice(String.valueOf(price));
			if (PAYTYPE == 1) {
				params.setPayType("1");
			} else if (PAYTYPE == 2) {
				params.setPayType("2");
			}
			params.setSubject("巧手特特");
			params.setBody("巧手特特");
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.PAYCONFIG, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult result) {
					if (getActivity() != null) {
						loading.setVisibility(View.GONE);
						if (result.getStatus() == 200) {
							if (PAYTYPE == 1) {// 支付宝
								Intent intent = new Intent(getActivity(), AliPayAct.class);
								intent.putExtra("payInfo", result.getResult().getAliPay());
								intent.putExtra("paytype", 1);
								startActivityForResult(intent, ResponseCode.CODE_PAY);
							} else if (PAYTYPE == 2) {// 微信
								// Stores the returned app id globally, and
								// isWXAppInstalledAndSupported registers that id on later checks.
								Constants.APP_ID = result.getResult().getWeiXinPay().getAppid();
								Intent intent = new Intent(getActivity(), PayActivity.class);
								intent.putExtra("appid", result.getResult().getWeiXinPay().getAppid());
								intent.putExtra("noncestr", result.getResult().getWeiXinPay().getNoncestr());
								intent.putExtra("packagestr", result.getResult().getWeiXinPay().getPackagestr());

								intent.putExtra("partnerid", result.getResult().getWeiXinPay().getPartnerid());
								intent.putExtra("prepayid", result.getResult().getWeiXinPay().getPrepayid());
								intent.putExtra("timestamp", result.getResult().getWeiXinPay().getTimestamp());
								intent.putExtra("sign", result.getResult().getWeiXinPay().getSign());
								// Started from the host activity rather than the fragment, so the
								// result is delivered to the activity's onActivityResult and
								// reaches the CODE_WEIXIN branch here only if the activity
								// forwards it.
								getActivity().startActivityForResult(intent, ResponseCode.CODE_WEIXIN);
							}
						} else {
							if (getActivity() != null) {
								ToastUtils.showToast(getActivity(), result.getResult().getMsg());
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
	}

	/**
	 * Creates a WeChat API object, registers the current Constants.APP_ID, and reports whether
	 * WeChat is installed and supports the API, showing a toast on the given context when it is
	 * not; the result is also kept in sIsWXAppInstalledAndSupported.
	 */
	private boolean isWXAppInstalledAndSupported(Context context) {
		IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);

		// 将该app注册到微信
		msgApi.registerApp(Constants.APP_ID);

		sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI();

		if (!sIsWXAppInstalledAndSupported) {
			ToastUtils.showToast(context, "本地未安装微信客户端");
		}
		return sIsWXAppInstalledAndSupported;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A CODE_PAY result of RESULT_OK sets OK on the host, calls clearActivity(0) and finishes;
		// 1000 only finishes; any other result code drops to the later branches.
		if (requestCode == ResponseCode.CODE_PAY && (resultCode == Activity.RESULT_OK || resultCode == 1000)) {
			if (resultCode == Activity.RESULT_OK) {
				getActivity().setResult(Activity.RESULT_OK);
				APP.getInstance().clearActivity(0);
			}
			getActivity().finish();
		} else if (requestCode == ResponseCode.CODE_WEIXIN) {
			getActivity().finish();
		} else if (requestCode == ResponseCode.CODE_YUETETEBI) {
			if (loading != null && loading.getVisibility() == View.VISIBLE) {
				loading.setVisibility(View.GONE);
			}
			if (resultCode == Activity.RESULT_OK) {
				onActivityResult(ResponseCode.CODE_PAY, Activity.RESULT_OK, null);
			} else {
				onActivityResult(ResponseCode.CODE_PAY, 1000, null);
			}
		} else if (requestCode == ResponseCode.CODE_ZHIFUFANGSHI && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				// A missing "position" extra gives -1, which setZhifufangshiSharePrefer still
				// sends but does not apply locally.
				int type = data.getIntExtra("position", -1);
				setZhifufangshiSharePrefer(type);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
