package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK (not on Maven Central): hands an order to Alipay and answers with
 * "resultStatus={code};memo={text};result={...}" (9000 = paid). Alipay cannot be reached from
 * here, so an order is never paid: an empty order answers 4000 (订单支付失败), any other order
 * 6002 (网络连接出错). Call it off the main thread, as the SDK asks.
 */
public class PayTask {

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (orderInfo == null || orderInfo.length() == 0) {
			return "resultStatus={4000};memo={订单支付失败};result={}";
		}
		return "resultStatus={6002};memo={网络连接出错};result={}";
	}
}
