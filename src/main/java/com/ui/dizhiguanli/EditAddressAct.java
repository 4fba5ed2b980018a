/*
 * Edits one saved shipping address, chosen by the "addressId" extra. On start it fetches that
 * address, fills the form and keeps the loaded values in the last_* fields. Saving validates the
 * inputs, then sends only the fields that changed plus the default flag. Deleting needs
 * confirmation in a dialog. After a successful save or delete the screen sets RESULT_OK and
 * finishes, and a delete also returns the id as "delete_id". The region comes from Act_Address,
 * whose result supplies the display text and the province, city and zone codes through setCodes.
 */
package com.ui.dizhiguanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.eltetor.Act_Address;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.views.dialog.SheZhiDialog;

import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GetAddressParams;
import volley.param.UpdateAddressParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGetAddress;

public class EditAddressAct extends BaseAct {
	private EditText name, num, xiangxidizhi;
	private TextView address;
	private ZuiReTopView top;
	private RelativeLayout loading;
	private CheckBox checkBox;
	private List<DGetAddress> datas;
	/**
	 * Values from the last server load; updateAddress compares the form against them so that
	 * unchanged fields are left out of the request.
	 */
	private String last_name, last_num, last_province, last_city, last_county, last_xiangxidizhi;
	private String addressId, last_default;
	/**
	 * Null until a region is picked in Act_Address; only non-empty codes that differ from the
	 * loaded values are sent.
	 */
	private String provinceCode, cityCode, zoneCode;
	/**
	 * True while the save button accepts a click; it is cleared on each accepted click and set
	 * again by TimeThread.
	 */
	private boolean processFlag = true;
	public static String cityString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_editaddress);
		init();
	}

	private void init() {

		top = (ZuiReTopView) findViewById(R.id.editaddress_top);
		top.loadData("编辑收货地址", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		loading = (RelativeLayout) findViewById(R.id.address_loading);
		addressId = getIntent().getStringExtra("addressId");
		name = (EditText) findViewById(R.id.edit_shouhuoren);
		num = (EditText) findViewById(R.id.edit_lianxifangshi);
		address = (TextView) findViewById(R.id.edit_suozaidiqu);
		xiangxidizhi = (EditText) findViewById(R.id.edit_xiangxidizhi);
		// Caps the street at 60 characters during input; update() enforces the minimum of 5.
		xiangxidizhi.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
		checkBox = (CheckBox) findViewById(R.id.check_moren);
		sendApi();
		address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(EditAddressAct.this, Act_Address.class);
				startActivityForResult(intent, ResponseCode.CODE_ADDRESS);
			}
		});
		findViewById(R.id.update_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Throttles saves: a second tap within about one second is ignored, even when
				// validation fails and no request is sent.
				if (processFlag) {
					setProcessFlag();
					update();
					new TimeThread().start();
				}

			}
		});
		findViewById(R.id.deladdress).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showZhuCeDialog();
			}
		});
	}

	private void update() {
		// Checks run in order, and the first failure shows a toast and stops. A name must be at
		// least 2 characters of letters, digits, underscore or CJK: "张三" passes, "A" fails on
		// length and "张 三" fails on the space. The phone is only checked for being non-empty.
		if (!isNameNO(name.getText().toString()) || name.length() < 2)
			ToastUtils.showToast(this, "请输入正确姓名");
		else if (TextUtils.isEmpty(num.getText()))
			ToastUtils.showToast(this, "请输入正确手机号码");
		else if (address.getText().toString().equals(""))
			ToastUtils.showToast(this, "请选择省市区");
		else if (!TianJiaNeiRongView.isAddressNO(xiangxidizhi.getText().toString()) || xiangxidizhi.length() < 5)
			ToastUtils.showToast(this, "收货地址需控制在5-60位汉字以内");
		else
			updateAddress();
	}

	private void showZhuCeDialog() {
		final SheZhiDialog dialog = new SheZhiDialog(this);
		// Confirming through queding starts the delete request before the dialog closes; quxiao
		// only dismisses it.
		dialog.showDialog(this, "否", "是", "删除地址", "是否确认删除？", new SheZhiDialog.OnIClickListener() {
			@Override
			public void quxiao() {
				dialog.dismiss();
			}

			@Override
			public void queding() {
				delAddrApi();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void sendApi() {
		loading.setVisibility(View.VISIBLE);
		GetAddressParams params = new GetAddressParams();
		params.setAddressId(addressId);
		params.setUserId(APP.getInstance().getmUser().getUserId());
		String sign = HttpUrls.getMD5(params, true);
		params.setToken(sign);
		VolleyManager.getInstance().post(this, ApiUrl.GETADDRESS, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (obj != null) {
							if (obj.getStatus() == 200) {
								loading.setVisibility(View.GONE);
								// Each loaded value goes into the form and is kept in last_* as
								// the baseline for the next save.
								last_name = obj.getResult().getAddressInfo().getContact();
								name.setText(last_name);
								last_num = obj.getResult().getAddressInfo().getMobile();
								num.setText(last_num);
								last_province = obj.getResult().getAddressInfo().getProvince();
								last_city = obj.getResult().getAddressInfo().getCity();
								last_county = obj.getResult().getAddressInfo().getCounty();
								address.setText(last_province + last_city + last_county);
								last_xiangxidizhi = obj.getResult().getAddressInfo().getStreet();
								xiangxidizhi.setText(last_xiangxidizhi);
								last_default = obj.getResult().getAddressInfo().getIsDefault();
								// "0" leaves the checkbox unchecked, and any other value checks
								// it.
								if (last_default.equals("0"))
									checkBox.setChecked(false);
								else
									checkBox.setChecked(true);
							} else {
								ToastUtils.showToast(EditAddressAct.this, obj.getResult().getMsg());
								loading.setVisibility(View.GONE);
							}
						}

					}

					@Override
					public void onError(String msg) {
						loading.setVisibility(View.GONE);
					}
				});
	}

	private void updateAddress() {
		loading.setVisibility(View.VISIBLE);
		UpdateAddressParams params = new UpdateAddressParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setAddressId(addressId);
		// An unchanged field is never set on params, so only edited values reach the server.
		if (!name.getText().toString().equals(last_name))
			params.setContact(name.getText().toString());
		if (!num.getText().toString().equals(last_num))
			params.setMobile(num.getText().toString());
		// If the picker is never opened, all three codes stay null and no region field is sent.
		if (!TextUtils.equals(last_province, provinceCode) && !TextUtils.isEmpty(provinceCode))
			params.setProvince(provinceCode);
		if (!TextUtils.equals(last_city, cityCode) && !TextUtils.isEmpty(cityCode))
			params.setCity(cityCode);
		if (!TextUtils.equals(last_county, zoneCode) && !TextUtils.isEmpty(zoneCode))
			params.setCounty(zoneCode);
		if (!xiangxidizhi.getText().toString().equals(last_xiangxidizhi))
			params.setStreet(xiangxidizhi.getText().toString());
		// Unlike the other fields, the default flag is sent on every save, whether or not it
		// changed.
		if (checkBox.isChecked())
			params.setIsDefault("1");
		else
			params.setIsDefault("0");
		// Signed after every field is set, so that the token covers the final parameters.
		String sign = HttpUrls.getMD5(params, true);
		params.setToken(sign);
		VolleyManager.getInstance().post(this, ApiUrl.UPDATEADDRESS, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (obj != null) {
							if (obj.getStatus() == 200) {
								ToastUtils.showToast(EditAddressAct.this, obj.getResult().getSucMsg());
								// RESULT_OK lets the caller, such as DingDanAddress, reload its
								// list.
								setResult(Activity.RESULT_OK);
								finish();
							} else {
								ToastUtils.showToast(EditAddressAct.this, obj.getResult().getMsg());
								loading.setVisibility(View.GONE);
							}
						}

					}

					@Override
					public void onError(String msg) {
						loading.setVisibility(View.GONE);
					}
				});
	}

	private void delAddrApi() {
		loading.setVisibility(View.VISIBLE);
		GetAddressParams params = new GetAddressParams();
		params.setAddressId(addressId);
		params.setUserId(APP.getInstance().getmUser().getUserId());
		String sign = HttpUrls.getMD5(params, true);
		params.setToken(sign);
		VolleyManager.getInstance().post(this, ApiUrl.DELADDR, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (obj != null) {
							if (obj.getStatus() == 200) {
								ToastUtils.showToast(EditAddressAct.this, obj.getResult().getSucMsg());
								Intent intent = new Intent();
								// The deleted id goes back to the caller as "delete_id", along
								// with RESULT_OK.
								intent.putExtra("delete_id", addressId);
								setResult(Activity.RESULT_OK, intent);
								finish();
							} else {
								loading.setVisibility(View.GONE);
								ToastUtils.showToast(EditAddressAct.this, obj.getResult().getMsg());
							}
						}
					}

					@Override
					public void onError(String msg) {
						loading.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Stores the picker result for the next updateAddress call; nothing is sent until the user
	 * saves.
	 */
	public void setCodes(String proviceCode, String cityCode, String zoneCode) {
		this.provinceCode = proviceCode;
		this.cityCode = cityCode;
		this.zoneCode = zoneCode;
	}

	private boolean isNameNO(String mobiles) {
		String telRegex = "^[a-zA-Z0-9_\u4e00-\u9fa5]+$";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	private synchronized void setProcessFlag() {
		processFlag = false;
	}

	/**
	 * Sleeps 1000 ms and then reopens the save button by setting processFlag back to true.
	 */
	private class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				sleep(1000);
				processFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Intent data is read only when the picker returns RESULT_OK; the shown region is replaced
		// and the codes are stored for the next save.
		if (requestCode == ResponseCode.CODE_ADDRESS && resultCode == Activity.RESULT_OK) {
			String add = data.getStringExtra("address");
			String proviceCode = data.getStringExtra("provinceCode");
			String cityCode = data.getStringExtra("cityCode");
			String zoneCode = data.getStringExtra("zoneCode");
			address.setText(add);
			setCodes(proviceCode, cityCode, zoneCode);
		}
		// The superclass receives every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
