/*
 * Screen for recovering a payment password. The user first proves ownership of the account's
 * mobile number. It shows the masked number, requests a verification code of type "3" and starts a
 * 60-second resend countdown, then checks the entered code with the server. A valid code is passed
 * in the arguments of ZhifumimaChongzhiNewFrag, which starts the new-password steps. The countdown
 * timer is shared between the send request and onDestroy.
 */
package com.ui.zhanghu;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.CheckCodeParams;
import volley.param.YanZhengMaParams;
import volley.result.YanZhengMaResult;

public class ZhaoHuiPassWord extends BaseAct
{

	private EditText edtYanzheng;
	private TextView txtMobile;
	private TextView zhaohuipw;
	private ZuiReTopView top;
	private View loading;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_zhaohuipw);
		init();
	}

	private void init()
	{
		// Overlay shown during each request; it swallows touches so buttons cannot be hit twice.
		loading = findViewById(R.id.view_loading);
		loading.setOnTouchListener(new View.OnTouchListener()
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		txtMobile = (TextView) findViewById(R.id.txt_mobile);
		edtYanzheng = (EditText) findViewById(R.id.zhaohuiedt);
		// Masks the middle digits: "12345678901" keeps indexes 0–2 and 7 onward, giving
		// "123****8901".
		String mobile = String.valueOf(APP.getInstance().getmUser().getMobile());
		txtMobile.setText(getString(R.string.sendmobile, mobile.substring(0, 3)+"****"+mobile.substring(7, mobile.length())));
		zhaohuipw = (TextView) findViewById(R.id.zhaohuipw);
		top = (ZuiReTopView) findViewById(R.id.zhaohuititle);
		top.loadData("找回支付密码", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		zhaohuipw.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendYanZhengMaApi();
			}
		});
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// An empty code field sends nothing.
				if(!TextUtils.isEmpty(edtYanzheng.getText().toString()))
				{
					sendCheckCode(edtYanzheng.getText().toString());
				}
			}
		});
		// Delays the keyboard request by 500 ms, after the layout is set up.
		edtYanzheng.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edtYanzheng, 0);
			}
		}, 500);
	}
	/**
	 * 验证验证码
	 * @param code
	 */
	protected void sendCheckCode(final String code) {
		// Verifies the code against the account mobile with type "3". On 200, the code goes into
		// the arguments of ZhifumimaChongzhiNewFrag, which is shown via replaceFragment. Otherwise
		// the server message is shown.
		loading.setVisibility(View.VISIBLE);
		CheckCodeParams params = new CheckCodeParams();
		params.setMobile(new StringBuilder()
				.append(APP.getInstance().getmUser().getMobile()).toString());
		params.setType("3");
		params.setCode(code);
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance()
				.post(this, ApiUrl.CHECKCODE, YanZhengMaResult.class, params,
						new VolleyManager.Listener<YanZhengMaResult>() {
							@Override
							public void onResponse(YanZhengMaResult obj) {
								loading.setVisibility(View.GONE);
								if (obj.getStatus() == 200) {
									Fragment fragment = new ZhifumimaChongzhiNewFrag();
									Bundle bundle = new Bundle();
									bundle.putString("code", code);
									fragment.setArguments(bundle);
									replaceFragment(fragment);
								} else {
									ToastUtils.showToast(ZhaoHuiPassWord.this,
											obj.getResult().getMsg());
								}
							}

							@Override
							public void onError(String error) {
								loading.setVisibility(View.GONE);
								ToastUtils.showToast(ZhaoHuiPassWord.this,
										R.string.volleyerror);
							}
						});
	}
	/**
	 * 倒计时60秒
	 */
	CountDownTimer timer = new CountDownTimer(1000 * 60, 1000)
	{
		// Ticks once a second for 60 seconds. 59000 ms remaining shows "(59)". The button stays
		// disabled while counting, so a new code cannot be requested.
		@Override
		public void onTick(long millisUntilFinished)
		{
			zhaohuipw.setText("获取验证码(" + millisUntilFinished / 1000 + ")");
			zhaohuipw.setBackgroundResource(R.drawable.bg_ff5a00_all);
			zhaohuipw.setEnabled(false);
		}

		@Override
		public void onFinish()
		{
			zhaohuipw.setText("获取验证码");
			zhaohuipw.setBackgroundResource(R.drawable.bg_ff5a00_all);
			zhaohuipw.setEnabled(true);
		}
	};
	/**
	 * 获取验证码
	 */
	private void sendYanZhengMaApi()
	{
		// Requests a code for the account mobile. The countdown starts only on status 200, so a
		// failed send can be retried at once.
		loading.setVisibility(View.VISIBLE);
		YanZhengMaParams params = new YanZhengMaParams();
		params.setMobile(new StringBuilder()
				.append(APP.getInstance().getmUser().getMobile()).toString());
		params.setType("3");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.HUOQUYANZHENGMA,
				YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>()
				{
					@Override
					public void onResponse(YanZhengMaResult obj)
					{
						loading.setVisibility(View.GONE);
						if (obj.getStatus() == 200)
						{
							timer.start();
							Toast.makeText(ZhaoHuiPassWord.this,
									"已经发送验证码到您的手机，请注意查收", Toast.LENGTH_SHORT)
									.show();
						}else{
							ToastUtils.showToast(ZhaoHuiPassWord.this, obj.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error)
					{
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(ZhaoHuiPassWord.this, R.string.volleyerror);
					}
				});
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Cancels the countdown so no tick touches this screen's views after it is destroyed.
		timer.cancel();
	}
}
