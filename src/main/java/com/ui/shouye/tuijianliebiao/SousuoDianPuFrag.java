/*
 * Lists shops whose name matches the keyword argument, fetching them five at a time from the shop
 * search API. Each result is converted to DShouYeTwo and appended to mData. setAdapter sends the
 * first request, and each load-more calls sendApi again; sendApi builds the request from the
 * current page index and advances the index on success. Pull-to-refresh only ends the refresh
 * indicator and fetches nothing.
 */
package com.ui.shouye.tuijianliebiao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShopSearchParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DShouYeTwo;
import volley.result.data.DSousuoDianPu;

public class SousuoDianPuFrag extends BaseRefreshListFrag {

    private SousuoDianPuAdapter adapter;
    private List<DShouYeTwo> mData;
    /**
     * Page counter starting at 0. The request offset is index * NUM, so the pages start at 0, 5,
     * 10 and so on.
     */
    private int index;
    /**
     * When true, sendApi restarts at index 1 and the response clears mData before appending.
     * Load-more sets it to false so results append.
     */
    private boolean isRefresh;
    protected List<DSousuoDianPu> datas;
    private final int NUM = 5;

    @Override
    protected boolean hasTop() {
        return true;
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected void doCustome() {

    }

    @Override
    protected void onRefreshAgain() {
        onRefreshComplete();
    }

    @Override
    protected void onRefreshMore() {
        isRefresh = false;
        sendApi();
    }

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View top = inflater.inflate(R.layout.top_sousuodianpu, null);
        ((TextView) top.findViewById(R.id.sousuojieguo_tv)).setText(getArguments().getString("keyword"));
        top.findViewById(R.id.fljg_back_image).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        top.findViewById(R.id.msg).setVisibility(View.GONE);
        top.findViewById(R.id.sousuo_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        return top;
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        adapter = new SousuoDianPuAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.updateData(mData);
        sendApi();
    }

    private void sendApi() {
        // Skipped when the fragment is detached, since the request needs the activity as its
        // context.
        if (getActivity() != null) {
            if (isRefresh) {
                index = 1;
            }
            ShopSearchParams params = new ShopSearchParams();
            params.setShopName(getArguments().getString("keyword"));
            params.setStartNum(String.valueOf(index * NUM));
            params.setSize(String.valueOf(NUM));
            // The token is computed by HttpUrls.getMD5 from the params filled in above.
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(getActivity(), ApiUrl.SHOPSEARCH, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {
                @Override
                public void onResponse(YanZhengMaResult obj) {
                    // Ignores responses that arrive after the fragment has detached.
                    if (getActivity() != null) {
                        onRefreshComplete();
                        setLoadingGone();
                        int status = obj.getStatus();
                        if (status == 200) {
                            // mData is created on the first successful response, so it is still
                            // null when setAdapter first passes it to the adapter.
                            if (mData == null) {
                                mData = new ArrayList<>();
                            } else if (mData != null && isRefresh) {
                                mData.clear();
                            }
                            datas = obj.getResult().getShopInfos();
                            if (datas == null || datas.size() == 0) {
                                ToastUtils.showToast(getActivity(), "抱歉，没有找到您搜索的店铺");
                            }
                            // A full page of five or more means another page may exist. A short or
                            // empty page turns load-more off.
                            setNotifyHasMore(datas != null && datas.size() >= NUM);
                            if (datas != null) {
                                for (DSousuoDianPu sousuoDianPuInterface : datas) {
                                    mData.add(new DShouYeTwo(sousuoDianPuInterface));
                                }
                            }
                            adapter.updateData(mData);
                            // Advanced only on success, so a failed page keeps its offset.
                            index++;
                        } else {
                            setLoadingGone();
                            ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                        }
                    }
                }
                @Override
                public void onError(String error) {
                    // Errors stop the indicators and turn off load-more, leaving index and mData
                    // unchanged.
                    onRefreshComplete();
                    setLoadingGone();
                    setNotifyHasMore(false);
                }
            });
        }
    }
}
