package com.pay.wx;

import android.content.Intent;
import android.os.Bundle;

import com.BaseAct;
import com.quatenix.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ui.jiesuan.ZhiFuChengGongAct;

/**
 * 微信支付
 * 
 * extra：appid、noncestr、packagestr、partnerid、prepayid、timestamp、sign（服务器的微信支付配置）。
 * 组成支付请求交给微信；支付结果由微信回调，这里只在请求没能交给微信时显示失败页并返回1000。
 */
public class PayActivity extends BaseAct {

	public static final int RESULT_FAIL = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_loading);
		Intent data = getIntent();
		String appId = data.getStringExtra("appid");

		IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
		api.registerApp(appId);

		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = data.getStringExtra("partnerid");
		req.prepayId = data.getStringExtra("prepayid");
		req.packageValue = data.getStringExtra("packagestr");
		req.nonceStr = data.getStringExtra("noncestr");
		req.timeStamp = data.getStringExtra("timestamp");
		req.sign = data.getStringExtra("sign");

		if (!api.sendReq(req)) {
			Intent intent = new Intent(this, ZhiFuChengGongAct.class);
			intent.putExtra("type", 1);
			intent.putExtra("paytype", 1);
			startActivity(intent);
			setResult(RESULT_FAIL);
		}
		finish();
	}
}
