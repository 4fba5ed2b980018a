/*
 * Coupon list screen with two modes, chosen by the "wodeyhq" intent extra. With "1" the user picks
 * a coupon and it is returned to the caller through setResult. With any other value the screen
 * lists the user's own coupons and links to GetCouponAct. Both modes load coupons through
 * sendCouponList with a status code: "2" for picking, "-1" otherwise. Each successful response
 * replaces datas and hands that same list to the adapter. The activity is registered with APP in
 * onStart and removed in onStop.
 */
package com.ui.shangjia;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.EmptyViewUtil;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.UserCouponListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DYouHuiQuanList;

public class YouHuiQuanAct extends BaseAct {

	private ListView listview;
	private ZuiReTopView zuixintop;
	private TextView coupon_start;
	/**
	 * Read from the "wodeyhq" extra; initView calls mode.equals, so callers must always pass this
	 * extra.
	 */
	private String mode;
	private List<DYouHuiQuanList> datas;
	/**
	 * These selection fields are set only by item clicks in mode "1"; a non-empty userCouponId is
	 * what allows the confirm button to return a result.
	 */
	private DYouHuiQuanList couponDesc;
	private YouHuiQuanAdapter adapter;
	private EmptyViewUtil empty;
	protected String typeCouponId;
	private String userCouponId;
	private int notTake=0;
	
	@Override
	protected void onStart() {
		super.onStart();
		APP.getInstance().pushActivity2(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		APP.getInstance().popActivity2(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_youhuiquan);
		initView();
	}

	private void initView() {
		mode = getIntent().getStringExtra("wodeyhq");
		notTake=getIntent().getIntExtra("nottabk", -1);
		
		listview=(ListView) findViewById(R.id.youhuiquan_list);
		adapter = new YouHuiQuanAdapter(this);
		listview.setAdapter(adapter);
		zuixintop = (ZuiReTopView) findViewById(R.id.youhuiquantitle);
		coupon_start = (TextView) findViewById(R.id.coupon_start);
		empty = (EmptyViewUtil) findViewById(R.id.coupon_empty);
		listview.setEmptyView(empty);
		if(mode.equals("1")){
			listview.setEnabled(true);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The adapter highlights the tapped row; positions index datas directly
					// because the adapter holds the same list reference.
					adapter.selectitem(position);
					adapter.notifyDataSetChanged();
					userCouponId=datas.get(position).getUserCouponId();
					typeCouponId=datas.get(position).getCouponType();
					couponDesc=datas.get(position);
				}
			});
			coupon_start.setVisibility(View.VISIBLE);
			zuixintop.loadData("使用优惠券", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			}, null);
			
			zuixintop.setRightImage(0);
			sendCouponList("2");

			coupon_start.setOnClickListener(new  View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Nothing happens until a coupon with an id has been tapped. The result
					// carries the whole selected coupon, serialized under the key "coupon".
					if(!TextUtils.isEmpty(userCouponId)){
						Intent intent=new Intent();
						Bundle bundle=new Bundle();
						bundle.putSerializable("coupon", couponDesc);
						intent.putExtras(bundle);
						setResult(RESULT_OK,intent);
						finish();
					}
				}
			});
		}else{
			zuixintop.loadData("我的优惠券", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			}, null);
			zuixintop.setRightText("领券", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(YouHuiQuanAct.this,GetCouponAct.class));
				}
			});
			sendCouponList("-1");
			coupon_start.setVisibility(View.GONE);
		}
	}

	private void sendCouponList(String status) {
		UserCouponListParams pa = new UserCouponListParams();
		pa.setUserId(APP.getInstance().getmUser().getUserId());
		pa.setStatus(status);
		// Start 0 with size 10000 asks for the whole list in a single page.
		pa.setStartNum("0");
		pa.setSize("10000");
		// The token is derived from pa itself, so it is set after all the other parameters.
		pa.setToken(HttpUrls.getMD5(pa, true));
		VolleyManager.getInstance().post(this, ApiUrl.COUPONLIST,
				YanZhengMaResult.class, pa,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						// On status 200 a fresh list replaces datas, so coupons from an earlier
						// response are not added twice.
						if(obj.getStatus()==200){
							if(datas!=null){
								datas=new ArrayList<DYouHuiQuanList>();
							}else{
								datas=new ArrayList<DYouHuiQuanList>();
							}	
						}
						if(obj!=null){
							if(obj.getResult()!=null){
								if(obj.getResult().getUserCouponInfos()!=null){
									datas.addAll(obj.getResult().getUserCouponInfos());
								}
							}
						}
							// The adapter gets the same list object, so later reads of datas by
							// position match the rows shown on screen.
							adapter.notifyDataSetChanged(datas);
					}

					@Override
					public void onError(String error) {
						// On a network error only a toast is shown, and the current list stays as
						// it is.
						ToastUtils.showToast(YouHuiQuanAct.this,
								R.string.volleyerror);
					}
				});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// datas is still null until the first response arrives, so the first onResume after
		// onCreate does not send a second request. Later resumes, for example after returning from
		// GetCouponAct, reload the list with the status that matches the mode.
		if(datas!=null){
			if(TextUtils.equals(mode, "1")){
				sendCouponList("2");
			}else{
				sendCouponList("-1");
			}
		}
	}
}
