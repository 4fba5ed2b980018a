/*
 * Lets a logged-in user change their password. The first field, shuru_pw, takes the old password
 * and the second, queren_pw, the new one, going by the prompts, and each field has its own show or
 * hide toggle. Confirming checks the input and posts the change with an MD5 token. On success it
 * reloads the user's profile and calls logout on APP's mHelper. The hosting activity is finished
 * once the profile request returns, whether it worked or failed.
 */
package com.ui.denglu;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.APP;
import com.quatenix.R;
import com.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.RevisePwParams;
import volley.param.UserInfoParams;
import volley.result.YanZhengMaResult;
import volley.result.data.User;

public class QueRenFrag extends Fragment{
	/**
	 * shuru_pw holds the old password and queren_pw the new one, as the prompts in sendRevisePwApi
	 * show.
	 */
	private EditText queren_pw,shuru_pw;
	private TextView quedingchongzhi_tv;
	private boolean isHidden = true;// 旧密码是否隐藏
	private boolean pw_isHidden = true;// 新密码是否隐藏
	private View rootview;
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.frag_queren, null);
		shuru_pw = (EditText) rootview.findViewById(R.id.shuru_pw);
		queren_pw = (EditText) rootview.findViewById(R.id.queren_pw);
		quedingchongzhi_tv = (TextView) rootview.findViewById(R.id.quedingchongzhi_tv);
		// Focuses the old-password field and asks for the keyboard, then asks again once after 500
		// ms; the timer cancels itself after that run.
		shuru_pw.setFocusableInTouchMode(true);
		shuru_pw.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) shuru_pw.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(shuru_pw, 0);

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) shuru_pw.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(shuru_pw, 0);
				timer.cancel();
			}
		}, 500);
		// 确定重置
		quedingchongzhi_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the old-password field has the 6-character minimum. The new password is
				// only checked for being non-empty in sendRevisePwApi.
				if (shuru_pw.length()<6) {
					Toast.makeText(getActivity(), "请输入不小于6位密码", Toast.LENGTH_SHORT).show();
				}else {
					sendRevisePwApi();
				}
			}
		});
		rootview.findViewById(R.id.queren_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hands the back action to the activity's onBackPressed.
				getActivity().onBackPressed();
			}
		});
		rootview.findViewById(R.id.shuru_reg_eye).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches shuru_pw between plain and masked text, flips the flag, and puts the
				// cursor back at the end.
				if (isHidden) {
					shuru_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					shuru_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				isHidden = !isHidden;
				shuru_pw.postInvalidate();

				CharSequence charSequence = shuru_pw.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}

			}
		});
		// 输入新密码
		rootview.findViewById(R.id.queren_reg_eye).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same toggle for queren_pw, with its own flag pw_isHidden.
				if (pw_isHidden) {
					queren_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					queren_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				pw_isHidden = !pw_isHidden;
				queren_pw.postInvalidate();

				CharSequence charSequence = queren_pw.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}

			}
		});
		return rootview;
	}
	/**
	 * 发送修改密码的接口
	 */
	private void sendRevisePwApi() {
		// getActivity() is null when the fragment is detached, and every step after this needs a
		// Context.
		if(getActivity()==null)return;
		if (TextUtils.isEmpty(shuru_pw.getText().toString().trim())) {
			ToastUtils.showToast(getActivity(), "请输入旧密码");
		} else if (TextUtils.isEmpty(queren_pw.getText().toString().trim())) {
			ToastUtils.showToast(getActivity(), "请输入新密码");
		} else {

			RevisePwParams params = new RevisePwParams();
			// Expects a logged-in user, since getmUser() is used directly for the userId.
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setOldPwd(shuru_pw.getText().toString());
			params.setNewPwd(queren_pw.getText().toString());
			// The token is computed after all fields are set, so it must stay last.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(), ApiUrl.XIUGAIMIMA, YanZhengMaResult.class, params,
					new VolleyManager.Listener<YanZhengMaResult>() {

						@Override
						public void onResponse(YanZhengMaResult obj) {
							if (getActivity() == null)
								return;
							if (obj.getStatus() == 200) {
								// On success it reloads the profile and logs out the mHelper
								// session. Any other status shows the server's message and leaves
								// the screen open.
								sendUserInfoApi();
								APP.getInstance().mHelper.logout(null);
							} else {
								Toast.makeText(getActivity(), obj.getResult().getMsg(), Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onError(String error) {
							if (getActivity() == null)
								return;
							ToastUtils.showToast(getActivity(), R.string.volleyerror);
						}
					});
		}
	}
	protected void sendUserInfoApi() {
		if(getActivity()==null)return;
		UserInfoParams params = new UserInfoParams();
		// Requests the user's profile with a head image size of 100.
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setHeadImgSize("100");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.USERINFO, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult result) {
						if (getActivity() == null)
							return;
						// The toast and finish run before the status check, so the activity closes
						// even when the server reports failure. On 200 the fresh user replaces the
						// stored one and huanxinLogin is called with "-1".
						Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
						getActivity().finish();
						if (result.getStatus() == 200) {
							User mUserData = result.getResult().getUserInfo();
							APP.getInstance().setmUser(mUserData);
							APP.getInstance().huanxinLogin(null, null, null, null, "-1");
						} else {
							ToastUtils.showToast(getActivity(), result.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						if (getActivity() == null)
							return;
						// A network error also closes the activity after the error toast.
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
						getActivity().finish();
					}
				});

	}
}
