/*
 * Builds the add-shipping-address form: it inflates its layout, opens Act_Address so the user can
 * pick a region, checks name, street address, region and phone when the add button is pressed, and
 * then posts an AddAddressParams request. The region codes come in through setCodes and the shown
 * label through settext. A successful add clears the form. If the default box is checked, a second
 * request marks the new address as default before the ITianJiaListener is told; otherwise the
 * listener is told at once. The shared ShouHuoDiZhiFrag.loadingLayout is visible while the add
 * request runs.
 */
package com.ui.dizhiguanli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.eltetor.Act_Address;
import com.utils.ResponseCode;
import com.utils.SharePreferUtil;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.AddAddressParams;
import volley.param.SetDefAddrParams;
import volley.result.ZhuCeResult;

public class TianJiaNeiRongView extends LinearLayout {

	private CheckBox set_moren;
	private TextView xuanzeshengshi;
	private EditText shouhuorenxingming, shouhuorenshoujihao, xiangxidizhi;
	/**
	 * Static, so one value is shared by every instance of this view. The add button checks this
	 * value, not the label text, to decide whether a region was chosen, and a successful add
	 * resets it to empty.
	 */
	public static String cityString;
	/**
	 * Must be set through setTianJiaListener before an add succeeds, because both success paths
	 * call it directly.
	 */
	private ShouHuoDiZhiFrag.ITianJiaListener listener;

	public TianJiaNeiRongView(Context context) {
		this(context, null);
	}

