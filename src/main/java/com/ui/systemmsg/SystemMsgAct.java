/*
 * Lists the user's system notices and lets them be deleted in bulk. On create it fetches up to
 * 10000 notices from offset 0, and the top bar's edit text shows or hides a bottom bar holding
 * select-all and delete. Selection is kept twice: in the adapter's static position-to-boolean map
 * that drives the checkboxes, and in each DNotice's check flag, which sendDelApi reads. Both
 * selection handlers update both records. A delete request sends the checked IDs and, on success,
 * drops those notices locally.
 */
package com.ui.systemmsg;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import volley.param.DelNoticeParams;
import volley.param.NoticeParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DNotice;

public class SystemMsgAct extends BaseAct {
	
	private ZuiReTopView top;
	
	private ListView listView;
	
	private SystemMsgAdapter adapter;

	/**
	 * Select-all state for the map side; flips on each select-all click.
	 */
	private boolean flag = false;
	/**
	 * The same flip for the DNotice side; both flags start false and change together, so they
	 * always hold equal values.
	 */
	private boolean allCheck = false;

	protected LinearLayout layout;

	/**
	 * Replaced by a new list on every fetch response.
	 */
	private List<DNotice> list = new ArrayList<DNotice>();
	
	private TextView allcheck;
	
	private TextView delcheck;

