/*
 * Lets a logged-in user change their nickname. initContainerView fills an input with the cached
 * user's name, keeps it to 16 characters, focuses it and opens the keyboard after a delay. The
 * save button checks login and the allowed characters, then sendXiuGaiApi rejects empty or
 * unchanged names and posts the new one. On status 200 the cached user in APP takes the new name
 * and the host activity finishes with RESULT_OK; other replies show the server's message and
 * network errors a generic toast.
 */
package com.ui.wode;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.XiuGaiNiChengParams;
import volley.result.YanZhengMaResult;
import volley.result.data.User;

public class XiuGaiNiChengFrag extends BaseFrag{
	/**
	 * Assigned in initContainerView; the save button and sendXiuGaiApi both read it, so they work
	 * only after the container view is built.
	 */
	private EditText edit;
	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ZuiReTopView headerTopView = new ZuiReTopView(getActivity());
		headerTopView.loadData("修改昵称", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseAct)getActivity()).onBackPressed();
			}
		}, null);
		headerTopView.setRightImage(0);
		return headerTopView;
	}
	
	@Override
	protected boolean hasTop(){
		return true;
	}
	
	@Override
	protected void doCustome(){
	}


	/**
	 * 请求修改昵称
	 */
	protected void sendXiuGaiApi() {
		if(getActivity() != null){
			if (TextUtils.isEmpty(edit.getText().toString())) {
				ToastUtils.showToast(getActivity(), "昵称为空");
				return;
			}
			// A name equal to the cached one is refused here, so no request goes out for a no-op
			// change.
			if(TextUtils.equals(edit.getText().toString(),APP.getInstance().getmUser().getUserName())){
				ToastUtils.showToast(getActivity(), "修改昵称相同");
				return;
			}
			XiuGaiNiChengParams params = new XiuGaiNiChengParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setUserName(edit.getText().toString());
			// The token is computed from the params object, so it is set after userId and userName
			// are filled in.
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(getActivity(),ApiUrl.XIUGAIYONGHUMING, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult t) {
					// The reply can arrive after the fragment has left its activity, where
					// getActivity() is null; then the reply is dropped.
					if(getActivity() != null){
						if(t.getStatus() == 200){//修改昵称成功
							// The shared user object is changed and stored back, so later reads
							// from APP see the new name.
							User user = APP.getInstance().getmUser();
							user.setUserName(edit.getText().toString());
							APP.getInstance().setmUser(user);
							 
							// RESULT_OK lets a caller that started this screen for a result know
							// the name changed.
							getActivity().setResult(Activity.RESULT_OK);
							getActivity().finish();
							return;
						}else{
							ToastUtils.showToast(getActivity(), t.getResult().getMsg());
							return;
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
	
	@Override
	protected View initContainerView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.frag_xiugainicheng, null);
		edit = (EditText)view.findViewById(R.id.shuru);
		edit.setText(APP.getInstance().getmUser().getUserName());
		edit.addTextChangedListener(new TextWatcher() {
			private int cou = 0;
			private int selectionEnd = 0;
		    @Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// cou is overwritten below with the full length, so the limit in afterTextChanged
				// goes by total length, not by the size of this edit.
				cou = (before + count);
				String str = edit.getText().toString();
				// Forcing the cursor to the end makes getSelectionEnd() in afterTextChanged equal
				// the text length.
				edit.setSelection(edit.length());
				cou = edit.length();
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Example: pasting into a 14-character name to reach 20 gives cou 20, so
				// delete(16, 20) keeps the first 16; the deletion fires this watcher again with
				// length 16, which stops.
				if(cou > 16){
					selectionEnd = edit.getSelectionEnd();
					s.delete(16, selectionEnd);		
				}
			}
		});
		
		setEditTextCursorLocation(edit);
		edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        // After 500 ms the task asks InputMethodManager to show the keyboard for the focused
        // field, then cancels the timer so its thread ends after this single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                  InputMethodManager inputManager =
                              (InputMethodManager)edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                  inputManager.showSoftInput(edit, 0);
                  timer.cancel();
            }
        }, 500);
		
		view.findViewById(R.id.save_tv).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			if(DengLuAct.checkUserLogin(getActivity())){
				String str = edit.getText().toString().trim();
				// Validation uses the trimmed text, while sendXiuGaiApi reads the field as typed.
				boolean isValid = isMobileNO(str);
				if (!isValid){
					ToastUtils.showToast(getActivity(), "昵称中不能包含特殊字符");
				}else{
					sendXiuGaiApi();
				}
				
			}
			}
		});
		return view;
	}
	    /**
	     * An EditText's text is Editable, hence Spannable, so this puts the cursor after the last
	     * character.
	     */
	    public void setEditTextCursorLocation(EditText editText) {
	        CharSequence text = editText.getText();
	        if (text instanceof Spannable) {
	            Spannable spanText = (Spannable) text;
	            Selection.setSelection(spanText, text.length());
	        }
	    }
	    // 验证是否存在特殊字符
	    public static boolean isMobileNO(String mobiles) {
	    	String telRegex ="^[a-zA-Z0-9_*\u4E00-\u9FA5]+$";
	        // Null or empty input returns false without running the pattern.
	        if (TextUtils.isEmpty(mobiles)){
	        	return false;
	        }
	        else{
	        	return mobiles.matches(telRegex);
	        }	
	    }
}
