/*
 * Shows a paged list of collected posts, either for the logged-in user or for another user named
 * in the launching intent, and lets the user select posts and delete them from the collection. The
 * view tree is built once and cached in viewRoot, and building it also requests the first page.
 * Scrolling to the end requests the next page, gated by hasMore and isLoading. mData is the one
 * list read and changed by page loading, select-all, deletion and the tab listener. onBianJi
 * switches edit mode, and currentBianji records it so later loads and tab changes can show the
 * bottom delete bar again.
 */
package com.ui.wode.shoucang;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.BaseTabsAct;
import com.quatenix.R;
import com.utils.ToastUtils;
import com.views.EmptyViewUtil;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.DeleteAllArticParams;
import volley.param.SCTZParams;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;
import volley.result.data.Dtiezi;

public class TieziFrag extends BaseBianJiFrag {

    private ListView mListView;
    private View mLoadingFooterView;
    private EmptyViewUtil empty;
    private boolean isLoading = false;
    private int index = 1;
    private boolean hasMore = true;

    private WodetieziAdapter adapter;
    private List<Dtiezi> mData;
    private boolean allCheck = false;
    private CheckBox checkBox;
    private TextView shanchu;
    private TextView quanxuan;
    private LinearLayout bottomWrap;

    private View viewRoot;

    private static final int PAGE_SIZE = 10;

    private boolean mLastItemVisible;