	/**
	 * Static, so the edit bar state outlives a single listener; reset by the back action and by
	 * onDestroy so the next screen starts from false.
	 */
	public static boolean layout_flag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_systemmsg);
		init();
	}
	
	
	
	private void init(){	
		top = (ZuiReTopView) findViewById(R.id.top);
		top.loadData("系统消息", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
				layout_flag = false;
			}
			
		}, null);
		
		layout = (LinearLayout) findViewById(R.id.layout);
		
		top.setRightText("编辑", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches between GONE and VISIBLE, keeping layout_flag equal to the bar being
				// shown.
				if (layout_flag) {
					layout.setVisibility(View.GONE);
					layout_flag = false;
				} else {
					layout.setVisibility(View.VISIBLE);
					layout_flag = true;
				}
			}
		});

		delcheck = (TextView) findViewById(R.id.delcheck);
		listView = (ListView) findViewById(R.id.sysmsg_listview);
		adapter = new SystemMsgAdapter(this);
		allcheck = (TextView) findViewById(R.id.allcheck);
		listView.setAdapter(adapter);

		Drawable drawable = getResources().getDrawable(
				R.drawable.btn_checkbox);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		allcheck.setCompoundDrawables(drawable, null, null, null);

		allcheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否在全选与全不选之间切换
				if (flag) {
					// Clearing rewrites only the entries that are currently true.
					for (int i = 0; i < list.size(); i++) {
						if (SystemMsgAdapter.getIsSelected().get(i)) {
							SystemMsgAdapter.getIsSelected().put(i, false);
						}
					}
					// 通知列表数据已经改变
					dataChanged();
					// 修改flag的值, 目的是为了实现重复点击Button在全选和全不选之间实现来回切换
					flag = false;
					Drawable drawable = getResources().getDrawable(
							R.drawable.btn_checkbox);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
							.getMinimumHeight());
					allcheck.setCompoundDrawables(drawable, null, null, null);

				} else {
					// Selecting sets every position from 0 to size-1 to true.
					for (int i = 0; i < list.size(); i++) {
						SystemMsgAdapter.getIsSelected().put(i, true);
					}
					// 通知列表数据已经改变
					dataChanged();
					// 修改flag的值
					flag = true;
					Drawable drawable = getResources().getDrawable(
							R.drawable.btn_checkbox_pressed);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
							.getMinimumHeight());
					allcheck.setCompoundDrawables(drawable, null, null, null);
				}

				// Mirrors the same choice into each DNotice, since deletion reads these flags
				// rather than the map.
				for (DNotice dp : list) {
					dp.setCheck(!allCheck);
				}
				allCheck = !allCheck;
				adapter.notifyDataSetChanged();
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row's tag holds the adapter's ViewHolder; the click position indexes both
				// the map and list directly.
				SystemMsgAdapter.ViewHolder holder = (SystemMsgAdapter.ViewHolder) arg1.getTag();
				holder.checkBox.toggle();
				SystemMsgAdapter.getIsSelected().put(arg2, holder.checkBox.isChecked());
				list.get(arg2).setCheck(holder.checkBox.isChecked());
			}
		});
		
		sendApi();
		
		delcheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendDelApi();
			}
		});
		
	}
	
	private void dataChanged() {
		// 通知listView刷新
		adapter.notifyDataSetChanged();
	}
	
	
	private void sendApi(){
		NoticeParams params = new NoticeParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		// Requests one page of up to 10000 notices from the start.
		params.setStartNum("0");
		params.setSize("10000");
		// The token is derived from params after the other fields are set.
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(this, ApiUrl.NOTICELIST, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
			@Override
			public void onResponse(YanZhengMaResult obj) {
				if (obj != null) {
					// Both branches start a fresh list, so a response never appends to an old one;
					// a null response leaves the old list as it was.
					if (list == null) {
						list = new ArrayList<DNotice>();
					}else{
						list = new ArrayList<DNotice>();
					}
					
					if (obj.getStatus() == 200) {
						list.addAll(obj.getResult().getNotice());
						// The new list is passed to the adapter, since the field now points to a
						// different object.
						adapter.notifyDataSetChanged(list);

					} else {
						ToastUtils.showToast(SystemMsgAct.this, obj.getResult().getMsg());
					}
				}
			}
			@Override
			public void onError(String error) {
				ToastUtils.showToast(SystemMsgAct.this, R.string.volleyerror);
			}
		});
	}
	
	
	
	private void sendDelApi(){
		// Builds the comma-joined IDs of checked notices: checked 3 and 7 give "3,7,", and the
		// trailing comma is cut to "3,7". No request goes out when nothing is checked.
		StringBuffer sb = new StringBuffer();
		for (DNotice dn : list) {
			if (dn.isCheck()) {
				sb.append(dn.getNotId()).append(",");
			}
		}
		if (!TextUtils.isEmpty(sb.toString())) {
			String notIds = sb.toString().substring(0, sb.toString().length() - 1);
			Log.e("notIds", notIds);
			DelNoticeParams params = new DelNoticeParams();
			params.setUserId(APP.getInstance().getmUser().getUserId());
			params.setNotIds(notIds);
			params.setToken(HttpUrls.getMD5(params, true));
			VolleyManager.getInstance().post(this, ApiUrl.DELNOTICELIST, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
				@Override
				public void onResponse(YanZhengMaResult obj) {
					if (obj != null) {
						if (obj.getStatus() == 200) {
							// Checked notices are collected again at response time and removed
							// from list.
							List<DNotice> temp = new ArrayList<DNotice>();
							for (DNotice dp : list) {
								if (dp.isCheck()) {
									temp.add(dp);
								}
							}
							if (temp != null) {
								list.removeAll(temp);
							}
							// With no notices left, the edit bar is hidden.
							if(list.size()==0){
								layout.setVisibility(View.GONE);
								if(layout.getVisibility()==View.VISIBLE){
									layout.setVisibility(View.GONE);
								}
							}
							ToastUtils.showToast(SystemMsgAct.this, obj.getResult().getSucMsg());
							adapter.notifyDataSetChanged(list);
						} else {
							ToastUtils.showToast(SystemMsgAct.this, obj.getResult().getMsg());
						}
					}
				}
				@Override
				public void onError(String error) {
					ToastUtils.showToast(SystemMsgAct.this, R.string.volleyerror);
				}
			});

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static flag would otherwise carry over into the next SystemMsgAct.
		layout_flag = false;
	}
}
