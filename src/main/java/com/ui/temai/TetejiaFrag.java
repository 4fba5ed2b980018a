/*
 * Shows a paged list of TetejiaInfo items under a banner image one fifth of the screen width tall.
 * setAdapter builds the adapter and banner, sends the first request and registers for H5 refresh
 * callbacks; refresh and load-more both call sendApi, and isRefresh decides whether onResponse
 * clears mData before appending. Paging is by item offset (index * NUM) with type "jia", and each
 * successful page stores the activity id in APP.actionMap under key 1. Items are added as
 * returned, with no per-row handler.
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

public class TetejiaFrag extends BaseRefreshListFrag implements APP.IH5RefreshListener {
    private SimpleDraweeView headerImage;
    /**
     * Page size and the full-page threshold: fewer than 5 items in a response turns load-more off.
     */
    private final int NUM = 5;
    /**
     * 0-based page counter turned into an item offset in sendApi; reset to 0 on refresh.
     */
    private int index = 0;
    private List<TetejiaInfo> mData;
    private TetejiaAdapter adapter;
    private boolean isRefresh;

    private TetejiaInfo2 actionData;

    @Override
    public void onDestroy() {
        APP.getInstance().removeH5RefreshListener(
                TetejiaFrag.class.getName());
        super.onDestroy();
    }

    @Override
    protected void doCustome() {
    }

    @Override
    protected boolean hasTop() {
        return false;
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected void onRefreshAgain() {
        // Resets the offset to 0; old rows are only cleared once a successful response arrives.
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
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView listView,
                              ViewGroup container) {
        setLoadingVisible();
        adapter = new TetejiaAdapter(getActivity());
        initHeader(listView);
        listView.setAdapter(adapter);
        // On first creation mData is still null here; it is allocated just below so onResponse can
        // append to it.
        adapter.updateData(mData, actionData);
        if (mData == null) {
            mData = new ArrayList<TetejiaInfo>();
        }
        sendApi();
        APP.getInstance().addH5RefreshListener(TetejiaFrag.class.getName(),
                this);
    }

    private void initHeader(ListView listView) {
        headerImage = new SimpleDraweeView(getActivity());
        headerImage.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ((int) getResources()
                .getDisplayMetrics().widthPixels) / 5));
        listView.addHeaderView(headerImage);
    }

    private void sendApi() {
        if (getActivity() == null)
            return;
        TuiJianParam params = new TuiJianParam();
        if (APP.getInstance().getmUser() != null) {
            params.setUserId(APP.getInstance().getmUser().getUserId());
        }
        params.setType("jia");
        // Offset is index * NUM, e.g. index 2 requests starting at item 10 with size 5.
        params.setStartNum(String.valueOf(index * NUM));
        params.setSize(String.valueOf(NUM));
        // The token is computed after every other parameter has been set on params.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().get(getActivity(), ApiUrl.TETEJIA,
                TetejiaData.class, params, new VolleyManager.Listener<TetejiaData>() {

                    @Override
                    public void onResponse(TetejiaData result) {

                        if (getActivity() == null)
                            return;


                        if (result.getStatus() == 200) {
                            if (mData == null)
                                mData = new ArrayList<>();
                            // Refresh replaces the list and load-more appends, decided by the flag
                            // set before the call.
                            if (isRefresh)
                                mData.clear();
                            List<TetejiaInfo> datas = result
                                    .getResult().getActivityLists();
                            // hasMore is true only for a full page, e.g. 5 items true, 4 items
                            // false.
                            setNotifyHasMore(datas != null
                                    && datas.size() >= NUM);
                            // The offset advances only when the list is non-null, so a null list
                            // causes a retry of the same offset next time.
                            if (datas != null) {
                                mData.addAll(datas);
                                actionData = result.getResult().getActivityInfos();
                                // Key 1 in actionMap holds this list's activity id.
                                APP.getInstance().actionMap.put(1, actionData.getId());
                                loadData();
                                index++;
                            }

                        } else {
                            // Non-200 status hides the loader, disables load-more and shows the
                            // server message without moving the offset.
                            setLoadingGone();
                            setNotifyHasMore(false);
                            ToastUtils.showToast(getActivity(), result.getResult().getMsg());
                        }
                    }


                    @Override
                    public void onError(String error) {
                        if (getActivity() == null)
                            return;

                        setLoadingGone();
                        setNotifyHasMore(false);
                        if (getActivity() == null)
                            return;
                        ToastUtils.showToast(getActivity(), R.string.volleyerror);
                    }
                }, TetejiaFrag.class.getName(), new APP.INetReLoadListener() {

                    @Override
                    public void onReLoad() {
                        // Retry reruns sendApi with the current offset and refresh flag.
                        sendApi();
                    }
                });
    }

    private void loadData() {
        Utils.loadImage(headerImage, actionData.getAdImage());
        adapter.updateData(mData, actionData);
        onRefreshComplete();
        setLoadingGone();
    }

    @Override
    public void onH5Refresh(int position) {
        // Position is ignored; every H5 refresh reloads from offset 0.
        onRefreshAgain();
    }
}
