/*
 * Runs an account top-up in two chained server calls, then hands off to a payment screen. The
 * amount field is cleaned up as the user types: at most two decimals, no stray leading zeros, and
 * a cap of 5000. Tapping the buy button calls sendCreateOrderId, which creates a recharge record.
 * If that succeeds, it passes the returned recharge id to sendPayConfigApi. That call fetches the
 * pay data and starts AliPayAct for a result. onActivityResult then closes the loading overlay
 * and, when payment succeeds, steps the host WodezhanghuAct back.
 */
package com.ui.zhanghu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.pay.alipay.AliPayAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ResponseCode;
import com.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ChongZhiJiLuParams;
import volley.param.ViewCouponListParams;
import volley.result.YanZhengMaResult;

/**
 * 账户充值
 */
public class ZhanghuchongzhiFrag extends BaseFrag
{
	/**
	 * Amount input. Its text is corrected by the watcher below, and the trimmed value is sent as
	 * the price.
	 */
	private EditText ext_shuru;
	private TextView btn_goumai;
	/**
	 * Overlay that stays visible across both requests. It is hidden only on a failed response, a
	 * network error, or when the payment screen returns.
	 */
	private View loading;
	/**
	 * 根布局
	 */
	private View rootView;
	

	@Override
	protected void doCustome()
	{
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.setLR("账户充值", "", new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				((BaseAct) getActivity()).hideSoftWindow2(ext_shuru.getWindowToken());
				getActivity().onBackPressed();
			}
		}, null);
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.frag_zhanghuchongzhi, null);
		loading = rootView.findViewById(R.id.view_loading);
		// Consuming every touch on the overlay blocks taps on the input and button while a request
		// is in flight.
		loading.setOnTouchListener(new View.OnTouchListener()
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});
		ext_shuru=(EditText)rootView.findViewById(R.id.extMianzhi);
		btn_goumai=(TextView)rootView.findViewById(R.id.btnGoumai);
		ext_shuru.setFocusableInTouchMode(true);
		ext_shuru.requestFocus();
		// One-shot timer that waits 200 ms before asking for the keyboard, then cancels itself so
		// its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				InputMethodManager inputManager = (InputMethodManager) ext_shuru.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(ext_shuru, 0);
				timer.cancel();
			}
		}, 200);
		btn_goumai.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// Blank or whitespace-only input does nothing, so no request is made without an
				// amount.
				if(!TextUtils.isEmpty(ext_shuru.getText().toString().trim()))
				{
					((BaseAct) getActivity()).hideSoftWindow2(ext_shuru.getWindowToken());
					sendCreateOrderId(ext_shuru.getText().toString().trim());
				}
			}
		});
		
		ext_shuru.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Trims to two decimals. For "12.345", the dot is at index 2 and 6-1-2 = 3 digits
				// follow, so the text is cut to indexOf+3, giving "12.34". setText runs this
				// watcher again with the shorter text.
				if (s.toString().contains("."))
				{
					if (s.length() - 1 - s.toString().indexOf(".") > 2)
					{
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						ext_shuru.setText(s);
						ext_shuru.setSelection(s.length());
					}
				}
				// A lone "." becomes "0.", with the cursor placed after the dot.
				if (s.toString().trim().substring(0).equals("."))
				{
					s = "0" + s;
					ext_shuru.setText(s);
					ext_shuru.setSelection(2);
				}

				// A leading zero is kept only when a dot follows it. "05" is reset to "0" and the
				// method returns before the cap check. "0.5" passes through.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1)
				{
					if (!s.toString().substring(1, 2).equals("."))
					{
						ext_shuru.setText(s.subSequence(0, 1));
						ext_shuru.setSelection(1);
						return;
					}
				}
				// Any amount above 5000 is replaced by "5000" with the cursor at its end (index
				// 4), and a toast explains the limit.
				if(!TextUtils.isEmpty(s.toString()))
				{
					if(Float.valueOf(s.toString())>5000) 
					{
						ext_shuru.setText("5000");
						ext_shuru.setSelection(4);
						ToastUtils.showToast(getActivity(), "单笔充值不能超过5000元");
					}
					
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
		return rootView;
	}
	/**
	 * 获取订单编号
	 */
	protected void sendCreateOrderId(final String price)
	{
		// Creates the recharge record for the user and price with pay type "10". On status 200,
		// the overlay stays up and the returned recharge id goes to sendPayConfigApi.
		loading.setVisibility(View.VISIBLE);
		ChongZhiJiLuParams params = new ChongZhiJiLuParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setPrice(price);
		params.setPayType("10");
		// The token is derived from the filled params object, so it is set after the other fields.
		params.setToken(HttpUrls.getMD5(params, false));
		VolleyManager.getInstance().post(
				getActivity(), 
				ApiUrl.RECHARGELOG, 
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>()
				{
					@Override
					public void onResponse(YanZhengMaResult obj)
					{
						// Responses can arrive after the fragment has left its activity. A null
						// activity skips all UI work.
						if(getActivity()!=null)
						{
							if(obj.getStatus() == 200) 
							{
								sendPayConfigApi(obj.getResult().getRechargeId(),price);
							}else{
								loading.setVisibility(View.GONE);
								if(getActivity()!=null)
								{
									ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
								}
						    }
						}
					}

					@Override
					public void onError(String error)
					{
						loading.setVisibility(View.GONE);
						if(getActivity()!=null)
						{
							ToastUtils.showToast(getActivity(), R.string.volleyerror);
						}						
					}
				});
	}
	/**
	 * 家在账户充值信息接口
	 */
	protected void sendPayConfigApi(long reChargeId,String price)
	{
		// Second step. It requests pay data for the recharge id; on 200 it starts AliPayAct with
		// "payInfo" and paytype 2 under CODE_PAY. Any other status hides the overlay and shows the
		// server message.
		if(getActivity()!=null)
		{
			ViewCouponListParams params = new ViewCouponListParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
	    	params.setOrderId(String.valueOf(reChargeId));
	    	params.setPrice(price);
	    	params.setSubject("示例商店");
	    	params.setPayType("10");
	    	params.setBody("示例商店");
	    	// Unlike the order step, getMD5 is called with true here.
	    	params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(
					getActivity(), 
					ApiUrl.PAYCONFIG, 
					YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>()
			{
				@Override
				public void onResponse(YanZhengMaResult obj)
				{
					if(getActivity() != null) 
					{
						if(obj.getStatus() == 200) 
						{
							Intent intent = new Intent(getActivity(), AliPayAct.class);
                            intent.putExtra("payInfo", obj.getResult().getAliPay());
                            intent.putExtra("paytype", 2);
                            startActivityForResult(intent, ResponseCode.CODE_PAY);
						} else
						{
							loading.setVisibility(View.GONE);
							if(getActivity() != null) 
							{
								ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
							}
						}
					}
				}

				@Override
				public void onError(String error)
				{
					loading.setVisibility(View.GONE);
					if(getActivity() != null) 
					{
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}						
				}
			});
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == ResponseCode.CODE_PAY) 
		{
			// The overlay is hidden for any outcome of the payment screen, including cancel.
			loading.setVisibility(View.GONE);
			// Only RESULT_OK or 1000 count as success. The host is cast to WodezhanghuAct, backed
			// twice, then replaceNoNullFrag is called. Any other code leaves the user here with
			// the amount still filled in.
			if(resultCode == Activity.RESULT_OK || resultCode == 1000) 
			{
				WodezhanghuAct act = (WodezhanghuAct) getActivity();
				act.onBackPressed();
				act.onBackPressed();
				act.replaceNoNullFrag();
			}
			
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	@Override
	protected boolean hasTop()
	{
		return true;
	}
}
