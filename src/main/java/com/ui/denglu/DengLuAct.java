/*
 * Runs the login screen, which checks the phone number and password, posts them with an MD5 token,
 * and on success stores the returned user in the APP singleton. A successful login then pushes any
 * locally kept cart items to the server before the screen closes. So the loading overlay stays up
 * from the login request until the cart sync ends, or until an early finish when the cart is
 * empty. The static checkUserLogin lets other screens gate an action on login, and a registration
 * that returns RESULT_OK also counts as logged in. The screen passes RESULT_OK back to whoever
 * started it.
 */
package com.ui.denglu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DengLuParams;
import volley.param.SynGouWuCheParams;
import volley.result.YanZhengMaResult;
import volley.result.ZhuCeResult;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.User;

public class DengLuAct extends BaseAct implements View.OnClickListener {
	private TextView zhuce_tv, lijidenglu_tv, wangjimima_tv;
	private EditText denglu, password;
	private View loading;
	private ImageView denglu_back;
	private ImageView reg_eye;// 显示密码
	/**
	 * Starts true and is flipped after each eye click, so it always names the state the toggle
	 * switches away from.
	 */
	private boolean isHidden = true;// 密码是否隐藏

	@Override
	protected void onStart() {
		super.onStart();
		// Registers this screen with the app singleton while it is visible; onStop undoes it with
		// popActivity2, so the two calls must stay paired.
		APP.getInstance().pushActivity2(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		APP.getInstance().popActivity2(this);
	}

	/**
	 * 参数context 为页面所传入的this 值. 若为MainTabAct，以ResponseCode.CODE_LOGIN
	 * 打开登录页并接受其结果。 该方法会判断是否有user信息，没有的话会跳入登陆界面
	 */
	public static boolean checkUserLogin(Context context) {
		// Returns false after launching the login screen, so callers should stop their action on
		// false. Only a MainTabAct context gets the result back, through its onActivityResult with
		// CODE_LOGIN.
		if (APP.getInstance().getmUser() == null) {
			if (context instanceof MainTabAct)
				((MainTabAct) context).startActivityForResult(new Intent(context, DengLuAct.class),
					ResponseCode.CODE_LOGIN);
			else
				context.startActivity(new Intent(context, DengLuAct.class));
			return false;
		} else {
			return true;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_denglu);
		initView();
	}

	private void initView() {
		loading = findViewById(R.id.view_loading);
		denglu_back = (ImageView) findViewById(R.id.denglu_back);
		denglu_back.setOnClickListener(this);
		zhuce_tv = (TextView) findViewById(R.id.zhuce_textview);
		zhuce_tv.setOnClickListener(this);
		lijidenglu_tv = (TextView) findViewById(R.id.denglu_lijidenglutv);
		lijidenglu_tv.setOnClickListener(this);
		wangjimima_tv = (TextView) findViewById(R.id.wangjimima_textview);
		wangjimima_tv.setOnClickListener(this);
		denglu = (EditText) findViewById(R.id.denglu_edittext);
		password = (EditText) findViewById(R.id.denglu_password);
		reg_eye = (ImageView) findViewById(R.id.reg_eye);
		reg_eye.setOnClickListener(this);

		// Focuses the phone field and asks for the soft keyboard at once.
		denglu.setFocusableInTouchMode(true);
		denglu.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) denglu.getContext().getSystemService(
			Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(denglu, 0);

		// Asks again 500 ms later in case the request made during onCreate is ignored. The timer
		// cancels itself after its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) denglu.getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(denglu, 0);
				timer.cancel();
			}
		}, 500);
		// 拦截点击，不做处理
		findViewById(R.id.denglu_text).setOnClickListener(new View.OnClickListener() {

			// Consumes clicks on this view so they do nothing.
			@Override
			public void onClick(View v) {
			}
		});
	}

	// 验证手机号是否合法
	public static boolean isMobileNO(String mobiles) {
		// matches() needs the whole string to fit: 11 digits, a leading 1, then 3 to 9. So
		// "13812345678" passes and "12812345678" fails, and empty or null input returns false
		// before the regex runs.
		String telRegex = "[1][3456789]\\d{9}";// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;

		else
			return mobiles.matches(telRegex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.denglu_back:
				this.finish();
				break;
			case R.id.zhuce_textview:
				Intent zhuce_intent = new Intent(this, ZhuCeAct.class);
				startActivityForResult(zhuce_intent, ResponseCode.CODE_ZHUCE);
				break;
			case R.id.reg_eye:
				// If the text is masked it is shown in plain form, otherwise it is masked again.
				if (isHidden)
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				else
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());

				isHidden = !isHidden;
				password.postInvalidate();

				// Moves the cursor to the end of the text after the transformation change.
				CharSequence charSequence = password.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					Selection.setSelection(spanText, charSequence.length());
				}
				break;
			case R.id.denglu_lijidenglutv:

				// The phone number must pass isMobileNO. The password is only checked for being
				// empty here.
				if (!isMobileNO(denglu.getText().toString()) || denglu.length() < 11) {
					ToastUtils.showToast(this, "请正确输入手机号");
					break;
				} else if (TextUtils.isEmpty(password.getText().toString())) {
					ToastUtils.showToast(this, "请输入6位数以上数字、字母或符号");
					break;
				} else {
					DengLuApi();
					break;
				}
			case R.id.wangjimima_textview:
				Intent i = new Intent(this, RetrievePassWrodAct.class);
				startActivity(i);
				break;

			default:
				break;
		}

	}

	/**
	 * Shows the loading overlay. On success it is hidden later by syngouwuche's callbacks; on
	 * failure it is hidden here.
	 */
	private void DengLuApi() {
		loading.setVisibility(View.VISIBLE);
		DengLuParams params = new DengLuParams();
		params.setMobile(denglu.getText().toString());
		params.setPassword(password.getText().toString());
		params.setHeadImgSize("100");
		// The token is computed over the filled params, so it must stay after every setter.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.DENGLU, ZhuCeResult.class, params,
			new VolleyManager.Listener<ZhuCeResult>() {

				@Override
				public void onResponse(ZhuCeResult result) {
					if (DengLuAct.this == null)
						return;
					// The user must be stored before syngouwuche, which reads its userId.
					// setResult comes before the finish inside syngouwuche, so the caller sees
					// RESULT_OK.
					if (result.status == 200) {
						User mUserData = result.getResult().getUserInfo();
						APP.getInstance().setmUser(mUserData);
						APP.getInstance().huanxinLogin();
						setResult(Activity.RESULT_OK);
						syngouwuche();
						sendBroadcast(new Intent("login"));
						APP.getInstance().initCookie(null);
						APP.getInstance().notifyH5RefreshListener();
						APP.getInstance().initJPush();
					} else {
						// Hides the overlay and shows the server's message in the middle of the
						// screen.
						loading.setVisibility(View.GONE);
						Toast toast = Toast.makeText(DengLuAct.this, result.getResult().getMsg(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}

				@Override
				public void onError(String error) {
					if (DengLuAct.this == null)
						return;
					loading.setVisibility(View.GONE);
					ToastUtils.showToast(DengLuAct.this, R.string.volleyerror);
				}
			});
	}

	/**
	 * Sends the local cart to the server after login. An empty or null list shows the success
	 * toast and finishes without any request.
	 */
	protected void syngouwuche() {
		List<DGouWuCheShangPin> spList = APP.getInstance().getGouWuCheList();
		if (spList == null || spList.size() == 0) {
			ToastUtils.showToast(DengLuAct.this, "登录成功");
			finish();
			return;
		}
		Collections.sort(spList, new Comparator<DGouWuCheShangPin>() {
			@Override
			public int compare(DGouWuCheShangPin shop1, DGouWuCheShangPin shop2) {
				// The sort key is localUpdateTime when it is nonzero. Otherwise it is the parsed
				// uTime, or createTime when uTime is empty.
				long localUpdateTime1 = (shop1.getLocalUpdateTime() == 0 ? Utils.getTime(TextUtils.isEmpty(shop1
					.getuTime()) ? shop1.getCreateTime() : shop1.getuTime()) : shop1.getLocalUpdateTime());
				long localUpdateTime2 = (shop2.getLocalUpdateTime() == 0 ? Utils.getTime(TextUtils.isEmpty(shop2
					.getuTime()) ? shop2.getCreateTime() : shop2.getuTime()) : shop2.getLocalUpdateTime());
				// Sorts newest first: for keys 300 and 100 this returns -1, so the item with 300
				// comes first.
				if (localUpdateTime1 > localUpdateTime2) {
					return -1;
				} else if (localUpdateTime1 < localUpdateTime2) {
					return 1;
				} else {
					return 0;
				}
			}
		});
		SynGouWuCheParams params = new SynGouWuCheParams();
		StringBuffer sb_goodsId = new StringBuffer();
		StringBuffer sb_num = new StringBuffer();
		StringBuffer sb_isChecked = new StringBuffer();
		// Builds three comma lists in the same order, so position i in each one refers to the same
		// item. Two items (goods 5, qty 2, checked 1) and (goods 8, qty 1, checked 0) give "5,8",
		// "2,1" and "1,0".
		for (int i = 0; i < spList.size(); i++) {
			DGouWuCheShangPin sp = spList.get(i);
			sb_goodsId.append(sp.getGoodsId()).append(",");
			sb_num.append(sp.getShopCartNum()).append(",");
			sb_isChecked.append(sp.getIsChecked()).append(",");
		}
		// Drops the trailing comma; the list is non-empty here, so each buffer has at least one
		// character.
		String goodsIds = sb_goodsId.substring(0, sb_goodsId.length() - 1);
		String nums = sb_num.substring(0, sb_num.length() - 1);
		String isCheckeds = sb_isChecked.substring(0, sb_isChecked.length() - 1);
		params.setGoodsId(goodsIds);
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setIsChecked(isCheckeds);
		params.setNum(nums);
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.SYNGOUWUCHE, YanZhengMaResult.class, params,
			new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult result) {
					if (DengLuAct.this == null)
						return;
					loading.setVisibility(View.GONE);
					// The screen finishes whatever the status; the success toast only shows on
					// 200.
					if (result.getStatus() == 200) {
						ToastUtils.showToast(DengLuAct.this, "登录成功");
					}
					finish();
				}

				@Override
				public void onError(String error) {
					if (DengLuAct.this == null)
						return;
					// A failed sync still closes the screen, with no message.
					loading.setVisibility(View.GONE);
					finish();
				}
			});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A registration that returns RESULT_OK counts as a login, so this screen closes and
		// passes RESULT_OK on to its caller.
		if (requestCode == ResponseCode.CODE_ZHUCE && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
