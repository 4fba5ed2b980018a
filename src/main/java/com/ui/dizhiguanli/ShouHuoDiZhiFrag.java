/*
 * Shows the user's delivery addresses. The full list is fetched (start 0, size 10000); the default
 * record is moved to the front, or the first one is marked default when none is, and the list is
 * stored in APP and given to the adapter. The list reloads after the adapter reports a delete and
 * after the footer's add action. When the type argument is 0, tapping a row returns it to the
 * caller and finishes. After an add, or after deleting the caller's current address, the first
 * record goes into the activity's mSelectedData so that back returns it. Region picks passed on by
 * the activity fill in the footer's text and codes. loadingLayout is static so the adapter can
 * reach it.
 */
package com.ui.dizhiguanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.APP;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ResponseCode;
import com.utils.SharePreferUtil;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.VolleyManager;
import volley.param.ShouHuoListParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGetAddress;
import volley.result.data.DShouHuoDZ;

public class ShouHuoDiZhiFrag extends BaseFrag {

	private List<DShouHuoDZ> mData = new ArrayList<DShouHuoDZ>();
	private ListView mListView;
	private DiZhiGuanLiAdapter adapter;
	private TianJiaNeiRongView footer;
	/**
	 * The address the caller had chosen, from the "dizhiId" argument; 0 means none.
	 */
	private  int mCurrentAddrId;
	/**
	 * Last id the adapter reported deleted; it stays set across later reloads.
	 */
	private int deleteAddrId;
	/**
	 * Points at whichever fragment view was inflated most recently.
	 */
	public static RelativeLayout loadingLayout;
	private ImageView shouhuo_view;

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		String title = getArguments().getString("title");
		mCurrentAddrId = getArguments().getInt("dizhiId");
		top.loadData(title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseAct)getActivity()).onBackPressed();
			}}, null);
		top.setRightImage(0);
		return top;
	}

	@Override
	public View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_shouhuodizhi, null);
		mListView = (ListView) view.findViewById(R.id.shouhuodizhi_listview);
		shouhuo_view = (ImageView) view.findViewById(R.id.shouhuo_view);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.dizhi_loading);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setDivider(null);
		// setAdapter needs mListView and the static loadingLayout in place, and it also starts the
		// first load.
		setAdapter();
		return view;
	}

	private void setAdapter() {
		adapter = new DiZhiGuanLiAdapter(getActivity(), new IDeleteListener() {
			@Override
			public void onDelete(int deleteId) {
				deleteAddrId = deleteId;
				sendListApi(false);
			}
		});
		// The footer is added before setAdapter, which older ListView versions require.
		addFooter();
		mListView.setAdapter(adapter);
		// Shows the current list, empty at first, until the request returns.
		adapter.updateData(mData);
		if(getArguments().getInt("type") == 0) {
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					if(getActivity() != null && position < mData.size()) {
						((ShouHuoDiZhiAct)getActivity()).mSelectedData = null;
						// The footer comes after all data rows, so a data row's position equals
						// its index in mData.
						DShouHuoDZ data = mData.get(position);
						Intent intent = new Intent();
						Bundle b =  new Bundle();
						b.putSerializable("dz", data);
						intent.putExtras(b);
						getActivity().setResult(Activity.RESULT_OK, intent);
						getActivity().finish();
					}
				}
			});
		}
		sendListApi(false);
	}

	private void sendListApi(final boolean isAdd) {
		ShouHuoListParams params = new ShouHuoListParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		// A single request from index 0 with size 10000 takes the whole list, so no paging is
		// done.
		params.setStartNum("0");
		params.setSize("10000");
		VolleyManager.getInstance().post(getActivity(), ApiUrl.SHOUHUODIZHI, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
			@Override
			public void onResponse(YanZhengMaResult result) {
				if(result.getStatus() == 200) {
					// mData is replaced by the server's list, and the adapter later gets this same
					// reference. A null list ends the handler without refreshing.
					mData = new Gson().fromJson(new Gson().toJson(result.getResult().getAddressInfos()), new TypeToken<List<DShouHuoDZ>>(){}.getType());
					if(mData == null)
						return;

					DShouHuoDZ temp = null;
					// If several records are marked default, the last one wins; [A, B(default), C]
					// becomes [B, A, C].
					for(DShouHuoDZ list : mData) {
						int i = list.getIsDefault();
						if(i == 1) {
							temp = list;
						}
					}
					if(temp != null) {
						mData.remove(temp);
						mData.add(0, temp);
					}
					else {
						// With no default, the first record is marked default locally, so the
						// adapter draws it in the default style.
						mData.get(0).setIsDefault(1);
					}

					// Example: with mCurrentAddrId 7 and deleteAddrId 7 after a delete, the new
					// first record becomes the pending result, so the caller is not left holding a
					// deleted address.
					if(isAdd  && getArguments().getInt("type") == 0 && getActivity() != null) {
						((ShouHuoDiZhiAct)getActivity()).mSelectedData = mData.get(0);
					}
						else if(!isAdd && getArguments().getInt("type") == 0 && getActivity() != null && mCurrentAddrId != 0 && deleteAddrId != 0 &&
						mCurrentAddrId == deleteAddrId){
						((ShouHuoDiZhiAct)getActivity()).mSelectedData = mData.get(0);
					}
					// Stored app-wide before the adapter is refreshed; the view then scrolls to
					// the top and shows shouhuo_view.
					APP.getInstance().setShouHuoDiZhiList(new Gson().<List<DGetAddress>>fromJson(new Gson().toJson(mData), new TypeToken<List<DGetAddress>>(){}.getType()));
					adapter.updateData(mData);
					mListView.setSelection(0);
					shouhuo_view.setVisibility(View.VISIBLE);
				}
				else {
					// On a non-200 status, a null list sets "first_coupon" true in shared
					// preferences; the toast is shown and shouhuo_view hidden in either case.
					mData = new Gson().fromJson(new Gson().toJson(result.getResult().getAddressInfos()), new TypeToken<List<DShouHuoDZ>>(){}.getType());
					if(mData == null){
						SharePreferUtil.putBoolean(getActivity(),"first_coupon",true);
					}
					ToastUtils.showToast(getActivity(), "还没有收获地址，快去新增一个吧！");
					shouhuo_view.setVisibility(View.GONE);

				}
			}

			@Override
			public void onError(String error) {
				// The fragment may be detached by the time the response arrives, so the activity
				// is checked first.
				if(getActivity() != null)
					ToastUtils.showToast(getActivity(), getActivity().getString(R.string.error));
			}
		});
	}
	private void addFooter() {
		footer = new TianJiaNeiRongView(getActivity());
		footer.setTianJiaListener(new ITianJiaListener() {
			@Override
			public void onTianJia() {
				// The add action reloads the list with isAdd true, so the front record can become
				// the pending result.
				sendListApi(true);
			}
		});
		mListView.addFooterView(footer);
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	@Override
	protected void doCustome() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A region pick passed on by the activity: the address text and the three codes go to the
		// footer.
		if(requestCode == ResponseCode.CODE_ADDRESS&&resultCode==Activity.RESULT_OK){

			String address=data.getStringExtra("address");
			String  proviceCode=data.getStringExtra("provinceCode");
			String cityCode=data.getStringExtra("cityCode");
			String zoneCode=data.getStringExtra("zoneCode");
			footer.settext(address);
			footer.setCodes(proviceCode, cityCode, zoneCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Implemented here and handed to the footer; it is called after an address is added.
	 */
	public interface ITianJiaListener {
		void onTianJia();
	}

	/**
	 * Implemented here and handed to the adapter; it receives the id of an address the server has
	 * deleted.
	 */
	public interface IDeleteListener {
		void onDelete(int deleteId);
	}
}
