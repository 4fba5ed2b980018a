/*
 * Shows every comment for one goods item and shop in a list, under a header whose left action goes
 * back. setAdapter installs an adapter over an empty or earlier list and starts the request. Each
 * successful response replaces the whole list. Pull-to-load-more repeats the same full request,
 * and pull-down refresh ends at once. goodsid and shopid are read from the fragment arguments on
 * every request, so the fragment must be created with them set.
 */
package com.ui.pinglun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.BaseAct;
import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.PingLunParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DCommentOne;

/**
 * 点击评论item,arg放入goodsid和shopid
 * 评论
 */
public class PingLunFrag extends BaseRefreshListFrag {

    private PingLunAdapter adapter;

    private List<DCommentOne> mData;

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        // The loading indicator stays until the first response or error hides it.
        setLoadingVisible();
        mListView = listView;
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        mListView.setDivider(null);
        mListView.setBackgroundColor(getResources().getColor(android.R.color.white));
        //设置adapter
        setAdapter();
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        adapter = new PingLunAdapter(getActivity());
        mListView.setAdapter(adapter);
        // mData lives as long as the fragment instance, so a recreated view shows the earlier
        // comments until the new request returns.
        if (mData == null) {
            mData = new ArrayList<DCommentOne>();
        }
        adapter.updateData(mData);
        sendPingLunApi();//获取评论
    }

    @Override
    protected boolean isLoadMore() {
        return false;
    }

    @Override
    protected void onRefreshMore() {
       // Clears the flag and fetches the full list again rather than appending a page.
       isRefreshing=false;
        sendPingLunApi();
    }

    /**
     * 接口请求
     */
    private void sendPingLunApi(){
        // Skips the request once the fragment is detached. The callbacks check again because a
        // response can arrive after detaching.
        if(getActivity()!=null){
            PingLunParams params=new PingLunParams();
            params.setGoodsId(getArguments().getString("goodsid"));
            params.setShopId(getArguments().getString("shopid"));
            // Always asks from index 0 for up to 10000 comments, so one call returns the whole
            // set.
            params.setStartNum("0");
            params.setSize("10000");
            // The token is derived from the params object, so it is set after the other fields.
            params.setToken(HttpUrls.getMD5(params,true));
            VolleyManager.getInstance().post(getActivity(), ApiUrl.PINGJIA, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
                @Override
                public void onResponse(YanZhengMaResult result) {
                    if(getActivity()!=null){
                        setLoadingGone();
                        if(result.getStatus()==200){
                            loadData(result.getResult().getCommentInfos());
                        }else{
                            if(getActivity()!=null){
                                ToastUtils.showToast(getActivity(),result.getResult().getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onError(String statusCode) {
                    if(getActivity()!=null){
                        setLoadingGone();
                        if(getActivity()!=null){
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }
                    }
                }
            });
        }
    }

    /**
     * 加载数据
     * @param list 数据
     */
    private void loadData(List<DCommentOne> list){
        // A null list is ignored, leaving the old rows and the refresh state unchanged.
        if(list!=null){
            // The new list replaces mData rather than being merged into it.
            mData =list;
            adapter.updateData(mData);
            onRefreshComplete();
        }
    }

    @Override
    protected void doCustome() {

    }

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZuiReTopView topView = new ZuiReTopView(getActivity());
        topView.loadData("评论", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAct) getActivity()).onBackPressed();
            }
        }, null);
        return topView;
    }

    @Override
    protected boolean hasTop() {
        return true;
    }

    /**
     * 上拉刷新状态标志
     */
    private boolean isRefreshing=false;
    @Override
    protected void onRefreshAgain() {//下拉刷新直接结束
        onRefreshComplete();
    }
}
