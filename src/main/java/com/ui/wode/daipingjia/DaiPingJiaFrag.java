/*
 * Shows the current user's orders with custom status "2" as a list inside BaseListFrag, supplying
 * the top bar, loading view and empty view through its hooks. setAdapter builds the list and
 * adapter, starts mData as an empty list if none exists, and calls sendApi. onResume calls sendApi
 * again once mData exists. sendApi posts the order-list request; on success it replaces mData and
 * pushes it into the adapter, and it hides the loading overlay on every reply.
 */
package com.ui.wode.daipingjia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.APP;
import com.BaseAct;
import com.BaseListFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DingDanParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DOrderInfo;

public class DaiPingJiaFrag extends BaseListFrag {

    private List<DOrderInfo> mData;
    private ListView mListView;
    private DaiPingJiaAdapter adapter;
    private RelativeLayout view_loading;

    @Override
    protected EmptyView getEmptyView() {
        EmptyView empty = new EmptyView(getActivity());
        empty.setData(R.drawable.ico_cart_none, "您还没有相关订单", "赶紧去逛逛", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APP.getInstance().clearActivity(0);
                getActivity().finish();
            }
        });
        return empty;
    }

    @Override
    protected View getLoadingView() {
        // Inflated with a null parent, so the root usually has no layout params; in either case it
        // is forced to fill the list area.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading, null);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(params);
        // Kept for sendApi, which shows and hides this overlay, so sendApi relies on this method
        // having run first.
        view_loading = (RelativeLayout) view.findViewById(R.id.view_loading);
        return view;
    }

    @Override
    protected void initLoading() {

    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        mListView = listView;
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        mListView.setDivider(null);
        // Gap between rows is 16dp converted to pixels, for example 32px at density 2.0; the
        // divider drawable is null, so only the spacing remains.
        mListView.setDividerHeight((int) (16 * getResources().getDisplayMetrics().density));
        View view = new View(getActivity());
        // A zero-height header is added before the adapter is set, which puts the same 16dp gap
        // above the first order.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mListView.addHeaderView(view);
        setAdapter();
    }

    private void setAdapter() {

        adapter = new DaiPingJiaAdapter(getActivity());
        mListView.setAdapter(adapter);
        // Existing data is kept and shown at once; a fresh empty list is created only when none
        // exists, and sendApi then refreshes it.
        if (mData == null)
            mData = new ArrayList<DOrderInfo>();
        adapter.updateData(mData);
        sendApi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped until setAdapter has created mData, so a resume before the list exists does not
        // fetch; later resumes reload the list.
        if (mData != null) {
            sendApi();
        }
    }

    private void sendApi() {
        view_loading.setVisibility(View.VISIBLE);
        // A detached fragment skips the request entirely.
        if (getActivity() == null) {
            return;
        }
        DingDanParams params = new DingDanParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setCustomStatus("2");
        // The whole list is requested in one call, starting at 0 with a size of 10000; no further
        // pages are requested.
        params.setSize("10000");
        params.setStartNum("0");
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(getActivity(), ApiUrl.DINGDANLIEBIAO, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {
                    @Override
                    public void onResponse(YanZhengMaResult result) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (result.getStatus() == 200) {
                            view_loading.setVisibility(View.GONE);
                            // The server list replaces mData, and null becomes an empty list, so
                            // the adapter never receives null and simply shows no rows.
                            mData = result.getResult().getOrderInfos();
                            if (mData == null) {
                                mData = new ArrayList<DOrderInfo>();
                            }
                            adapter.updateData(mData);
                        }
                        else {
                            view_loading.setVisibility(View.GONE);
                            // Non-200 replies keep the old list and show the server's message.
                            ToastUtils.showToast(getActivity(), result.getResult().getMsg());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        view_loading.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZuiReTopView top = new ZuiReTopView(getActivity());
        // Top bar with a fixed title; its back button calls the activity's onBackPressed.
        top.loadData("待评价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseAct) getActivity()).onBackPressed();
            }
        }, null);
        return top;
    }

    @Override
    protected boolean hasTop() {
        return true;
    }

    @Override
    protected void doCustome() {
    }
}
