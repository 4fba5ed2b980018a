/*
 * Category tab that builds its view once and fills it from a single category request. The first
 * category's tags go into the fixed top grid through mListAdapter. Every later category with a
 * non-empty tag list gets a header and a fresh MyGridView appended to fenleiwrp, each with its own
 * mGridAdapter. rootView is kept across calls to initContainerView, so the inflate, the view setup
 * and the request happen only on the first call.
 */
package com.ui.fenlei;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.APP;
import com.ArrayAdapter;
import com.BaseFrag;
import com.quatenix.R;
import com.utils.ToastUtils;

import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.FenLeiParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DFenleiItem;
import volley.result.data.DFenleiParent;

public class FenLeiFrag extends BaseFrag
{
	private MyGridView listShuxing;
	private mListAdapter listAdapter;
	private List<DFenleiParent> mData;
	private LinearLayout fenleiwrp;
	private View rootView;
	private boolean isLoadFinish = false;
	
	
	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return null;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// A View can have only one parent, so the cached root is detached from its old container
		// before it is returned again.
		if(rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}else{
			rootView = inflater.inflate(R.layout.frag_fenlei, null);
			initView();
			sendFenLeiApi();
		}
		
		return rootView;
	}
	
	private void initView()
	{
		listShuxing = (MyGridView) rootView.findViewById(R.id.list_shuxing);
		fenleiwrp = (LinearLayout)rootView.findViewById(R.id.fenleiwrap);
		listAdapter = new mListAdapter(getActivity());
		listShuxing.setAdapter(listAdapter);
	}
	private void sendFenLeiApi()
	{
		// No request is made when the fragment is not attached, because the call needs an activity
		// as its context.
		if(getActivity()!=null){
			FenLeiParams params=new FenLeiParams();
			params.setToken(HttpUrls.getMD5(params,true));
			// The last two arguments tag the request with this class name and give a reload hook
			// that simply sends the same request again.
			VolleyManager.getInstance().post(getActivity(), ApiUrl.FENLEISHOUYE, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>()
			{

				@Override
				public void onError(String error)
				{
					if(getActivity() != null) {
						isLoadFinish = true;
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}
				}
				
				@Override
				public void onResponse(YanZhengMaResult obj)
				{
					// Both callbacks do nothing once the fragment is detached, so they never touch
					// the activity after it has gone.
					if(getActivity() != null) {
						isLoadFinish = true;
						if(obj.getStatus()==200){
							mData=obj.getResult().getData();
							if(mData!=null&&mData.size()!=0)
							{
								if(mData!=null)
								{
									// The first category always fills the top grid, even when its
									// tag list is empty.
									if(mData.size()>=1&&mData.get(0)!=null)
									{
										listAdapter.updateData(mData.get(0).getTagList());
									}
									// Starting at 1 skips the category already shown on top, and
									// i-1 numbers the extra grids from 0. For example, three
									// categories give grids with indexes 0 and 1.
									for(int i=1;i<mData.size();i++)
									{
										if(mData.size()>=(i+1)&&mData.get(i)!=null){
											if(mData.get(i).getTagList()!=null&&mData.get(i).getTagList().size()!=0)
											{
												View heard=LayoutInflater.from(getActivity()).inflate(R.layout.view_fenlei_heard, null);
												((TextView)(heard.findViewById(R.id.fenlei_title))).setText(mData.get(i).getTypeName());
												fenleiwrp.addView(heard);
												MyGridView grid=(MyGridView) LayoutInflater.from(getActivity()).inflate(R.layout.view_fenlei_body, null);
												fenleiwrp.addView(grid);
												mGridAdapter adapter=new mGridAdapter(getActivity(),i-1);
												grid.setAdapter(adapter);
												adapter.updateData(mData.get(i).getTagList());
											}
										}
									}
								}								
								
							}
							
						}else{
							Toast.makeText(getActivity(),obj.getResult().getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
					
				}
			}, FenLeiFrag.class.getName(), new APP.INetReLoadListener() {
				
				@Override
				public void onReLoad() {
					sendFenLeiApi();
				}
			});
		}
	}
	
	@Override
	protected boolean hasTop()
	{
		return false;
	}

	@Override
	protected void doCustome()
	{		
	}
	
	/**
	 * 首个分类的标签列表适配器
	 */
	private class mListAdapter extends ArrayAdapter<DFenleiItem>
	{
		/**
		 * Uses ItemSX cells, which receive only their position.
		 */
		public mListAdapter(Context context) {
			super(context);
		}

		@Override
		public View newView(Context context, DFenleiItem data, ViewGroup parent, int type)
		{
			return new ItemSX(mContext);
		}

		@Override
		public void bindView(View view, int position, DFenleiItem data)
		{
			((ItemSX) view).loadData(data, position);
		}
	}
	
	/**
	 * 其余分类的标签网格适配器
	 */
	private class mGridAdapter extends ArrayAdapter<DFenleiItem>
	{
		/**
		 * Index of this grid among the appended grids; each ItemCJ cell receives it together with
		 * its own position.
		 */
		private int onePosition=0;
		public mGridAdapter(Context context,int position) {
			super(context);
			onePosition=position;
		}

		@Override
		public View newView(Context context, DFenleiItem data, ViewGroup parent, int type)
		{
			return new ItemCJ(mContext);
		}

		@Override
		public void bindView(View view, int position, DFenleiItem data)
		{
			((ItemCJ) view).loadData(data,onePosition,position);
		}
	}

}
