/*
 * Confirmation step of the payment-password reset. The user re-enters the digits passed in as
 * "nums". Only an exact match is stored in mFinishPassword. The done button then sends the mobile,
 * the password, type "1" and the earlier verification code to the reset endpoint. On success, the
 * host activity is closed.
 */
package com.ui.zhanghu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.APP;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.jiesuan.ShuZiShuRuView;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.RetrievePWParams;
import volley.result.ZhuCeResult;

public class ZhifumimaChongzhiReNewFrag extends BaseFrag {


	/**
	 * 最外层跟布局
	 */
	private View rootView;
	private ShuZiShuRuView shuziView;
	/**
	 * Digits from the first entry step; the re-entry is compared against them.
	 */
	private String mNewPassword;
	/**
	 * Holds the confirmed password. It is null whenever the last re-entry did not match, which
	 * keeps the done button inactive.
	 */
	private String mFinishPassword;
	private TextView btnWancheng;
	private View loading;

	@Override
	protected void doCustome() {
		
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("重置支付密码", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		}, null);
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_shezhizhifumima_renew, null);

		TextView textInfo = (TextView) rootView.findViewById(R.id.txt_mima);
		textInfo.setText("请再次填写确认");

		loading = rootView.findViewById(R.id.view_loading);
		loading.setOnTouchListener(new View.OnTouchListener()
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return true;
			}
		});

		mNewPassword = getArguments().getString("nums");

		shuziView = (ShuZiShuRuView) rootView.findViewById(R.id.shuruxinmima);
		shuziView.setFinishListener(new ShuZiShuRuView.IShuZiFinishListener() {
			@Override
			public void onShuZiFinish(String nums) {
				// A mismatch clears any earlier match, so a wrong second attempt cannot reuse a
				// previous correct one.
				if (!TextUtils.equals(mNewPassword, nums)) {
					mFinishPassword = null;
					ToastUtils.showToast(getActivity(), "两次输入密码不相同");
				} else {
					mFinishPassword = nums;
				}
			}
		});
		shuziView.showSoft();

		btnWancheng = (TextView) rootView.findViewById(R.id.btnWancheng);
		btnWancheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends nothing until a matching re-entry has been stored.
				if(!TextUtils.isEmpty(mFinishPassword))
				{
					sendModifyPassword();
				}
			}
		});

		return rootView;
	}
	/**
	 * Posts the reset using the "code" argument forwarded from the entry step. On 200 it toasts
	 * and finishes the host activity, which leaves the whole recovery flow. Otherwise it shows the
	 * server message.
	 */
	protected void sendModifyPassword()
	{
		if(getActivity() != null) 
		{
			RetrievePWParams params = new RetrievePWParams();
			params.setMobile(new StringBuilder().append(APP.getInstance().getmUser().getMobile()).toString());
			params.setPassword(mFinishPassword);
			params.setType("1");
			params.setCode(getArguments().getString("code"));
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(
					getActivity(), 
					ApiUrl.WANGJIMIMA, 
					ZhuCeResult.class, params,
					new VolleyManager.Listener<ZhuCeResult>()
					{
						@Override
						public void onResponse(ZhuCeResult obj)
						{
							if(getActivity() != null) 
							{
								if(obj.status == 200)
								{
									Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
									getActivity().finish();
								}else{	
									ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
								}
							}
						}

						@Override
						public void onError(String error)
						{
							if(getActivity() != null) 
							{
								ToastUtils.showToast(getActivity(), R.string.volleyerror);
							}
						}
					});
		}
	}
	@Override
	protected boolean hasTop() {
		return true;
	}
}
