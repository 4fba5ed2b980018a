package com.ui.dizhiguanli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.APP;
import com.ArrayAdapter;
import com.quatenix.R;
import com.utils.ToastUtils;

import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.SetDefAddrParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGetAddress;

/**
 * 下单选择地址：当前地址高亮，点一行后记为最近使用的地址，把它作为结果(dz)返回
 */
public class AdapterDingDanAddress extends ArrayAdapter<DGetAddress> {

	private DingDanAddress.IAddrSelectListener listener;
	private String currentId;

	public AdapterDingDanAddress(Context context, DingDanAddress.IAddrSelectListener listener) {
		super(context);
		this.listener = listener;
	}

	public void notifyDataSetChanged(List<DGetAddress> list, String currentId) {
		this.currentId = currentId;
		updateData(list);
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
		if (TextUtils.equals(data.getAddressId(), currentId)) {
			item.setItemColor(view.getResources().getColor(R.color.txt_ffffff),
					view.getResources().getColor(R.color.txt_ffffff),
					view.getResources().getColor(R.color.txt_999999), View.INVISIBLE, R.drawable.btn_deletewhite);
		} else {
			item.setItemColor(view.getResources().getColor(R.color.txt_wode),
					view.getResources().getColor(R.color.txt_999999),
					view.getResources().getColor(android.R.color.white), View.VISIBLE, R.drawable.btn_delete);
		}
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendUsedAddrApi(data);
			}
		});
	}

	private void sendUsedAddrApi(final DGetAddress data) {
		listener.onAddrSelect(true, false);
		SetDefAddrParams params = new SetDefAddrParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setAddressId(data.getAddressId());
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(mContext, ApiUrl.USEDADDR, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (obj.getStatus() == 200) {
							Intent intent = new Intent();
							intent.putExtra("dz", data);
							((Activity) mContext).setResult(Activity.RESULT_OK, intent);
							listener.onAddrSelect(false, true);
						} else {
							listener.onAddrSelect(false, false);
							ToastUtils.showToast(mContext, obj.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						listener.onAddrSelect(false, false);
						ToastUtils.showToast(mContext, R.string.volleyerror);
					}
				});
	}
}
