package com.ui.dizhiguanli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.ArrayAdapter;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.views.AddressEmptyView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShouHuoListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGetAddress;

/**
 * 收货地址管理：列表(默认地址高亮)，点一行编辑(EditAddressAct，可设默认、删除)，底部新增
 */
public class AddressManageAct extends BaseAct {
	private List<DGetAddress> datas;
	private AddressAdapter adapter;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dingdanaddress);
		init();
	}

	private void init() {
		ZuiReTopView top = (ZuiReTopView) findViewById(R.id.addressmanage_top);
		top.loadData("管理收货地址", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		loading = findViewById(R.id.address_loading);
		AddressEmptyView empty = (AddressEmptyView) findViewById(R.id.addressEmpty);
		empty.setClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAdd();
			}
		});
		ListView listview = (ListView) findViewById(R.id.address_listview);
		adapter = new AddressAdapter(this);
		listview.setAdapter(adapter);
		listview.setEmptyView(empty);
		TextView add = (TextView) findViewById(R.id.address_add);
		add.setText("新增收货地址");
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAdd();
			}
		});
		sendListApi();
	}

	private void startAdd() {
		startActivityForResult(new Intent(this, AddAddressAct.class), ResponseCode.CODE_ADDRESS_ADD);
	}

	private void sendListApi() {
		loading.setVisibility(View.VISIBLE);
		ShouHuoListParams params = new ShouHuoListParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setStartNum("0");
		params.setSize("10000");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.HUOQUDIZHIXINXI, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						loading.setVisibility(View.GONE);
						if (obj.getStatus() == 200) {
							datas = new ArrayList<DGetAddress>();
							if (obj.getResult() != null && obj.getResult().getAddressInfos() != null) {
								datas.addAll(obj.getResult().getAddressInfos());
							}
							APP.getInstance().setShouHuoDiZhiList(datas);
							adapter.updateData(datas);
						} else {
							ToastUtils.showToast(AddressManageAct.this, obj.getResult().getMsg());
						}
					}

					@Override
					public void onError(String msg) {
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(AddressManageAct.this, R.string.volleyerror);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == ResponseCode.CODE_ADDRESS_ADD || requestCode == ResponseCode.CODE_EDIT)
				&& resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			sendListApi();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private class AddressAdapter extends ArrayAdapter<DGetAddress> {

		public AddressAdapter(Context context) {
			super(context);
		}

		@Override
		public View newView(Context context, DGetAddress data, ViewGroup parent, int type) {
			return new DiZhiItem(mContext);
		}

		@Override
		public void bindView(View view, int position, final DGetAddress data) {
			DiZhiItem item = (DiZhiItem) view;
			item.setShouhuoren("收货人：" + data.getContact());
			item.setDianhua(data.getMobile());
			item.setDizhi("收货地址：" + data.getProvince() + data.getCity() + data.getCounty() + data.getStreet());
			item.setShanchuVisibility(View.GONE);
			if (TextUtils.equals(data.getIsDefault(), "1")) {
				item.setItemColor(getResources().getColor(R.color.txt_ffffff),
						getResources().getColor(R.color.txt_ffffff),
						getResources().getColor(R.color.txt_999999), View.INVISIBLE, R.drawable.btn_deletewhite);
			} else {
				item.setItemColor(getResources().getColor(R.color.txt_wode),
						getResources().getColor(R.color.txt_999999),
						getResources().getColor(android.R.color.white), View.VISIBLE, R.drawable.btn_delete);
			}
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(AddressManageAct.this, EditAddressAct.class);
					intent.putExtra("addressId", data.getAddressId());
					startActivityForResult(intent, ResponseCode.CODE_EDIT);
				}
			});
		}
	}
}
