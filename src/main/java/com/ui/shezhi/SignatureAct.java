/*
 * Lets the signed-in user edit a signature of at most 20 characters, prefilled from the cached
 * user held by APP, and posts it to the server. init wires the top bar's back button, a text
 * watcher that keeps the cursor at the end, a delayed soft-keyboard popup and the save button. The
 * save button checks length and allowed characters, then sendApi refuses empty or unchanged text
 * and sends a token-signed request. On status 200 the cached user's signature is updated,
 * RESULT_OK is set and the activity finishes, so a caller that started it for a result can
 * refresh.
 */
package com.ui.shezhi;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ModifAutographParams;
import volley.result.YanZhengMaResult;
import volley.result.data.User;

/**
 * @ClassName SignatureAct
 * @Description 修改签名
 */
public class SignatureAct extends BaseAct{

	private ZuiReTopView top;
	private EditText edittext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_signature);
		init();
	}
	
	private void init(){
		top = (ZuiReTopView) findViewById(R.id.top);
		top.loadData("修改签名", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		edittext = (EditText) findViewById(R.id.edittext);
		edittext.addTextChangedListener(new TextWatcher() {
			int cou=0;
			int selectionEnd=0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				cou=before + count;
				String editable = edittext.getText().toString();
				// keep the cursor at the end of the text
				edittext.setSelection(edittext.length());
				cou=edittext.length();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (cou > 20 && cou < 2) {
					Log.e("cou", cou+"");
					selectionEnd=edittext.getSelectionEnd();
					s.delete(20, selectionEnd);
				}
			}
		});
		// This runs before the saved signature is filled in, so here it places the cursor at the
		// end of empty text. The setSelection after the prefill below places it again.
		setEditTextCursorLocation(edittext);
		edittext.setFocusableInTouchMode(true);

		edittext.requestFocus();
		// The field is prefilled only when the cached signature is non-empty. setText also fires
		// the watcher, which moves the cursor to the end.
		if(!TextUtils.isEmpty(APP.getInstance().getmUser().getAutograph())){
			edittext.setText(APP.getInstance().getmUser().getAutograph());
			edittext.setSelection(APP.getInstance().getmUser().getAutograph().length());
		}
		// show the soft keyboard once the layout is ready
		final Timer timer = new Timer();
		// The task runs once after 500 ms and cancels its Timer first, which ends the timer's
		// background thread.
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				timer.cancel();
				InputMethodManager inputManager =
						(InputMethodManager)edittext.getContext().
						getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.showSoftInput(edittext, 0);
			}
		}, 500);
		findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Length is checked on the untrimmed text, so 21 characters are refused and 20 go
				// on to the character check. That check runs on the trimmed text: all blanks trims
				// to empty and is refused, and "hi there" is refused because a space does not
				// match isMobileNO.
				if(edittext.getText().length()>20){
					ToastUtils.showToast(SignatureAct.this,"签名字数不符合要求");
				}else if(!SignatureAct.isMobileNO(edittext.getText().toString().trim())){
					ToastUtils.showToast(SignatureAct.this, "昵称中不能包含特殊字符");
				}else{
					sendApi();
				}
			}
		});
	}
	
	/**
	 * Reached only after the save button's checks pass. It still refuses empty text and text equal
	 * to the cached signature, so no request is sent when nothing changed.
	 */
	protected void sendApi() {
		if(TextUtils.isEmpty(edittext.getText().toString())){
			ToastUtils.showToast(this, "签名为空");
			return;
		}
		if(TextUtils.equals(edittext.getText().toString(), APP.getInstance().getmUser().getAutograph())){
			ToastUtils.showToast(this, "修改签名相同");
			return;
		}
		ModifAutographParams params = new ModifAutographParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setContent(edittext.getText().toString());
		// The token is set after the user id and content, so getMD5 receives a params object with
		// those fields already filled.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(
				this,
				ApiUrl.MODIFAUTOGRAPH, 
				YanZhengMaResult.class,
				params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						// Only status 200 counts as success, and the new signature is read from
						// the field again when the response arrives. If there is no cached user,
						// nothing is shown and the activity stays open.
						if (result.getStatus() == 200) {
							User user = APP.getInstance().getmUser();
							if (user != null) {
								user.setAutograph(edittext.getText().toString());
								APP.getInstance().setmUser(user);
								setResult(RESULT_OK);
								ToastUtils.showToast(SignatureAct.this, "保存成功");
								finish();
							}
						}else{
							ToastUtils.showToast(SignatureAct.this, result.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						if(SignatureAct.this != null){
							ToastUtils.showToast(SignatureAct.this, R.string.volleyerror);
						}
					}

				});
	}
	
	
	/**
	 * Moves the cursor only when the text is a Spannable, as an EditText's Editable is. Otherwise
	 * the cursor is left where it was.
	 */
	public  void setEditTextCursorLocation(EditText editText) {
        CharSequence text = editText.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
	public static boolean isMobileNO(String mobiles) {   
		String telRegex ="^[a-zA-Z0-9_*\u4e00-\u9fa5]+$";
        return TextUtils.isEmpty(mobiles) ? false : mobiles.matches(telRegex);   
	}
}
