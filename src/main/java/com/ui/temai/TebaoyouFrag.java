/*
 * Pages through TetejiaInfo items from ApiUrl.TETEJIA with type "you", NUM per page, and shows
 * them through TebaoyouAdapter below a header image taken from the response's activity info. index
 * counts loaded pages: a refresh resets it and sets isRefresh so the next response clears the
 * list, while load-more appends. setAdapter registers the fragment with APP as an H5 refresh
 * listener under its class name, and onDestroy removes it; an H5 refresh takes the same path as a
 * pull-to-refresh. Each successful page also stores the activity id under key 0 of APP.actionMap.
 */
package com.ui.temai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.APP;
import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.ToastUtils;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.TuiJianParam;
import volley.result.tetejia.TetejiaData;
import volley.result.tetejia.TetejiaInfo;
import volley.result.tetejia.TetejiaInfo2;

/**
 * Details：特宝优
 */
public class TebaoyouFrag extends BaseRefreshListFrag implements APP.IH5RefreshListener {
    /**
     * Page size; the request offset is index * NUM, so the third page (index 2) asks from 10.
     */
    private final int NUM = 5;
    private List<TetejiaInfo> mData;
    private TebaoyouAdapter adapter;
    /**
     * Incremented only when a response carries a non-null list.
     */
    private int index = 0;
    protected TetejiaInfo2 actionData;

    /**
     * A single field read by whichever response arrives, so it reflects the most recent call.
     */
    private boolean isRefresh;
    // 广告
    private SimpleDraweeView headerImage;

    @Override
    public void onDestroy() {
        APP.getInstance().removeH5RefreshListener(TebaoyouFrag.class.getName());
        super.onDestroy();
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected void doCustome() {

    }

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void onRefreshAgain() {
        index = 0;
        isRefresh = true;
        sendApi();

    }

    @Override
    protected void onRefreshMore() {
        isRefresh = false;
        sendApi();
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView, ViewGroup container) {
        // The header is added before listView.setAdapter, the order older Android releases require
        // for addHeaderView.
        setLoadingVisible();
        adapter = new TebaoyouAdapter(getActivity());
        initHeader(listView);
        listView.setAdapter(adapter);
        adapter.updateData(mData);
        if (mData == null) {
            mData = new ArrayList<TetejiaInfo>();
        }
        sendApi();
        APP.getInstance().addH5RefreshListener(TebaoyouFrag.class.getName(), this);
    }

    @Override
    protected boolean hasTop() {
        return false;
    }

    private void initHeader(ListView listView) {
        headerImage = new SimpleDraweeView(getActivity());
        // Header height is one fifth of the screen width, e.g. 216px on a 1080px screen.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 5);
        headerImage.setLayoutParams(params);
        listView.addHeaderView(headerImage);
    }

    private void sendApi() {
        // Nothing is sent while the fragment is detached from an Activity.
        if (getActivity() != null) {
            TuiJianParam params = new TuiJianParam();
            // userId is sent only when a user is logged in; otherwise it is left unset.
            if (APP.getInstance().getmUser() != null) {
                params.setUserId(APP.getInstance().getmUser().getUserId());
            }
            params.setType("you");
            params.setStartNum(String.valueOf(index * NUM));
            params.setSize(String.valueOf(NUM));
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().get(getActivity(), ApiUrl.TETEJIA, TetejiaData.class, params, new VolleyManager.Listener<TetejiaData>() {

                @Override
                public void onResponse(TetejiaData result) {
                    if (getActivity() != null) {
                        if (result.getStatus() == 200) {
                            if (mData == null) {
                                mData = new ArrayList<TetejiaInfo>();
                            }
                            if (isRefresh) {
                                mData.clear();
                            }

                            List<TetejiaInfo> datas = result.getResult().getActivityLists();
                            // More pages are expected only after a full page: 5 items means yes,
                            // while 3 items or null means no.
                            setNotifyHasMore(datas != null && datas.size() >= NUM);
                            // On a null list the data, index and header are left as they were.
                            if (datas != null) {
                                actionData = result.getResult().getActivityInfos();
                                // Assumes getActivityInfos() is not null whenever a list came
                                // back.
                                APP.getInstance().actionMap.put(0, actionData.getId());
                                mData.addAll(datas);
                                loadData();
                                index++;
                            }
                        } else {
                            setLoadingGone();
                            setNotifyHasMore(false);
                            ToastUtils.showToast(getActivity(), result.getResult().getMsg());
                        }
                    }

                }

                @Override
                public void onError(String error) {
                    if (getActivity() != null) {
                        setLoadingGone();
                        setNotifyHasMore(false);
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }
                    }
                }

            }, TebaoyouFrag.class.getName(),new APP.INetReLoadListener() {

                @Override
                public void onReLoad() {
                  sendApi();
                }
            });
        }
    }

    /**
     * Sends the header image, then actionData, then the list to the adapter, and ends the refresh
     * and loading states.
     */
    private void loadData() {
        Utils.loadImage(headerImage, actionData.getAdImage());
        adapter.setActionData(actionData);
        adapter.updateData(mData);
        onRefreshComplete();
        setLoadingGone();
    }

    @Override
    public void onH5Refresh(int index) {
        onRefreshAgain();
    }
}