	public TianJiaNeiRongView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Inflating with this view as the parent attaches the layout's children here, so the
	 * findViewById calls below find them.
	 */
	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.view_tianjieneirong,
				this);
		set_moren = (CheckBox) findViewById(R.id.set_moren);
		xuanzeshengshi = (TextView) findViewById(R.id.xuanzeshengshi);
		shouhuorenxingming = (EditText) findViewById(R.id.shouhuorenxingming);
		shouhuorenshoujihao = (EditText) findViewById(R.id.shouhuorenshoujihao);
		xiangxidizhi = (EditText) findViewById(R.id.xiangxidizhi);
		// Seeds the static region value from the label's initial layout text, so a label that
		// starts non-empty counts as a chosen region.
		cityString = this.xuanzeshengshi.getText().toString();
		findViewById(R.id.xuanzeshengshi).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((Activity) getContext()).startActivityForResult(
								new Intent(getContext(), Act_Address.class),
								ResponseCode.CODE_ADDRESS);
					}
				});
		findViewById(R.id.add_tv).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The checks run in the order name, street address, region, phone, and
						// only the first failure shows its toast. A name needs at least 2
						// characters, so "Li" passes and "A" fails. A street address needs at
						// least 4, so "12#B" passes.
						if (isNameNO(shouhuorenxingming.getText().toString())
								&& shouhuorenxingming.length() >= 2) {
							if (isAddressNO(xiangxidizhi.getText().toString())
									&& xiangxidizhi.length() >= 4) {
								if (TextUtils.isEmpty(cityString)) {
									ToastUtils.showToast(getContext(),
											"请选择省市");
								} else {
									// For example, 13800000000 passes and 12800000000 fails on its
									// second digit.
									if (TextUtils.isEmpty(shouhuorenshoujihao
											.getText())
											|| !isMobileNO(shouhuorenshoujihao
													.getText().toString())) {
										ToastUtils.showToast(getContext(),
												"请输入正确手机号");
									} else {
										sendAddrApi();
									}
								}
							} else {
								ToastUtils.showToast(getContext(), "请输入正确地址");
							}
						} else {
							ToastUtils.showToast(getContext(), "请输入正确姓名");
						}
					}
				});
	}

	/**
	 * 验证名字
	 */
	public static boolean isNameNO(String mobiles) {
		// matches() must cover the whole string. Only ASCII letters, digits, underscore and CJK
		// ideographs from U+4E00 to U+9FA5 are allowed, so a name with a space fails.
		String telRegex = "^[a-zA-Z0-9_\u4E00-\u9FA5]+$";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * 验证地址（门牌号等另可含空格、-和#）
	 */
	public static boolean isAddressNO(String address) {
		// Allows the same characters as the name check plus space, # and hyphen, so "Room 3-12#"
		// passes and a comma makes it fail.
		String addrRegex = "^[a-zA-Z0-9_ #\\-\u4E00-\u9FA5]+$";
		if (TextUtils.isEmpty(address))
			return false;
		else
			return address.matches(addrRegex);
	}

	/**
	 * 验证手机
	 */
	public boolean isMobileNO(String mobiles) {
		// Because matches() needs the whole string, the number must be exactly 11 digits, and a
		// prefix such as +86 fails.
		String telRegex = "[1][3456789]\\d{9}";// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * setCodes stores these region codes, and they are sent as province, city and county. They
	 * stay null until setCodes is called and are not cleared after a successful add.
	 */
	private String provinceCode;
	private String cityCode;
	private String zoneCode;

	private void sendAddrApi() {
		if (getContext() == null)
			return;
		ShouHuoDiZhiFrag.loadingLayout.setVisibility(View.VISIBLE);
		AddAddressParams params = new AddAddressParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setProvince(provinceCode);
		params.setCity(cityCode);
		params.setCounty(zoneCode);
		params.setStreet(xiangxidizhi.getText().toString());
		params.setContact(shouhuorenxingming.getText().toString());
		params.setMobile(shouhuorenshoujihao.getText().toString());
		// A stored first_coupon flag forces this address to be the default and is then cleared, so
		// it affects one add only; otherwise the checkbox decides. The follow-up default request
		// after success still depends only on the checkbox.
		if (SharePreferUtil.getBoolean(getContext(), "first_coupon", false)) {
			params.setIsDefault("1");
			SharePreferUtil.putBoolean(getContext(), "first_coupon", false);
		} else {
			params.setIsDefault(set_moren.isChecked() ? "1" : "0");
		}
		// The token is derived from params as filled so far, which is why it is set after every
		// other field.
		params.setToken(HttpUrls.getMD5(params));
		VolleyManager.getInstance().post(getContext(), ApiUrl.TIANJIADIZHI,
				ZhuCeResult.class, params,
				new VolleyManager.Listener<ZhuCeResult>() {
					@Override
					public void onResponse(ZhuCeResult obj) {
						if (getContext() == null)
							return;
						// Status 200 means success. The loading layout is hidden on both branches
						// and in onError.
						if (obj.getStatus() == 200) {
							ShouHuoDiZhiFrag.loadingLayout.setVisibility(View.GONE);
							ToastUtils.showToast(getContext(), "添加成功");
							xuanzeshengshi.setText("");
							shouhuorenxingming.setText("");
							shouhuorenshoujihao.setText("");
							xiangxidizhi.setText("");
							// The static region value is cleared along with the fields, so the
							// next add needs a region chosen again.
							cityString = "";
							// The checkbox is read before the line that resets it. When it is
							// checked, the listener is told only after the default request
							// succeeds.
							if (set_moren.isChecked()) {
								sendSetAddr(obj.getResult().getAddressId());
							} else {
								listener.onTianJia();
							}
							set_moren.setChecked(false);
						} else {
							ToastUtils.showToast(getContext(), obj.getResult()
									.getMsg());
							ShouHuoDiZhiFrag.loadingLayout.setVisibility(View.GONE);
						}
					}

					@Override
					public void onError(String e) {
						ShouHuoDiZhiFrag.loadingLayout.setVisibility(View.GONE);
						if (getContext() != null)
							ToastUtils.showToast(getContext(),
									R.string.volleyerror);
					}
				});
	}

	/**
	 * Marks the given address id as default through MORENDDIZHI. The listener call and the toast
	 * happen only on status 200, so a failed status or a network error leaves the listener
	 * uncalled.
	 */
	private void sendSetAddr(String addr) {
		SetDefAddrParams params = new SetDefAddrParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setAddressId(addr);
		params.setToken(HttpUrls.getMD5(params));
		VolleyManager.getInstance().post(getContext(), ApiUrl.MORENDDIZHI,
				ZhuCeResult.class, params,
				new VolleyManager.Listener<ZhuCeResult>() {

					@Override
					public void onResponse(ZhuCeResult obj) {
						if (obj.getStatus() == 200) {
							listener.onTianJia();
							ToastUtils.showToast(getContext(), "设置成功");
						}
					}

					@Override
					public void onError(String e) {
					}
				});
	}

	/**
	 * Changes only the label; the static region value that the add button checks is not updated
	 * here.
	 */
	public void settext(String text) {
		this.xuanzeshengshi.setText(text);
	}

	public void setTianJiaListener(ShouHuoDiZhiFrag.ITianJiaListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the region codes sent with the next add request. Nothing here checks them for null.
	 */
	public void setCodes(String proid, String cityid, String zoneid) {
		this.provinceCode = proid;
		this.cityCode = cityid;
		this.zoneCode = zoneid;
	}
}
