package com.ui.fenlei;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.APP;
import com.ArrayAdapter;
import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.ShangPinItemView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GoodsListParams;
import volley.result.DShouYeLabel;
import volley.result.tagResponse.TagResult;

/**
 * 某个标签下的商品，分页加载
 */
public class ShouYeLabelFrag extends BaseRefreshListFrag
{
	private final int NUM = 5;
	private int index = 0;
	private List<DShouYeLabel> mDatas = new ArrayList<DShouYeLabel>();
	private LabelAdapter adapter;

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData(getArguments().getString("tagName"), new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				getActivity().onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		return top;
	}

	@Override
	protected boolean hasTop()
	{
		return true;
	}

	@Override
	protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container)
	{
		adapter = new LabelAdapter(getActivity());
		listView.setAdapter(adapter);
		adapter.updateData(mDatas);
		sendApi();
	}

	@Override
	protected boolean isLoadMore()
	{
		return true;
	}

	@Override
	protected void onRefreshMore()
	{
		sendApi();
	}

	@Override
	protected void onRefreshAgain()
	{
		index = 0;
		sendApi();
	}

	@Override
	protected void doCustome()
	{
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		APP.getInstance().removeReLoadListener(ShouYeLabelFrag.class.getName());
	}

	private void sendApi()
	{
		if (getActivity() == null)
		{
			return;
		}
		isLoading = true;
		GoodsListParams params = new GoodsListParams();
		params.setTagId(getArguments().getString("tagId"));
		params.setStartNum(String.valueOf(index * NUM));
		params.setSize(String.valueOf(NUM));
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.GOODSLIST, TagResult.class, params,
				new VolleyManager.Listener<TagResult>()
				{
					@Override
					public void onResponse(TagResult obj)
					{
						if (getActivity() == null)
						{
							return;
						}
						setLoadingGone();
						onRefreshComplete();
						if (obj.getStatus() == 200)
						{
							if (index == 0)
							{
								mDatas.clear();
							}
							List<DShouYeLabel> datas = obj.getResult().getGoodsInfos();
							if (datas != null)
							{
								mDatas.addAll(datas);
							}
							setNotifyHasMore(datas != null && datas.size() >= NUM);
							adapter.updateData(mDatas);
							index++;
						} else
						{
							setNotifyHasMore(false);
							ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error)
					{
						if (getActivity() == null)
						{
							return;
						}
						setLoadingGone();
						onRefreshComplete();
						setNotifyHasMore(false);
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}
				}, ShouYeLabelFrag.class.getName(), new APP.INetReLoadListener()
				{
					@Override
					public void onReLoad()
					{
						sendApi();
					}
				});
	}

	private class LabelAdapter extends ArrayAdapter<DShouYeLabel>
	{
		public LabelAdapter(Context context)
		{
			super(context);
		}

		@Override
		public View newView(Context context, DShouYeLabel data, ViewGroup parent, int type)
		{
			return new ShangPinItemView(context);
		}

		@Override
		public void bindView(View view, int position, DShouYeLabel data)
		{
			((ShangPinItemView) view).bindDATA(data);
		}
	}
}