    private boolean currentBianji;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again. The else branch runs only once, so the tab listener and the
        // first page request are not repeated when the view is recreated.
        if (viewRoot != null) {
            ViewGroup parent = (ViewGroup) viewRoot.getParent();
            if (parent != null) {
                parent.removeView(viewRoot);
            }
        } else {
            ((BaseTabsAct) getActivity())
                    .addTabListener(new BaseTabsAct.IChangeTabListener() {
                        @Override
                        public void onTabChanged() {
                            // On a tab change, the top-right button and the bottom bar are matched
                            // to whether any posts are loaded. The bottom bar is shown again only
                            // while edit mode is on.
                            if (getActivity() != null) {
                                if (mData.size() == 0) {
                                    ((ShouCangAct) getActivity()).getTopView()
                                            .setRightVisible(View.GONE);
                                    if (bottomWrap.getVisibility() == View.VISIBLE) {
                                        bottomWrap.setVisibility(View.GONE);
                                    }
                                } else {
                                    ((ShouCangAct) getActivity()).getTopView()
                                            .setRightVisible(View.VISIBLE);
                                    if (currentBianji) {
                                        bottomWrap.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        public String getTag() {
                            return "tiezifrag";
                        }
                    });

            viewRoot = inflater.inflate(R.layout.frag_dianpu, null);
            mListView = (ListView) viewRoot.findViewById(R.id.list_dianpu);
            // Besides configuring the list, this also sends the request for page 1.
            setAdapter(inflater, mListView, container);
            checkBox = (CheckBox) viewRoot.findViewById(R.id.check_quanxuan);

            shanchu = (TextView) viewRoot.findViewById(R.id.shanchu);
            viewRoot.findViewById(R.id.shanchu_wrap).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendRemoveShouCang();
                        }
                    });
            quanxuan = (TextView) viewRoot.findViewById(R.id.quanxuan);
            viewRoot.findViewById(R.id.quanxuan_wrap).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Select-all toggles. Each post is set to the opposite of allCheck,
                            // then the flag flips. Example: allCheck false, so every post becomes
                            // checked, the box is ticked and allCheck becomes true.
                            for (Dtiezi dp : mData) {
                                dp.setChecked(!allCheck);
                            }
                            checkBox.setChecked(!allCheck);
                            allCheck = !allCheck ? true : false;
                            adapter.notifyDataSetChanged();

                        }
                    });
            bottomWrap = (LinearLayout) viewRoot
                    .findViewById(R.id.bottom_wrap);

            empty = (EmptyViewUtil) viewRoot.findViewById(R.id.dianpu_empty);
            empty.setData("暂无收藏帖子", null);
            // The list shows this placeholder when it has no posts.
            mListView.setEmptyView(empty);

        }
        return viewRoot;
    }

    private void setAdapter(LayoutInflater inflater, ListView listview,
                            ViewGroup container) {
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        mListView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.txt_c5c5c5)));
        // The divider is 0.5 dp converted to pixels and truncated. At density 1.0 this gives 0 px,
        // at 2.0 it gives 1 px, and at 3.0 it gives 1 px.
        mListView
                .setDividerHeight((int) (getResources().getDisplayMetrics().density * 0.5));
        if (mData == null) {
            mData = new ArrayList<Dtiezi>();
        }
        adapter = new WodetieziAdapter(getActivity());

        // Header dividers stay enabled, so this zero-height header lets a divider also be drawn
        // above the first post.
        View line = new View(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 0);
        line.setLayoutParams(lp);
        mListView.addHeaderView(line);

        setListener();
        inflateLoadingFooterView();
        // The footer is added before setAdapter, which older ListView versions require. It is
        // passed as not selectable so taps on the loading row do nothing.
        mListView.addFooterView(mLoadingFooterView, null, false);

        mListView.setAdapter(adapter);

        if (mData == null) {
            mData = new ArrayList<Dtiezi>();
        }
        adapter.updateData(mData);

        // The first request uses index, which starts at 1.
        sendDianPuApi(index);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the reload listener that sendDianPuApi registers under the same class-name key.
        APP.getInstance().removeReLoadListener(DianPuFrag2.class.getName());
    }

    /**
     * Requests one page of collected posts and appends it to mData. This method is reached from
     * the first setup, from scrolling to the end and from the reload callback.
     */
    private void sendDianPuApi(final int startIndex) {
        if (getActivity() ==  null){
            return;
        }
            SCTZParams params = new SCTZParams();
            // If the intent extra "other" is 1, the posts are those of the user whose id is in
            // "otherid". Otherwise they are the logged-in user's.
            if (getActivity().getIntent().getIntExtra("other", 0) == 1) {
                params.setUserId(getActivity().getIntent().getStringExtra("otherid"));
            } else {
                params.setUserId(APP.getInstance().getmUser().getUserId());
            }
            params.setPage(String.valueOf(startIndex));
            params.setPageSize(String.valueOf(PAGE_SIZE));

            // The token is computed from the params object after user, page and page size are set.
            params.setToken(HttpUrls.getMD5(params, true));

            VolleyManager.getInstance().get(getActivity(),
                    ApiUrl.ARTICLEBYPAGE, YanZhengMaResult.class, params,
                    new VolleyManager.Listener<YanZhengMaResult>() {

                        @Override
                        public void onResponse(YanZhengMaResult result) {
                            if (getActivity() != null) {

                                if (result.getStatus() == 200) {
                                    // A null page list ends paging, and mData and index are left
                                    // unchanged.
                                    List<Dtiezi> temp = result.getResult().getUserConnectArticleData();
                                    if (temp == null) {
                                        notifyHasMore(false);
                                    } else {
                                        // A page shorter than PAGE_SIZE is taken as the last page.
                                        // Example: 10 posts keeps hasMore true and index goes from
                                        // 1 to 2, while 7 posts sets hasMore false.
                                        if (temp.size() < PAGE_SIZE) {
                                            notifyHasMore(false);
                                        } else {
                                            notifyHasMore(true);
                                        }
                                        if (mData == null) {
                                            mData = new ArrayList<Dtiezi>();
                                        }
                                        mData.addAll(temp);

                                        if (mData.size() == 0) {
                                            ((ShouCangAct) getActivity())
                                                    .getTopView().setRightVisible(View.GONE);
                                            if (bottomWrap.getVisibility() == View.VISIBLE) {

                                                bottomWrap.setVisibility(View.GONE);
                                            }
                                        } else {
                                            ((ShouCangAct) getActivity())
                                                    .getTopView().setRightVisible(View.VISIBLE);
                                            if (currentBianji) {

                                                bottomWrap.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        adapter.updateData(mData);

                                        // index advances only after a page has been appended, so a
                                        // failed or rejected request asks for the same page again
                                        // on the next try.
                                        index++;
                                    }

                                } else {
                                    // isLoading is cleared on a server-side failure so a later
                                    // scroll can retry.
                                    isLoading = false;
                                    ToastUtils.showToast(getActivity(), result
                                            .getResult().getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            isLoading = false;
                            if (getActivity() != null) {
                                ToastUtils.showToast(getActivity(),
                                        R.string.volleyerror);
                            }
                        }
                    }, DianPuFrag2.class.getName(), new APP.INetReLoadListener() {
                        @Override
                        public void onReLoad() {
                            // The reload callback requests the page currently in index again.
                            sendDianPuApi(index);
                        }
                    });

    }

    private void setListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load is requested only once scrolling has stopped with the end in view, not on
                // every onScroll call.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mLastItemVisible) {
                    onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the header and footer rows. Example: 12 rows (header, 10
                // posts and footer), first visible 3 and 8 visible gives 11 >= 11, so the end
                // counts as visible when the last post is on screen.
                mLastItemVisible = (totalItemCount > 0)
                        && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }

        });
    }

    protected void onLastItemVisible() {
        // isLoading blocks a second request while one is in flight. hasMore stops requests after
        // the last page.
        if (hasMore && !isLoading) {
            isLoading = true;
            sendDianPuApi(index);
        }
    }

    /**
     * Called after each page arrives. It always clears isLoading, but it touches the footer only
     * when the flag actually changes. hasMore starts true, so full pages leave the footer as it
     * is.
     */
    public void notifyHasMore(boolean hasmore) {
        isLoading = false;
        if (hasMore != hasmore) {
            hasMore = hasmore;
            this.setupLoadingFooterView(hasmore);
        }
    }

    /**
     * A true value shows the footer and sets isLoading again. A false value hides it and clears
     * isLoading.
     */
    private void setupLoadingFooterView(boolean hasmore) {
        if (hasmore) {
            mLoadingFooterView.setVisibility(View.VISIBLE);
            isLoading = true;
        } else {
            removeLoadingFooterView();
            isLoading = false;
        }
    }

    private void inflateLoadingFooterView() {
        // The footer is inflated only once, and footer dividers are turned off so no line is drawn
        // above the loading row.
        if (mLoadingFooterView == null) {
            mLoadingFooterView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.footer_lazylistview, null);
            mLoadingFooterView.setClickable(false);
            mListView.setFooterDividersEnabled(false);
        }
    }

    private void removeLoadingFooterView() {
        if (mLoadingFooterView != null) {
            // The footer stays attached to the list and is only hidden.
            mLoadingFooterView.setVisibility(View.GONE);
        }
    }

    /**
     * The null check skips the call entirely, including storing the mode, if the view has not been
     * built yet. Rows are refreshed so they redraw for the new mode.
     */
    protected void onBianJi(boolean isBianJi) {
        if (bottomWrap != null) {
            currentBianji = isBianJi;

            if (isBianJi) {

                bottomWrap.setVisibility(View.VISIBLE);
            } else {
                bottomWrap.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes every checked post from the collection in one request. If nothing is checked, no
     * request is sent.
     */
    private void sendRemoveShouCang() {
        if (getActivity() ==  null){
            return;
        }
            DeleteAllArticParams params = new DeleteAllArticParams();
            StringBuilder sb = new StringBuilder();
            for (Dtiezi data : mData) {
                if (data.isChecked()) {
                    // Ids are joined with commas. Example: ids 5 and 9 build "5,9,", and the
                    // trailing comma is cut below to give "5,9".
                    sb.append(data.getId()).append(",");
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                // The deletion is sent with the logged-in user's id.
                params.setUserId(APP.getInstance().getmUser().getUserId());
                params.setArticleIds(sb.substring(0, sb.length() - 1));
                params.setToken(HttpUrls.getMD5(params, true));
                VolleyManager.getInstance().post(
                        getActivity(),
                        ApiUrl.DELETEARTICLECOLLECTION,
                        ShouCangResult.class,
                        params,
                        new VolleyManager.Listener<ShouCangResult>() {

                            @Override
                            public void onResponse(ShouCangResult result) {
                                if (getActivity() != null) {
                                    if (result.getStatus() == 200) {
                                        // On success, the posts that are checked when the response
                                        // arrives are removed from mData by equality.
                                        List<Dtiezi> temp = new ArrayList<Dtiezi>();
                                        for (Dtiezi dp : mData) {
                                            if (dp.isChecked()) {
                                                temp.add(dp);
                                            }
                                        }

                                        if (temp != null) {
                                            mData.removeAll(temp);
                                        }

                                        // An empty list hides the edit button and the bottom bar.
                                        // A non-empty list leaves them as they are.
                                        if (mData.size() == 0) {
                                            ((ShouCangAct) getActivity())
                                                    .getTopView().setRightVisible(View.GONE);
                                            if (bottomWrap.getVisibility() == View.VISIBLE) {

                                                bottomWrap.setVisibility(View.GONE);
                                            }
                                        }

                                        adapter.updateData(mData);
                                        ToastUtils.showToast(getActivity(),
                                                "删除成功");

                                    } else {
                                        ToastUtils.showToast(getActivity(),
                                                result.getResult().getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(String error) {
                                if (getActivity() != null) {
                                    ToastUtils.showToast(getActivity(),
                                            R.string.volleyerror);
                                }
                            }
                        });
            }

    }

}
