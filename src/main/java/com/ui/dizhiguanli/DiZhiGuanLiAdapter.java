/*
 * Renders each address record as a list row and handles deleting non-default rows. The shown
 * address is built from the province, city and county codes, each looked up in the app-wide
 * code-to-name map, followed by the street text. A default record (isDefault 1) gets one colour
 * scheme, hides the delete control and has the built text stored back on the record. Other records
 * show the delete control; it opens a confirm dialog and then posts a delete request. On success
 * the fragment's static loading layout is hidden and the listener is given the deleted id, which
 * reloads the list.
 */
package com.ui.dizhiguanli;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.APP;
import com.ArrayAdapter;
import com.quatenix.R;
import com.utils.ToastUtils;
import com.views.dialog.SheZhiDialog;

import java.math.BigDecimal;
import java.util.TreeMap;

import volley.manager.ApiUrl;
import volley.manager.VolleyManager;
import volley.param.ShouHuoDeleteDZ;
import volley.result.YanZhengMaResult;
import volley.result.data.DShouHuoDZ;

public class DiZhiGuanLiAdapter extends ArrayAdapter<DShouHuoDZ> {

	/**
	 * Supplied by the fragment; when null, a successful delete only hides the loading layout.
	 */
	private ShouHuoDiZhiFrag.IDeleteListener listener;

	public DiZhiGuanLiAdapter(Context context ,ShouHuoDiZhiFrag.IDeleteListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public View newView(Context context, DShouHuoDZ t, ViewGroup parent,
			int position) {
		// A fresh DiZhiItem is made for every row, and bindView casts to that type, so the two
		// methods must agree on it.
		return new DiZhiItem(mContext);
	}

	@Override
	public void bindView(View view, final int position, final DShouHuoDZ data) {
		((DiZhiItem) view).setShouhuoren("收货人："+data.getContact());
		// Codes are turned into keys with String.valueOf, so the map keys are decimal text; a code
		// with no entry makes StringBuffer append the text "null".
		final TreeMap<String, String> map = APP.getInstance().getCitiesMap();
		// INVISIBLE hides the delete control but keeps its space, so default and ordinary rows
		// keep the same layout.
		if(data.getIsDefault() == 1) {
			((DiZhiItem) view).setShanchuVisibility(View.INVISIBLE);
			StringBuffer sb = new StringBuffer();
			sb.append(map.get(String.valueOf(data.getProvince()))).append(" ").append(map.get(String.valueOf(data.getCity()))).append(" ")
					.append(map.get(String.valueOf(data.getCounty()))).append(" ").append(data.getStreet());
			((DiZhiItem) view).setDizhi("收货地址："+sb.toString());
			// Only the default record gets the built address stored; other records keep whatever
			// value they already had.
			data.setXiangXiDiZhi(sb.toString());
			((DiZhiItem) view).setItemColor(view.getResources().getColor(R.color.txt_ffffff), view.getResources().getColor(R.color.txt_ffffff), view.getResources().getColor(R.color.txt_999999), 4, R.drawable.btn_deletewhite);
		}
		else {
			((DiZhiItem) view).setShanchuVisibility(View.VISIBLE);
			((DiZhiItem) view).loadData(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The handler captures the record bound with it, so the dialog deletes the
					// record shown when this listener was set.
					showShanChuDialog(data);
				}
			});
			StringBuffer sb = new StringBuffer();
			sb.append(map.get(String.valueOf(data.getProvince()))).append(" ").append(map.get(String.valueOf(data.getCity()))).append(" ")
					.append(map.get(String.valueOf(data.getCounty()))).append(" ").append(data.getStreet());
			((DiZhiItem) view).setDizhi("收货地址："+sb.toString());
			((DiZhiItem) view).setItemColor(view.getResources().getColor(R.color.txt_wode), view.getResources().getColor(R.color.txt_999999),view.getResources().getColor(android.R.color.white) , 0, R.drawable.btn_delete);
		}
		// Passing the mobile through BigDecimal and toPlainString prints it without exponent
		// notation; a value equal to 1.38E10 prints as 13800000000.
		BigDecimal bd = new BigDecimal(data.getMobile());
		((DiZhiItem) view).setDianhua(bd.toPlainString());
	}

	protected void showShanChuDialog(final DShouHuoDZ data) {
		final SheZhiDialog dialog = new SheZhiDialog(mContext);
		// The first button cancels and only dismisses; the second sends the delete and then
		// dismisses.
		dialog.showDialog(mContext, "否", "是", "删除地址" , "是否确认删除收货地址", new SheZhiDialog.OnIClickListener() {
			@Override
			public void quxiao() {
				dialog.dismiss();
			}

			@Override
			public void queding() {
				// The request is asynchronous, so the dialog closes before the server answers.
				sendDeleteApi(data);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	protected void sendDeleteApi(final DShouHuoDZ data) {
		// loadingLayout is the static field the fragment sets when it inflates its view, so that
		// view must exist before a delete is sent.
		ShouHuoDiZhiFrag.loadingLayout.setVisibility(View.VISIBLE);
		ShouHuoDeleteDZ params = new ShouHuoDeleteDZ();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setAddressId(String.valueOf(data.getAddressId()));
		VolleyManager.getInstance().post(mContext, ApiUrl.SHOUHUODIZHIDELETE, YanZhengMaResult.class,
				params, new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						// Status 200 means success: the loading layout is hidden and the listener
						// reloads the list. Any other status shows the server's message.
						if(result.getStatus() == 200) {
							ShouHuoDiZhiFrag.loadingLayout.setVisibility(View.GONE);
							if(listener != null) {
								listener.onDelete(data.getAddressId());
							}
						}
						else {
							ShouHuoDiZhiFrag.loadingLayout.setVisibility(View.GONE);
							ToastUtils.showToast(mContext, result.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						// On a network error the loading layout is hidden and the generic error
						// text is shown.
						ShouHuoDiZhiFrag.loadingLayout.setVisibility(View.GONE);
						ToastUtils.showToast(mContext, mContext.getString(R.string.error));
					}
		});
	}
}
