package com.ui.wode.daipingjia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.OrderAddPingLunParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DOrderInfo;

/**
 * 普通订单评价：每个商品一个输入框，发布时逐个商品提交评论
 */
public class PingJiaFrag2 extends BaseFrag {

	private DOrderInfo data;
	/** 待提交的商品(有评价内容的) */
	private List<DGouWuCheShangPin> daiTiJiao;
	private boolean isSending = false;
	private View rootView;

	@Override
	protected void doCustome() {
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("我要评价", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).hideSoftWindow(top.getWindowToken());
				((BaseAct) getActivity()).onBackPressed();
			}
		}, null);
		top.setRightText("发布", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).hideSoftWindow(top.getWindowToken());
				sendPingJia();
			}
		});
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		data = getArguments().getParcelable("data");
		rootView = inflater.inflate(R.layout.so_frag_pingjia2, null);
		LinearLayout list = (LinearLayout) rootView.findViewById(R.id.so_pingjia_list);
		if (data.getGoodsInfos() != null) {
			for (final DGouWuCheShangPin goods : data.getGoodsInfos()) {
				View item = inflater.inflate(R.layout.so_item_pingjia, list, false);
				if (goods.getImgUrls() != null && goods.getImgUrls().size() != 0) {
					Utils.loadImage((SimpleDraweeView) item.findViewById(R.id.so_pingjia_tupian), goods.getImgUrls().get(0));
				}
				((TextView) item.findViewById(R.id.so_pingjia_mingcheng)).setText(goods.getGoodsName());
				((TextView) item.findViewById(R.id.so_pingjia_jiage)).setText("¥" + Utils.formatGold(goods.getDealPrice()));
				EditText edit = (EditText) item.findViewById(R.id.so_pingjia_edit);
				edit.setText(goods.getPingjia());
				edit.addTextChangedListener(new TextWatcher() {

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						goods.setPingjia(s.toString().trim());
					}
				});
				list.addView(item);
			}
		}
		return rootView;
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	private void sendPingJia() {
		if (isSending) {
			return;
		}
		daiTiJiao = new ArrayList<DGouWuCheShangPin>();
		if (data.getGoodsInfos() != null) {
			for (DGouWuCheShangPin goods : data.getGoodsInfos()) {
				if (!TextUtils.isEmpty(goods.getPingjia())) {
					daiTiJiao.add(goods);
				}
			}
		}
		if (daiTiJiao.size() == 0) {
			ToastUtils.showToast(getActivity(), "没有评论内容");
			return;
		}
		isSending = true;
		sendApi();
	}

	/**
	 * 提交daiTiJiao的第一个商品，成功后接着提交下一个，全部完成后返回
	 */
	private void sendApi() {
		if (getActivity() == null) {
			return;
		}
		final DGouWuCheShangPin goods = daiTiJiao.get(0);
		OrderAddPingLunParams params = new OrderAddPingLunParams();
		params.setOrderId(data.getOrderId() + "");
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setShopId(data.getShopId() + "");
		params.setGoodsId(goods.getGoodsId());
		params.setContent(goods.getPingjia());
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.ORDER_ADDPINGLUN, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult result) {
						if (getActivity() == null) {
							return;
						}
						if (result.getStatus() == 200) {
							goods.setPingjia(null);
							daiTiJiao.remove(goods);
							if (daiTiJiao.size() != 0) {
								sendApi();
							} else {
								isSending = false;
								// QuanBuFrag按int读取orderId
								Intent intent = new Intent();
								intent.putExtra("orderId", Integer.parseInt(data.getOrderId() + ""));
								((BaseAct) getActivity()).setResultData(111, Activity.RESULT_OK, intent);
								getActivity().onBackPressed();
							}
						} else {
							isSending = false;
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						isSending = false;
						if (getActivity() != null) {
							ToastUtils.showToast(getActivity(), R.string.volleyerror);
						}
					}
				});
	}
}
