package com.ui.dizhiguanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.eltetor.Act_Address;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ResponseCode;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.AddAddressParams;
import volley.result.YanZhengMaResult;

/**
 * 新增收货地址，成功后返回RESULT_OK
 */
public class AddAddressAct extends BaseAct {
	private EditText name, num, xiangxidizhi;
	private TextView address;
	private CheckBox checkBox;
	private View loading;
	private String provinceCode, cityCode, zoneCode;
	/** 选择的省市区，由Act_Address设置 */
	public static String cityString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_editaddress);
		cityString = null;
		init();
	}

	private void init() {
		ZuiReTopView top = (ZuiReTopView) findViewById(R.id.editaddress_top);
		top.loadData("新增收货地址", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftWindow(name.getWindowToken());
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		loading = findViewById(R.id.address_loading);
		name = (EditText) findViewById(R.id.edit_shouhuoren);
		num = (EditText) findViewById(R.id.edit_lianxifangshi);
		address = (TextView) findViewById(R.id.edit_suozaidiqu);
		xiangxidizhi = (EditText) findViewById(R.id.edit_xiangxidizhi);
		xiangxidizhi.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
		checkBox = (CheckBox) findViewById(R.id.check_moren);
		findViewById(R.id.deladdress).setVisibility(View.GONE);
		address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddAddressAct.this, Act_Address.class);
				startActivityForResult(intent, ResponseCode.CODE_ADDRESS);
			}
		});
		findViewById(R.id.update_save).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (loading.getVisibility() != View.VISIBLE) {
					save();
				}
			}
		});
	}

	private void save() {
		if (!TianJiaNeiRongView.isNameNO(name.getText().toString()) || name.length() < 2)
			ToastUtils.showToast(this, "请输入正确姓名");
		else if (TextUtils.isEmpty(num.getText()))
			ToastUtils.showToast(this, "请输入正确手机号码");
		else if (TextUtils.isEmpty(cityString))
			ToastUtils.showToast(this, "请选择省市区");
		else if (!TianJiaNeiRongView.isAddressNO(xiangxidizhi.getText().toString()) || xiangxidizhi.length() < 5)
			ToastUtils.showToast(this, "收货地址需控制在5-60位汉字以内");
		else
			sendAddApi();
	}

	private void sendAddApi() {
		loading.setVisibility(View.VISIBLE);
		AddAddressParams params = new AddAddressParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setContact(name.getText().toString());
		params.setMobile(num.getText().toString());
		params.setProvince(provinceCode);
		params.setCity(cityCode);
		params.setCounty(zoneCode);
		params.setStreet(xiangxidizhi.getText().toString());
		params.setIsDefault(checkBox.isChecked() ? "1" : "0");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.INSERTADDRESS, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						loading.setVisibility(View.GONE);
						if (obj.getStatus() == 200) {
							ToastUtils.showToast(AddAddressAct.this, "添加成功");
							setResult(Activity.RESULT_OK);
							finish();
						} else {
							ToastUtils.showToast(AddAddressAct.this, obj.getResult().getMsg());
						}
					}

					@Override
					public void onError(String msg) {
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(AddAddressAct.this, R.string.volleyerror);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ResponseCode.CODE_ADDRESS && resultCode == Activity.RESULT_OK) {
			address.setText(data.getStringExtra("address"));
			provinceCode = data.getStringExtra("provinceCode");
			cityCode = data.getStringExtra("cityCode");
			zoneCode = data.getStringExtra("zoneCode");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
