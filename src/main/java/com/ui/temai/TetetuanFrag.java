/*
 * Shows a paged list of group-deal items under a banner one fifth of the screen width tall, using
 * TetetuanAdapter. sendApi requests by item offset (index * NUM); on success each TetetuanInfo is
 * wrapped in a Dtete holding one fragment-wide WeakHandler, while the adapter keeps a second
 * handler for the bound item views. isRefresh, set by refresh or load-more, decides whether old
 * rows are cleared, and the activity id is stored in APP.actionMap under key 3. onDestroy
 * unregisters the H5 listener and clears both handlers.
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
import com.ui.shouye.tuijianliebiao.TuiJianZuiXinFrag;
import com.ui.shouye.tuijianliebiao.time.WeakHandler;
import com.utils.ToastUtils;
import com.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.TuiJianParam;
import volley.result.tetemiao.Dtete;
import volley.result.tetetuan.TeteruanInfo2;
import volley.result.tetetuan.TetetuanData;
import volley.result.tetetuan.TetetuanInfo;

public class TetetuanFrag extends BaseRefreshListFrag implements APP.IH5RefreshListener {
    private SimpleDraweeView headerImage;
    /**
     * Page size and full-page threshold for load-more.
     */
    private final int NUM = 5;
    /**
     * 0-based page counter; the request offset is index * NUM.
     */
    private int index = 0;
    private List<Dtete> mData;
    private TetetuanAdapter adapter;
    /**
     * Fragment-side handler given to every Dtete; distinct from adapter.mWeakHanlder, which the
     * adapter creates itself.
     */
    private WeakHandler mWeakHanlder;
    private boolean isRefresh;

    private TeteruanInfo2 actionData;

    @Override
    public void onDestroy() {
        APP.getInstance().removeH5RefreshListener(
                TetetuanFrag.class.getName());
        // Both handlers must be cleared because the adapter's handler is created independently in
        // bindView.
        if (adapter != null && adapter.mWeakHanlder != null) {
            adapter.mWeakHanlder.removeAllCallback();
            adapter.mWeakHanlder = null;
        }

        if (mWeakHanlder != null) {
            mWeakHanlder.removeAllCallback();
            mWeakHanlder = null;
        }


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
        // Back to offset 0; rows are cleared only when the next response succeeds.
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
        adapter = new TetetuanAdapter(getActivity());
        initHeader(listView);
        listView.setAdapter(adapter);
        // On first creation mData is null here; it is allocated right after so the response
        // handler can add to it.
        adapter.updateData(mData);
        if (mData == null) {
            mData = new ArrayList<>();
        }
        sendApi();
        APP.getInstance().addH5RefreshListener(TetetuanFrag.class.getName(),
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
        // Example: index 3 requests from item 15 with size 5.
        params.setStartNum(String.valueOf(index * NUM));
        params.setSize(String.valueOf(NUM));
        // The token is computed once all other parameters are on params.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().get(getActivity(), ApiUrl.TETETUAN,
                TetetuanData.class, params, new VolleyManager.Listener<TetetuanData>() {

                    @Override
                    public void onResponse(TetetuanData result) {

                        if (getActivity() == null)
                            return;


                        if (result.getStatus() == 200) {
                            if (mData == null)
                                mData = new ArrayList<>();
                            // Refresh replaces, load-more appends, per the flag set by the caller.
                            if (isRefresh)
                                mData.clear();
                            List<TetetuanInfo> datas = result
                                    .getResult().getActivityLists();
                            // A full page of 5 keeps load-more on; fewer or a null list turns it
                            // off.
                            setNotifyHasMore(datas != null
                                    && datas.size() >= NUM);
                            if (datas != null) {

                                // Created only on the first non-null page, sized by that page's
                                // count and reused for later pages.
                                if (mWeakHanlder == null) {
                                    mWeakHanlder = new WeakHandler(getActivity());
                                    mWeakHanlder.initCallBackWeakHashMap(datas.size());
                                    mWeakHanlder.sendEmptyMessage(0);
                                }

                                actionData = result.getResult().getActivityInfos();
                                // Key 3 in actionMap holds this list's activity id.
                                APP.getInstance().actionMap.put(3, actionData.getId());
                                for (TetetuanInfo info : datas) {
                                    Dtete dtete = new Dtete(info, mWeakHanlder);
                                    mData.add(dtete);
                                }
                                loadData();
                                // Offset advances only after a non-null page.
                                index++;
                            }

                        } else {
                            // Non-200 status hides the loader, stops load-more, shows the server
                            // message and leaves the offset unchanged.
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
                }, TuiJianZuiXinFrag.class.getName(), new APP.INetReLoadListener() {

                    @Override
                    public void onReLoad() {
                        sendApi();
                    }
                });
    }

    private void loadData() {
        // When no activity data is held, an empty string is passed instead of reading the image
        // from a null object.
        Utils.loadImage(headerImage, actionData == null ? "" : actionData.getAdImage());

        // Activity data is set before updateData so rows bound by the update use it.
        adapter.setActionData(actionData);
        adapter.updateData(mData);
        onRefreshComplete();
        setLoadingGone();
    }

    @Override
    public void onH5Refresh(int position) {
        // Position is ignored; any H5 refresh reloads from offset 0.
        onRefreshAgain();
    }
}
