/*
 * Shows a paged, searchable list of circles and returns the tapped one to the calling activity as
 * "circlename" and "circleid" extras with RESULT_OK. setAdapter loads the first page at once, and
 * both the search button and load-more go through sendApi, which requests NUM items for page
 * index. Each successful response merges into mData, pushes it into SearchAdapter and advances
 * index, so index names the next page to request. setAdapter relies on searchBtn already having
 * been set by initHeaderView.
 */
package com.sysavio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.CirclrParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DCircle;

public class QuanziliebiaoFrag extends BaseRefreshListFrag {

    private SearchAdapter searchAdapter;
    private EditText searchEdit;
    private Button searchBtn;
    protected String searchStr;
    /**
     * Page size, and also the threshold for deciding whether another page is expected.
     */
    private final int NUM = 50;// 默认50条一页
    /**
     * 1-based number of the next page to request; a new search resets it to 1, and it grows after
     * each page that carries a list.
     */
    private int index = 1;
    protected List<DCircle> mData;// 数据源
    private boolean isRefresh;
    private View searchView;

    @Override
    protected boolean isLoadMore() {
        return true;
    }
    @Override
    protected void onRefreshAgain() {

    }
    @Override
    protected void onRefreshMore() {
        // Clearing isRefresh keeps the current rows so the next page is appended to them.
        isRefresh = false;
        sendApi(searchStr);
    }

    @Override
    protected void setAdapter(LayoutInflater inflater, ListView xListView, ViewGroup container) {
        searchAdapter = new SearchAdapter(getActivity());
        xListView.setAdapter(searchAdapter);
        xListView.setDivider(new ColorDrawable(getResources().getColor(R.color.line_d9d9d9)));
        xListView.setDividerHeight((int) getResources().getDisplayMetrics().density);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored before any data has arrived or at positions outside mData.
                if (position >= 0 && mData != null && position < mData.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("circlename", mData.get(position)
                            .getName());
                    intent.putExtra("circleid", mData.get(position)
                            .getCircleId());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        // The first page loads with no name filter.
        sendApi(null);

        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored; any other term restarts paging from
                // page 1.
                if (!TextUtils.isEmpty(searchEdit.getText().toString().trim())) {
                    index = 1;
                    sendApi(searchEdit.getText().toString().trim());
                }
            }
        });
    }

    @Override
    protected void doCustome() {

    }

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 上面添加搜索框
        searchView = LayoutInflater.from(getActivity()).inflate(
                R.layout.view_search, null);
        searchEdit = (EditText) searchView.findViewById(R.id.shurusousuo);
        searchBtn = (Button) searchView.findViewById(R.id.searchBtn);
        searchView.findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return searchView;
    }

    @Override
    protected boolean hasTop() {
        return true;
    }


    private void sendApi(final String searchStr) {
        CirclrParams params = new CirclrParams();
        // The name filter is sent URL-encoded as UTF-8; with null or empty input no name is set
        // and the unfiltered list is requested.
        if (!TextUtils.isEmpty(searchStr)) {
            try {
                params.setName(URLEncoder.encode(searchStr, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        params.setPage(String.valueOf(index));
        params.setPageSize(String.valueOf(NUM));
        params.setIsApp("2");
        // The token is derived from the parameters set above, so it has to be computed after all
        // of them.
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().get(getActivity(), ApiUrl.QUANZILIST, YanZhengMaResult.class,
                params, new VolleyManager.Listener<YanZhengMaResult>() {

            @Override
            public void onResponse(YanZhengMaResult result) {
                if (result.getStatus() == 200) {
                    if (mData == null) {
                        mData = new ArrayList<>();
                    }
                    if (isRefresh) {
                        mData.clear();
                    }
                    List<DCircle> circleListData = result.getResult().getCircleListData();
                    // A full page (for example 50 of 50) means more may exist; a short page or a
                    // null list turns load-more off.
                    setNotifyHasMore(circleListData != null && circleListData.size() >= NUM);
                    if (circleListData != null) {
                        // Clears before appending for a first page (new search) or when the field
                        // and this request's term differ, so results for another term replace the
                        // old rows rather than mixing with them.
                        if (index == 1 || !TextUtils.equals(QuanziliebiaoFrag.this.searchStr, searchStr)) {
                            mData.clear();
                        }
                        QuanziliebiaoFrag.this.searchStr = searchStr;
                        mData.addAll(circleListData);
                        loadData();
                        // index advances only when the response carried a list, so a response with
                        // a null list leaves the same page to be requested again.
                        index++;
                    }
                } else {
                    // A status other than 200 shows the server's message and leaves mData and
                    // index unchanged.
                    ToastUtils.showToast(getActivity(), result.getResult().getMsg());
                }
            }
            @Override
            public void onError(String str) {
                // The response can arrive after the fragment is detached, so the activity is
                // checked before showing a toast.
                if (getActivity() != null) {
                    onRefreshComplete();
                    setLoadingGone();
                    ToastUtils.showToast(getActivity(), R.string.volleyerror);
                }
            }
        });
    }


    /**
     * Hands the whole mData to the adapter, then ends the refresh state and hides the loading
     * indicator.
     */
    protected void loadData() {
        searchAdapter.updateData(mData);
        onRefreshComplete();
        setLoadingGone();

    }
}
