/*
 * Shows a screen for reviewing one order. It takes the order passed in as the "data" argument,
 * shows its first goods item and posts the typed text as that item's review. A header bar offers
 * back and publish; publish hides the keyboard and calls sendApi. On success it sets a result
 * carrying the order id and goes back.
 */
package com.ui.wode.daipingjia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.utils.Utils;

import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.OrderAddPingLunParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.DOrderInfo;

public class HuoDongPingJiaFrag extends BaseFrag {

	private TextView huodongming;
	private SimpleDraweeView tupian;
	private TextView shangpinming;
	private TextView yuanjia;
	private TextView xianjia;
	/**
	 * The order parsed from the arguments; mData is its goods list, and only its first entry is
	 * reviewed.
	 */
	private DOrderInfo data;
	private List<DGouWuCheShangPin> mData;
	private EditText shuru;

	@Override
	protected void doCustome() {
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The header's back action hides the soft keyboard first so it does not stay open after
		// the screen closes.
		final ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("我要评价", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseAct)getActivity()).hideSoftWindow(top.getWindowToken());
				((BaseAct) getActivity()).onBackPressed();
			}
		}, null);
		// Publishing also hides the keyboard before sending, whatever the outcome of the request.
		top.setRightText("发布", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseAct)getActivity()).hideSoftWindow(top.getWindowToken());
				sendApi();
			}
		});
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Requires a "data" Parcelable argument as set by the order row's review button; without
		// it data is null and the following lines throw.
		data = getArguments().getParcelable("data");
		mData = data.getGoodsInfos();
		View view = inflater.inflate(R.layout.frag_huodongpingjia, null);
		huodongming = (TextView) view.findViewById(R.id.txt_title);
		tupian = (SimpleDraweeView) view.findViewById(R.id.tupian);
		shangpinming = (TextView) view.findViewById(R.id.mingcheng);
		yuanjia = (TextView) view.findViewById(R.id.yuanjia);
		xianjia = (TextView) view.findViewById(R.id.xianjia);
		shuru = (EditText) view.findViewById(R.id.edit_pingjia);
		huodongming.setText(data.getSubActTitle());
		// As in the order row, the order needs at least one goods item with at least one image
		// URL.
		Utils.loadImage(tupian, data.getGoodsInfos().get(0).getImgUrls().get(0));
		shangpinming.setText(data.getGoodsInfos().get(0).getGoodsName());
		yuanjia.setText("原价：¥" + data.getGoodsInfos().get(0).getPrice());
		yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		xianjia.setText("¥" + data.getGoodsInfos().get(0).getDealPrice());

		return view;
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	/**
	 * Builds the review request from the order and shop ids and the first goods id; blank input
	 * shows the "no review content" toast and returns without a request.
	 */
	protected synchronized void sendApi() {
		if(getActivity() != null){
			OrderAddPingLunParams params = new OrderAddPingLunParams();
			params.setOrderId(data.getOrderId() + "");
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setShopId(data.getShopId() + "");
			StringBuffer ids = new StringBuffer();
			StringBuffer contents = new StringBuffer();
			// 只取第一个商品的id
			if(TextUtils.isEmpty(shuru.getText().toString())){//为空则不提交
				
			}else{
				ids.append(mData.get(0).getGoodsId());
				contents.append(shuru.getText().toString());
			}
			if(ids.length() == 0 || contents.length() == 0){
				ToastUtils.showToast(getActivity(), "没有评论内容");
				return;
			}
			if(TextUtils.isEmpty(ids.toString()) || TextUtils.isEmpty(contents.toString())){
				ToastUtils.showToast(getActivity(), "没有评论内容");
				return;
			}
			params.setGoodsId(ids.toString());
			if(contents.length() != 0){
				params.setContent(contents.toString());
				params.setToken(HttpUrls.getMD5(params,true));
		        VolleyManager.getInstance().post(getActivity(), ApiUrl.ORDER_ADDPINGLUN, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

		            @Override
		            public void onResponse(YanZhengMaResult result) {
		            	if(getActivity() != null){
		        			if(result.getStatus() == 200){

		        				// On success the result gets request code 111, RESULT_OK and the
		        				// order id, and then the screen is popped.
		        				Intent data = new Intent();
								data.putExtra("orderId", HuoDongPingJiaFrag.this.data.getOrderId());
								((BaseAct) getActivity()).setResultData(111, Activity.RESULT_OK, data);
								getActivity().onBackPressed();
		        			}else{
		        				ToastUtils.showToast(getActivity(), result.getResult().getMsg());
		        			}
		        		}
		            }

		            @Override
		            public void onError(String error) {
		            	if(getActivity() != null){
		            		ToastUtils.showToast(getActivity(), R.string.volleyerror);
		            	}
		            }
		        });
			}
		}
	}

}
