/*
 * Displays the user's notices in a ListView. initView sets up the top bar and a TongZhiAdapter,
 * hands the adapter the still-unset list, then calls sendNoticeList. That method posts one
 * token-signed request with start 0 and size 1000. On status 200 the notices replace the held list
 * and go to the adapter, with a toast when there are none; otherwise the server's message or a
 * network-error string is shown.
 */
package com.ui.shezhi;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.TongZhiParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DXiaoXi;

/**
 * @ClassName TongZhiAct
 * @Description 通知
 */
public class TongZhiAct extends BaseAct {

	private ZuiReTopView top;
	private ListView mlistView;
	private TongZhiAdapter adapter;
	/**
	 * Stays null until the first successful response, then is replaced with a new list on each
	 * one.
	 */
	private List<DXiaoXi> datas;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_tongzhi);
		initView();
	}

	private void initView() {
		top = (ZuiReTopView) findViewById(R.id.tongzhi_top);

		top.loadData("通知", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		mlistView = (ListView) findViewById(R.id.tongzhi_list);
		adapter = new TongZhiAdapter(this);
		mlistView.setVerticalScrollBarEnabled(false);
		mlistView.setAdapter(adapter);
		adapter.notifyDataSetChanged(datas);
		sendNoticeList();
	}

	private void sendNoticeList() {
		TongZhiParams params = new TongZhiParams();

		// Start and size are sent as strings. The class makes a single request and pages no
		// further.
		params.setSize("1000");
		params.setStartNum("0");
		params.setUserId(APP.getInstance().getmUser().getUserId());
		// The token is computed last, after size, start and user id are set on the params passed
		// to getMD5.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.TONGZHILIEBIAO,
				YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult result) {
						if (this != null) {
							if (result.getStatus() == 200) {
								// Both branches build a fresh list, so each response replaces
								// earlier notices rather than adding to them.
								if (datas == null) {
									datas = new ArrayList<DXiaoXi>();

								} else {
									datas = new ArrayList<DXiaoXi>();
								}
								datas.addAll(result.getResult().getNotice());
								// An empty result still shows the toast and is then passed to the
								// adapter like any other list.
								if (datas.size() == 0) {
									ToastUtils.showToast(TongZhiAct.this,
											"目前没有消息记录");
								}
								adapter.notifyDataSetChanged(datas);
							} else {
								// Statuses other than 200 show the message carried in the result
								// body.
								ToastUtils.showToast(TongZhiAct.this,
										result.getResult().getMsg());
							}
						}
					}

					// Failed requests show the shared volleyerror string resource.
					@Override
					public void onError(String error) {
						if (this != null) {
							ToastUtils.showToast(TongZhiAct.this,
									R.string.volleyerror);
						}
					}

				});
	}
}
