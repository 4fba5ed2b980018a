package com.pay.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.BaseAct;
import com.alipay.sdk.app.PayTask;
import com.quatenix.R;
import com.ui.jiesuan.ZhiFuChengGongAct;

/**
 * 支付宝支付
 * 
 * extra：payInfo服务器签好的订单信息，paytype 1订单支付/2充值。
 * 把订单交给支付宝SDK，resultStatus为9000才算支付成功：显示成功页并返回RESULT_OK；
 * 其余显示失败页并返回1000。
 */
public class AliPayAct extends BaseAct {

	public static final int RESULT_FAIL = 1000;

	private int payType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_loading);
		final String payInfo = getIntent().getStringExtra("payInfo");
		payType = getIntent().getIntExtra("paytype", 1);
		final Handler handler = new Handler(Looper.getMainLooper());
		// 支付宝SDK要求在子线程调用
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(AliPayAct.this);
				final String result = payTask.pay(payInfo);
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPayResult(result);
					}
				});
			}
		}).start();
	}

	private void onPayResult(String result) {
		boolean paid = TextUtils.equals(getResultStatus(result), "9000");
		Intent intent = new Intent(this, ZhiFuChengGongAct.class);
		intent.putExtra("type", paid ? 0 : 1);
		intent.putExtra("paytype", payType);
		startActivity(intent);
		setResult(paid ? RESULT_OK : RESULT_FAIL);
		finish();
	}

	/**
	 * 从 resultStatus={9000};memo={...};result={...} 里取出resultStatus
	 */
	private String getResultStatus(String result) {
		if (result == null) {
			return null;
		}
		String[] parts = result.split(";");
		for (String part : parts) {
			if (part.startsWith("resultStatus=")) {
				String value = part.substring("resultStatus=".length());
				if (value.startsWith("{") && value.endsWith("}")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}
}
