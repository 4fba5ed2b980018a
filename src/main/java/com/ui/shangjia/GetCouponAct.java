package com.ui.shangjia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GetCouponParams;
import volley.result.YanZhengMaResult;

/**
 * 领券：输入兑换码领取优惠券，领取成功后返回我的优惠券(onResume重新加载列表)
 */
public class GetCouponAct extends BaseAct {

	private EditText code;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.so_act_getcoupon);
		initView();
	}

	private void initView() {
		ZuiReTopView top = (ZuiReTopView) findViewById(R.id.so_getcoupon_top);
		top.loadData("领券", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftWindow(code.getWindowToken());
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		code = (EditText) findViewById(R.id.so_getcoupon_code);
		loading = findViewById(R.id.so_getcoupon_loading);
		findViewById(R.id.so_getcoupon_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(code.getText().toString().trim())) {
					ToastUtils.showToast(GetCouponAct.this, "请输入兑换码");
				} else {
					hideSoftWindow(code.getWindowToken());
					sendGetCouponApi(code.getText().toString().trim());
				}
			}
		});
	}

	private void sendGetCouponApi(String couponCode) {
		loading.setVisibility(View.VISIBLE);
		GetCouponParams params = new GetCouponParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setCouponCode(couponCode);
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.GETCOUPON, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						loading.setVisibility(View.GONE);
						if (obj.getStatus() == 200) {
							ToastUtils.showToast(GetCouponAct.this, obj.getResult().getSucMsg());
							finish();
						} else {
							ToastUtils.showToast(GetCouponAct.this, obj.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(GetCouponAct.this, R.string.volleyerror);
					}
				});
	}
}
