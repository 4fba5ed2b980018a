/*
 * Second step of setting a payment password: the user retypes the digits from the first step. The
 * first entry arrives in the "nums" argument, and a matching second entry is kept in
 * mFinishPassword. The Done button sends a request only while a confirmed value exists.
 * sendSetPasswordApi covers the screen with a touch-blocking overlay and posts the password with
 * type "1" and a token. On status 200 it marks the shared user as having a pay password and backs
 * out of both steps.
 */
package com.ui.jiesuan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.SetPasswordParams;
import volley.result.YanZhengMaResult;
import volley.result.data.User;

public class ZhifumimaReNewFrag extends BaseFrag {


	private ShuZiShuRuView shuziView;
	private View rootView;
	/**
	 * The first entry, taken from the "nums" argument.
	 */
	private String mNewPassword;
	/**
	 * The confirmed password. It is null until the latest second entry matches, and it is reset to
	 * null by any mismatch.
	 */
	private String mFinishPassword;
	/**
	 * An overlay shown while the request runs and hidden on every response or error path.
	 */
	private View loading;
	private TextView btnWancheng;

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("设置支付密码", new View.OnClickListener() {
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
		TextView name = (TextView) rootView.findViewById(R.id.txt_mima);
		name.setText("请再次填写确认");
		loading = rootView.findViewById(R.id.view_loading);
		// swallow touches while the request is running
		loading.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// The fragment must be created with an arguments Bundle, as ZhifumimaNewFrag does; without
		// one, getArguments() returns null and this line throws.
		mNewPassword = getArguments().getString("nums");
		shuziView = (ShuZiShuRuView) rootView.findViewById(R.id.shuruxinmima);
		shuziView.setFinishListener(new ShuZiShuRuView.IShuZiFinishListener() {
			@Override
			public void onShuZiFinish(String nums) {
				// TextUtils.equals also treats two nulls as equal. If the first entry was "123456"
				// and the second is "123457", the stored value is cleared, so an earlier matching
				// entry cannot be submitted after a later mismatch.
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
				// With no confirmed password the tap is ignored; the mismatch toast was already
				// shown when the digits were entered.
				if (!TextUtils.isEmpty(mFinishPassword) ) {
					sendSetPasswordApi();
				}
				
			}
		});
		return rootView;
	}

	protected void sendSetPasswordApi() {
		loading.setVisibility(View.VISIBLE);
		SetPasswordParams params = new SetPasswordParams();
		// Expects a logged-in user, because getUserId is called on getmUser() directly.
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setPassword(mFinishPassword);
		params.setType("1");
		// The token is computed from the params object, so it is set only after the other fields
		// are filled in.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(),
				ApiUrl.SETPASSWORD,
				YanZhengMaResult.class,
				params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						// The reply may arrive after the fragment has left its activity; in that
						// case nothing is touched.
						if(getActivity() != null){
							loading.setVisibility(View.GONE);
							if(obj.getStatus() == 200){
								User user = APP.getInstance().getmUser();
								// The shared user gets setPay "1" and is stored back through
								// setmUser, so later reads of the user see the change.
								user.setSetPay("1");
								APP.getInstance().setmUser(user);
								
								BaseAct baseact = (BaseAct) getActivity();
								baseact.hideSoftWindow2(shuziView.getWindowToken());
								// Backs out twice, once for each screen of the two-step flow.
								baseact.onBackPressed();
								baseact.onBackPressed();
							}else if(getActivity() != null){
								// For any status other than 200, the server's own message is
								// shown.
								ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
							}
						}
					}

					@Override
					public void onError(String error) {
						if(getActivity() != null){
							// Hiding the overlay on error makes the screen usable again so the
							// user can retry.
							loading.setVisibility(View.GONE);
							if(getActivity() != null){
								ToastUtils.showToast(getActivity(), R.string.volleyerror);
							}
						
						}
					}
				});

	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected void doCustome() {
	}

}
