/*
 * Shows the signed-in user's shipping addresses so one can be chosen while placing an order. The
 * whole list comes from one signed request. A successful reply refills the shared list, stores it
 * in APP, and hands it to the adapter together with currentId. The adapter reports back through
 * IAddrSelectListener, which shows or hides the progress bar and can close the screen. Adding an
 * address opens another screen for a result, and coming back from it reloads the list.
 */
package com.ui.dizhiguanli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.APP;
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

/*
 * 用于下单时选择地址
 * */
public class DingDanAddress extends BaseAct {
	/**
	 * Created on the first successful load and cleared on later ones, so each reload refills the
	 * same list object.
	 */
	private List<DGetAddress> datas;
	private AdapterDingDanAddress adapter;
	private ZuiReTopView top;
	private ListView listview;
	private TextView address_add;
	private RelativeLayout loading;
	private ProgressBar loadingbar;
	private AddressEmptyView empty;
	/**
	 * Id of the address the caller marks as current, read from the "currentId" extra; it is null
	 * if the extra is absent, and it is passed to the adapter on every refresh.
	 */
	private String currentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_dingdanaddress);
		currentId = getIntent().getStringExtra("currentId");
		init();
	}

	private void init() {
		// When the adapter passes true as the second flag, the activity finishes; the first flag
		// alone decides whether the small progress bar is visible.
		adapter = new AdapterDingDanAddress(this, new IAddrSelectListener() {
			@Override
			public void onAddrSelect(boolean isShouldLoad, boolean isfinishFinishFlag) {
				loadingbar.setVisibility(isShouldLoad ? View.VISIBLE : View.GONE);
				if (isfinishFinishFlag) {
					finish();
				}
			}
		});
		loading = (RelativeLayout) findViewById(R.id.address_loading);
		loadingbar = (ProgressBar) findViewById(R.id.progressBar);
		empty = (AddressEmptyView) findViewById(R.id.addressEmpty);
		empty.setClick(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(DingDanAddress.this, AddAddressAct.class);
				startActivityForResult(intent, ResponseCode.CODE_ADDRESS_ADD);

			}
		});
		top = (ZuiReTopView) findViewById(R.id.addressmanage_top);
		listview = (ListView) findViewById(R.id.address_listview);
		address_add = (TextView) findViewById(R.id.address_add);
		top.loadData("选择收货地址", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		listview.setAdapter(adapter);
		// The ListView shows this view whenever the adapter has no rows, so an empty reply leads
		// the user to AddAddressAct.
		listview.setEmptyView(empty);
		address_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DingDanAddress.this, AddressManageAct.class);
				// Uses the same request code as the empty view, so returning from either screen
				// goes through onActivityResult.
				startActivityForResult(intent, ResponseCode.CODE_ADDRESS_ADD);
			}
		});

		// Runs last because the response callback uses loading and adapter, which must already be
		// assigned.
		sendListApi();

	}

	private void sendListApi() {
		loading.setVisibility(View.VISIBLE);
		ShouHuoListParams params = new ShouHuoListParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		// Start 0 with size 10000 asks for the whole list in a single page.
		params.setStartNum("0");
		params.setSize("10000");
		// The signature is computed over the other fields before the token is set, so it must stay
		// after every other setter.
		String sign = HttpUrls.getMD5(params, true);
		params.setToken(sign);
		VolleyManager.getInstance().post(this, ApiUrl.HUOQUDIZHIXINXI, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {
					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (obj != null) {
							if (obj.getStatus() == 200) {
								loading.setVisibility(View.GONE);
								if (datas != null)
									datas.clear();
								else
									datas = new ArrayList<DGetAddress>();
								// If the result or its address list is missing, the cleared list
								// stays empty and the empty view appears.
								if (obj != null && obj.getResult() != null && obj.getResult().getAddressInfos() != null) {
									datas.addAll(obj.getResult().getAddressInfos());
								}
								APP.getInstance().setShouHuoDiZhiList(datas);
								adapter.notifyDataSetChanged(datas, currentId);
							} else {
								ToastUtils.showToast(DingDanAddress.this, obj.getResult().getMsg());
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ResponseCode.CODE_ADDRESS_ADD || resultCode == RESULT_OK) {
			sendListApi();
		} else
			super.onActivityResult(requestCode, resultCode, data);
	}

	public interface IAddrSelectListener {
		void onAddrSelect(boolean isShouldLoad, boolean isfinishFinishFlag);
	}
}
