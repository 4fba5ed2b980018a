/*
 * Runs the phone sign-up screen. The user requests an SMS code, then submits phone, code and
 * password. A successful registration logs in with the same credentials, stores the returned user
 * in APP, and pushes any locally held cart items to the server before closing. A shared
 * CountDownTimer locks the code button for 60 seconds after a code is sent; registering cancels
 * it, and so does destroying the screen. The loading view stays visible across the chained
 * register, login and cart calls, and is hidden when the chain ends or fails.
 */
package com.ui.denglu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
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
import com.utils.ToastUtils;
import com.views.dialog.SheZhiDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DengLuParams;
import volley.param.SynGouWuCheParams;
import volley.param.YanZhengMaParams;
import volley.param.ZhuCeParams;
import volley.result.YanZhengMaResult;
import volley.result.ZhuCeResult;
import volley.result.data.DGouWuCheShangPin;
import volley.result.data.User;

@SuppressLint("ResourceAsColor")
public class ZhuCeAct extends BaseAct implements View.OnClickListener {
	private EditText zhuce_shoujihao;
	private EditText zhuce_password;
	private EditText zhuce_yanzhengma;
	private TextView mClickableText;
	private TextView wancheng_tv;
	private TextView huoquyanzhengma_tv;
	private ImageView back_iv;
	private View loading;

	/**
	 * True while the password is masked; the eye toggle flips it after each switch, so the first
	 * tap reveals the text.
	 */
	private boolean isHidden = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_zhuce);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The activity is registered with APP only between onStart and onStop, so it is listed
		// only while visible.
		APP.getInstance().pushActivity2(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		APP.getInstance().popActivity2(this);
	}

	private void initView() {
		loading = findViewById(R.id.view_loading);
		zhuce_shoujihao = (EditText) findViewById(R.id.zhuce_shoujihao);
		zhuce_password = (EditText) findViewById(R.id.zhuce_password);
		zhuce_yanzhengma = (EditText) findViewById(R.id.zhuce_yanzhengma);
		mClickableText = (TextView) findViewById(R.id.zhuce_tiaokuan_tv);
		mClickableText.setClickable(true);
		// The span's click handlers fire only because LinkMovementMethod is installed on the next
		// line.
		mClickableText.setText(getClickableSpan());
		mClickableText.setMovementMethod(LinkMovementMethod.getInstance());
		wancheng_tv = (TextView) findViewById(R.id.zhuce_wancheng_tv);
		huoquyanzhengma_tv = (TextView) findViewById(R.id.zhuce_huoquyanzhengma);
		back_iv = (ImageView) findViewById(R.id.zhuce_back);

		wancheng_tv.setOnClickListener(this);
		huoquyanzhengma_tv.setOnClickListener(this);
		back_iv.setOnClickListener(this);

		// 弹出输入法
		zhuce_shoujihao.setFocusableInTouchMode(true);
		zhuce_shoujihao.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) zhuce_shoujihao
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(zhuce_shoujihao, 0);

		// The soft keyboard is requested a second time 500 ms later, and the Timer cancels itself
		// inside run so its thread ends after that one request.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) zhuce_shoujihao
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(zhuce_shoujihao, 0);
				timer.cancel();
			}

		}, 500);

		findViewById(R.id.zhuce_reg_eye).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (isHidden) {
							// 设置EditText文本为可见的
							zhuce_password
									.setTransformationMethod(HideReturnsTransformationMethod
											.getInstance());
						} else {
							// 设置EditText文本为隐藏的
							zhuce_password
									.setTransformationMethod(PasswordTransformationMethod
											.getInstance());
						}
						isHidden = !isHidden;
						// Switching the transformation method changes how the text is drawn, so
						// the view is redrawn.
						zhuce_password.postInvalidate();
						// 切换后将EditText光标置于末尾
						CharSequence charSequence = zhuce_password.getText();
						// Selection.setSelection needs a Spannable, so the cursor is moved only
						// when the text is one.
						if (charSequence instanceof Spannable) {
							Spannable spanText = (Spannable) charSequence;
							Selection.setSelection(spanText, charSequence
									.length());
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce_back:
			finish();
			break;
		case R.id.zhuce_wancheng_tv:
			// Registration checks only that the phone has at least 11 characters, not the
			// isMobileNO pattern. Checks run phone, then code, then password, and the first
			// failure shows its toast and stops.
			if (!TextUtils.isEmpty(zhuce_shoujihao.getText().toString())
					&& zhuce_shoujihao.length() >= 11) {
				if (TextUtils.isEmpty(zhuce_yanzhengma.getText().toString())) {
					Toast.makeText(ZhuCeAct.this, "请输入验证码", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				if (TextUtils.isEmpty(zhuce_password.getText().toString())
						|| zhuce_password.length() < 6) {
					Toast.makeText(ZhuCeAct.this, "请输入6位数以上数字、字母或符号",
							Toast.LENGTH_SHORT).show();
					break;
				}
				sendZhuCeApi();
			} else
				Toast.makeText(ZhuCeAct.this, "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
			break;
		case R.id.zhuce_huoquyanzhengma:
			// Requesting a code needs both an isMobileNO match and at least 11 characters before
			// any request is sent.
			if (isMobileNO(zhuce_shoujihao.getText().toString())
					&& zhuce_shoujihao.length() >= 11) {
				sendYanZhengMaApi();
			} else
				Toast.makeText(ZhuCeAct.this, "请输入正确的手机号码",
						Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Counts down 60 seconds in one-second ticks. While it runs the code button is grey and
	 * disabled; onFinish restores the orange style and enables it again. It starts only after a
	 * code is sent successfully.
	 */
	CountDownTimer timer = new CountDownTimer(60 * 1000, 1 * 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, for example 59000 ms / 1000 = 59, giving "59s".
			huoquyanzhengma_tv.setText(millisUntilFinished / 1000 + "s");
			huoquyanzhengma_tv.setTextColor(getResources().getColor(
					R.color.txt_b5b5b5));
			huoquyanzhengma_tv.setBackgroundResource(R.drawable.bg_border_gray_);
			huoquyanzhengma_tv.setEnabled(false);
			huoquyanzhengma_tv.setPadding(0, 11, 0, 11);
			Log.e("CountDown", millisUntilFinished + "");
		}

		@Override
		public void onFinish() {
			huoquyanzhengma_tv.setText("获取验证码");
			huoquyanzhengma_tv.setTextColor(getResources().getColor(
					R.color.btn_oringae));
			huoquyanzhengma_tv.setPadding(0, 11, 0, 11);
			huoquyanzhengma_tv
					.setBackgroundResource(R.drawable.bg_border_orange);
			huoquyanzhengma_tv.setEnabled(true);
		}
	};

    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further tick or finish callback touches this screen's views
        // after it is destroyed.
        timer.cancel();
    }

	/**
	 * Asks the server to send an SMS code with type "2". Status 200 starts the countdown. Any
	 * other status shows the server message, and status 204 also offers to log in with the number.
	 */
	private void sendYanZhengMaApi() {
		loading.setVisibility(View.VISIBLE);
		YanZhengMaParams params = new YanZhengMaParams();
		params.setMobile(zhuce_shoujihao.getText().toString());
		params.setType("2");
		// The token is set last because it is computed from the params object after mobile and
		// type are filled.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.HUOQUYANZHENGMA,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						if (ZhuCeAct.this != null) {
							loading.setVisibility(View.GONE);
							if (result.getStatus() == 200) {
								// The button locks only on success, so a failed request can be
								// retried at once.
								timer.start();
								Toast.makeText(ZhuCeAct.this, "已经发送验证码到您的手机，请注意查收",
										Toast.LENGTH_SHORT).show();
							} else
								Toast.makeText(ZhuCeAct.this,
										result.getResult().getMsg(),
										Toast.LENGTH_SHORT).show();
							if (result.getStatus() == 204)
								showZhuCeDialog();
						}
					}

					@Override
					public void onError(String error) {
						if (ZhuCeAct.this != null) {
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(ZhuCeAct.this,
									R.string.volleyerror);
						}
					}
				});
	}

	/**
	 * Posts phone, password and code with platform "1". On status 200 it stops the countdown and
	 * keeps the loading view up while DengLuApi logs in; on any other status it hides loading and
	 * shows the server message.
	 */
	private void sendZhuCeApi() {
		loading.setVisibility(View.VISIBLE);
		ZhuCeParams params = new ZhuCeParams();
		params.setMobile(zhuce_shoujihao.getText().toString());
		params.setPassword(zhuce_password.getText().toString());
		params.setCode(zhuce_yanzhengma.getText().toString());
		params.setFromPlatform("1");
		// Unlike the other requests, this token is computed with false as the second argument.
		params.setToken(HttpUrls.getMD5(params, false));
		VolleyManager.getInstance().post(this, ApiUrl.ZHUCE,
				ZhuCeResult.class, params,
				new VolleyManager.Listener<ZhuCeResult>() {
					@Override
					public void onError(String error) {
						if (ZhuCeAct.this != null) {
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(ZhuCeAct.this,
									R.string.volleyerror);
						}
					}

					@Override
					public void onResponse(ZhuCeResult result) {
						if (ZhuCeAct.this != null) {
							if (result.getStatus() == 200) {
								timer.cancel();
								DengLuApi();
							} else {
								loading.setVisibility(View.GONE);
								Toast.makeText(ZhuCeAct.this,
										result.getResult().getMsg(),
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				});
	}

	/**
	 * Uploads the cart held in APP under the newly logged-in user's id, then closes. With an empty
	 * or null cart it closes at once. The upload result does not change the outcome: both
	 * callbacks report success and finish, because registration has already succeeded.
	 */
	protected void syngouwuche() {
		List<DGouWuCheShangPin> spList = APP.getInstance().getGouWuCheList();
		if (spList == null || spList.size() == 0) {
			ToastUtils.showToast(ZhuCeAct.this, "注册成功");
			finish();
			return;
		}
		SynGouWuCheParams params = new SynGouWuCheParams();
		StringBuffer goodsId = new StringBuffer();
		StringBuffer num = new StringBuffer();
		StringBuffer isChecked = new StringBuffer();
		for (int i = 0; i < spList.size(); i++) {
			DGouWuCheShangPin sp = spList.get(i);
			goodsId.append(sp.getGoodsId()).append(",");
			num.append(sp.getShopCartNum()).append(",");
			isChecked.append(sp.getIsChecked()).append(",");
		}
		// Each append leaves a trailing comma, which is cut here; for goods 5 and 8 "5,8," becomes
		// "5,8". The list is non-empty at this point, so each buffer has at least one comma to
		// remove.
		String goodsIds = goodsId.substring(0, goodsId.length() - 1);
		String nums = num.substring(0, num.length() - 1);
		String isCheckeds = isChecked.substring(0, isChecked.length() - 1);
		params.setGoodsId(goodsIds);
		// Reads the user that DengLuApi stored just before calling this method, so that store must
		// come first.
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setIsChecked(isCheckeds);
		params.setNum(nums);
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.SYNGOUWUCHE,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						if (ZhuCeAct.this != null) {
							ToastUtils.showToast(ZhuCeAct.this, "注册成功");
							loading.setVisibility(View.GONE);
							finish();
						}
					}

					@Override
					public void onError(String error) {
						if (ZhuCeAct.this != null) {
							ToastUtils.showToast(ZhuCeAct.this, "注册成功");
							loading.setVisibility(View.GONE);
							finish();
						}
					}
				});
	}

	/**
	 * Asks whether to log in with the already registered number. Confirm opens DengLuAct and
	 * closes this screen; cancel only dismisses the dialog.
	 */
	private void showZhuCeDialog() {

		final SheZhiDialog dialog = new SheZhiDialog(this);
		dialog.showDialog(ZhuCeAct.this, "取消", "确定", "提示", "手机号"
				+ zhuce_shoujihao.getText().toString() + "已经被注册，是否用该手机号登录",
				new SheZhiDialog.OnIClickListener() {

					@Override
					public void quxiao() {
						dialog.dismiss();
					}

					@Override
					public void queding() {
						startActivity(new Intent(ZhuCeAct.this, DengLuAct.class));
						ZhuCeAct.this.finish();
					}
				});
		dialog.show();
	}

	private SpannableString getClickableSpan() {
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhuCeAct.this, TiaoKuanAct.class);
				ZhuCeAct.this.startActivity(intent);
			}
		};

		// Both linked ranges, characters 13 to 18 and 25 to the end, open the same TiaoKuanAct
		// screen. The indices are fixed, so editing the sentence means moving them too.
		SpannableString spanableInfo = new SpannableString("创建账户，即表示你同意遵守使用条款，并确定你已阅读隐私政策。");
		int start = 13;
		int end = 18;

		int start1 = 25;
		int end1 = spanableInfo.length();
		spanableInfo.setSpan(new Clickable(clickListener), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanableInfo.setSpan(new Clickable(clickListener), start1, end1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	/**
	 * Accepts exactly 11 digits starting with 1 and then 3 to 9. For example "13912345678"
	 * matches, while "12912345678" fails on its second digit. matches requires the whole string to
	 * fit, so surrounding spaces fail.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][3456789]\\d{9}";// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * Logs in right after registration with the phone and password still in the fields, requesting
	 * a head image size of "100". On status 200 it stores the user, sets RESULT_OK for the caller,
	 * and starts the cart sync, which finishes the screen. It then refreshes the cookie, web views
	 * and push setup on APP.
	 */
	private void DengLuApi() {
		loading.setVisibility(View.VISIBLE);
		DengLuParams params = new DengLuParams();
		params.setMobile(zhuce_shoujihao.getText().toString());
		params.setPassword(zhuce_password.getText().toString());
		params.setHeadImgSize("100");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.DENGLU,
				ZhuCeResult.class, params,
				new VolleyManager.Listener<ZhuCeResult>() {
					@Override
					public void onResponse(ZhuCeResult result) {
						if (ZhuCeAct.this != null) {
							if (result.status == 200) {
								loading.setVisibility(View.GONE);
								User user = result.getResult().getUserInfo();
								// The user must be stored before huanxinLogin and syngouwuche,
								// since syngouwuche reads its id from APP.
								APP.getInstance().setmUser(user);
								APP.getInstance().huanxinLogin();
								setResult(RESULT_OK);
								syngouwuche();
								APP.getInstance().initCookie(null);
								APP.getInstance().notifyH5RefreshListener();
								APP.getInstance().initJPush();
							} else {
								loading.setVisibility(View.GONE);
								Toast toast = Toast.makeText(ZhuCeAct.this,
										result.getResult().getMsg(),
										Toast.LENGTH_SHORT);
								// Login failures are shown centred, unlike the other error toasts
								// on this screen.
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						}
					}

					@Override
					public void onError(String error) {
						if (ZhuCeAct.this != null) {
							loading.setVisibility(View.GONE);
							ToastUtils.showToast(ZhuCeAct.this,
									R.string.volleyerror);
						}
					}
				});
	}
}
