/*
 * Shows one shop's page as a list: a shop-info header, a spacer, a title label, and then the
 * shop's products. Creating the view shows a loading indicator and starts two requests in a chain,
 * both keyed by the "shopid" int argument. The first fetches shop info into mData and then starts
 * the second, which fetches products into mDatas. loadData then fills the header, the adapter and
 * the favorite button, whose clicks switch between add and remove requests. A timer owned by the
 * host ShangJiaAct gets this fragment's handler so the top bar's alpha follows scrolling; it is
 * created in onCreateView and cancelled in onPause.
 */
package com.ui.shangjia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingTopView;
import com.utils.ToastUtils;
import com.views.ShangPinAdapter;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShangJiaParams;
import volley.param.ShouCangTJParams;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;
import volley.result.data.DShangPin;
import volley.result.data.DShangPinItem;
import volley.result.data.DShopInfo;

/**
 * 商家
 */
public class ShangJiaFrag extends Fragment {
    /**
     * Root of the inflated layout; onLastItemVisible also uses it to post its delayed runnable.
     */
    private View rootView;
    private ListView mListView;
    /**
     * First list header, built in setAdapter and filled by loadData; getTopViewLocation checks for
     * this class to tell whether the header is still at the top.
     */
    private ShangJiaShangView shangView;
    /**
     * Top bar whose alpha follows the scroll and whose right image serves as the favorite toggle.
     */
    private ShangPinXiangQingTopView top;
    private ShangPinAdapter adapter;
    private View refreshView;
    /**
     * Replaced by the raw goods list of each product response and then wrapped item by item into
     * mDatas.
     */
    private List<DShangPin> datas = new ArrayList<DShangPin>();
    /**
     * Shop info from the first request; loadData and sendDeleteApi dereference it, so they depend
     * on that request having succeeded.
     */
    private DShopInfo mData;
    /**
     * Null until a product response carries a non-null list; each response appends to it and
     * nothing here clears it.
     */
    private List<DShangPinItem> mDatas;
    /**
     * Set and cleared only by setupLoadingFooterView; keeps onLastItemVisible from scheduling a
     * second delayed load while one is pending.
     */
    private boolean isLoading = false;// 是否正在加载

    /**
     * Bound to the thread that builds the fragment; every message, whatever its content, makes it
     * recompute the top bar alpha.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getTopViewLocation();
        }
    };

    // 获取top 不同透明度
    private synchronized void getTopViewLocation() {
        // 获取当前第一个可见的view的位置
        View v = mListView.getChildAt(mListView.getFirstVisiblePosition());

        // Alpha grows with the scroll distance of the first child over 227 dp in pixels; at
        // density 2 the divisor is 454, so a child top of -227 px gives alpha 0.5.
        if (v instanceof ShangJiaShangView) {
            int top1 = Math.abs(v.getTop());

            float dps = Float
                    .valueOf(227 * getResources().getDisplayMetrics().density);

            float dvalue = top1 / dps;// 透明度

            top.setTopAlpha(dvalue);
        } else {
            // Once the first child is not the shop header, the bar is drawn fully opaque.
            top.setTopAlpha(1.0f);
        }
    }

    /**
     * Stops the activity's timer so alpha updates stop while paused; a new timer is built only in
     * onCreateView.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The cast assumes the host is always a ShangJiaAct.
        if (getActivity() != null) {
            if (((ShangJiaAct) getActivity()).mTimer != null) {
                ((ShangJiaAct) getActivity()).mTimer.cancel();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.frag_shangjia, null);

        refreshView = rootView.findViewById(R.id.shangjia_refresh_loading);
        // The indicator stays up until a request callback hides it.
        setLoadingVisible();

        top = (ShangPinXiangQingTopView) rootView
                .findViewById(R.id.shangjia_top);
        // Starts transparent to match the unscrolled header.
        top.setTopAlpha(0);

        mListView = (ListView) rootView.findViewById(R.id.shangpinlist);
        // setAdapter also starts the network chain, so mListView and top must already be assigned.
        setAdapter();

        ((ShangJiaAct) getActivity()).mTimer = ((ShangJiaAct) getActivity()).new MyTimer(
                handler);
        // By now mListView and top are set, and the timer-driven handler dereferences both on
        // every tick.
        return rootView;
    }

    private void setLoadingVisible() {
        refreshView.setVisibility(View.VISIBLE);
    }

    /**
     * Called on failure of either request and on any product response.
     */
    private void setLoadingGone() {
        refreshView.setVisibility(View.GONE);
    }

    // 发送最新的api
    private void sendZuiXinApi() {
        // User id is sent only when someone is logged in, so anonymous visitors still get shop
        // info; a missing "shopid" argument reads as 0 through Bundle.getInt.
        if (getActivity() != null) {

            ShangJiaParams params = new ShangJiaParams();
            if (APP.getInstance().getmUser() != null) {
                params.setUserId(APP.getInstance().getmUser().getUserId());
            }

            params.setShopId(String.valueOf(getArguments().getInt("shopid")));

            VolleyManager.getInstance().post(getActivity(), ApiUrl.SHANGJIA,
                    YanZhengMaResult.class, params,
                    new VolleyManager.Listener<YanZhengMaResult>() {

                        @Override
                        public void onResponse(YanZhengMaResult result) {
                            // A response can arrive after the fragment is detached; the null check
                            // skips all UI work then.
                            if (getActivity() != null) {

                                // Success stores the shop info and chains to the product request;
                                // the loader stays visible until that one finishes.
                                if (result.getStatus() == 200) {
                                    mData = result.getResult().getShopInfo();
                                    sendShangPinApi();

                                } else {
                                    // On a non-200 status the chain stops here, so the loader is
                                    // hidden and the server's message shown.
                                    setLoadingGone();
                                    ToastUtils.showToast(getActivity(), result
                                            .getResult().getMsg());
                                }

                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (getActivity() != null) {
                                setLoadingGone();
                                if (getActivity() != null) {
                                    ToastUtils.showToast(getActivity(),
                                            getActivity().getString(
                                                    R.string.error));
                                }

                            }
                        }
                    });
        }
    }

    /**
     * Second request of the chain; sends only the shop id and runs only after mData has been set.
     */
    protected void sendShangPinApi() {

        if (getActivity() != null) {

            ShangJiaParams params = new ShangJiaParams();

            params.setShopId(String.valueOf(getArguments().getInt("shopid")));

            VolleyManager.getInstance().post(getActivity(),
                    ApiUrl.SHANGJIASHANGPIN, YanZhengMaResult.class, params,
                    new VolleyManager.Listener<YanZhengMaResult>() {

                        @Override
                        public void onResponse(YanZhengMaResult result) {
                            if (getActivity() != null) {
                                // Hidden whatever the status, because this is the last request of
                                // the chain.
                                setLoadingGone();
                                if (result.getStatus() == 200) {
                                    datas = result.getResult().getGoodsInfos();
                                    // A null goods list leaves mDatas as it was, possibly null;
                                    // three goods append three wrapped items.
                                    if (datas != null) {
                                        for (DShangPin data : datas) {
                                            if (mDatas == null) {
                                                mDatas = new ArrayList<DShangPinItem>();
                                            }
                                            mDatas.add(new DShangPinItem(data));
                                        }
                                    }
                                    // Runs even when no goods came back, so the header and
                                    // favorite button still get bound from mData.
                                    loadData();

                                } else {
                                    ToastUtils.showToast(getActivity(), result
                                            .getResult().getMsg());
                                }

                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (getActivity() != null) {
                                setLoadingGone();
                                if (getActivity() != null) {
                                    ToastUtils.showToast(getActivity(),
                                            getActivity().getString(
                                                    R.string.error));
                                }

                            }
                        }
                    });
        }
    }

    /**
     * Removes this shop from the user's favorites; the item id comes from mData.getShopId() and
     * the item type "2" matches the add request. getmUser() is dereferenced, so a logged-in user
     * is required, and the token is computed from the params object after user, item and type are
     * set.
     */
    private void sendDeleteApi() {

        if (getActivity() != null) {
            ShouCangTJParams params = new ShouCangTJParams();
            params.setUserId(APP.getInstance().getmUser().getUserId());
            params.setItemId(new StringBuilder(String.valueOf(mData.getShopId()))
                    .toString());
            params.setItemType("2");
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(getActivity(),
                    ApiUrl.SHANCHUSHOUCANG, ShouCangResult.class, params,
                    new VolleyManager.Listener<ShouCangResult>() {
                        @Override
                        public void onResponse(ShouCangResult result) {
                            if (getActivity() != null) {
                                if (result.getStatus() == 200) {

                                    // On success the icon switches to unpressed and the click is
                                    // rebound to adding, so the button toggles.
                                    ToastUtils.showToast(getActivity(), "取消收藏");
                                    top.getRightImage1().setBackgroundResource(
                                            R.drawable.bg_buy_like);
                                    top.getRightImage1().setOnClickListener(
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    sendShouCang();
                                                }
                                            });
                                } else {
                                    ToastUtils.showToast(getActivity(),
                                            result.getResult().getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (getActivity() != null) {
                                if (getActivity() != null) {
                                    ToastUtils.showToast(getActivity(),
                                            getActivity().getString(
                                                    R.string.error));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Requires mData to be non-null. A favorite flag of exactly "0" gives the unpressed icon and
     * an add action; any other value, null included, gives the pressed icon and a remove action.
     */
    private void loadData() {

        shangView.loadData(mData);
        adapter.updateData(mDatas);

        if (TextUtils.equals(mData.getIsFavorite(), "0")) {
            top.getRightImage1().setBackgroundResource(R.drawable.bg_buy_like);
            top.getRightImage1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add request is sent only when the login check passes.
                    if (DengLuAct.checkUserLogin(getActivity())) {
                        sendShouCang();
                    }
                }

            });
        } else {
            top.getRightImage1().setBackgroundResource(
                    R.drawable.bg_buy_like_press);

            top.getRightImage1().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing likewise goes through the login check first.
                    if (DengLuAct.checkUserLogin(getActivity())) {
                        sendDeleteApi();
                    }
                }

            });
        }

    }

    /**
     * Headers go in as shop view, spacer, then title label, and all are added before setAdapter,
     * which older ListView versions require.
     */
    private void setAdapter() {
        shangView = new ShangJiaShangView(getActivity());
        mListView.addHeaderView(shangView);

        setTitleHeader();

        mListView.setVerticalScrollBarEnabled(false);
        mListView.setFadingEdgeLength(0);
        mListView.setDivider(null);

        adapter = new ShangPinAdapter(getActivity());
        mListView.setAdapter(adapter);
        // On first creation mDatas is still null here; the adapter receives whatever the list
        // currently holds.
        adapter.updateData(mDatas);

        // The request chain starts only after the adapter exists, since loadData writes into it.
        sendZuiXinApi();
    }

    /**
     * Spacer height is 16 dp in pixels; at density 2 it is 32 px.
     */
    private void setTitleHeader() {
        View view1 = new View(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (16 * getResources().getDisplayMetrics().density));
        view1.setLayoutParams(lp);
        view1.setBackgroundColor(this.getResources().getColor(R.color.frag_back));
        mListView.addHeaderView(view1);

        int padding = 0;

        TextView moduleName = new TextView(getActivity());
        moduleName.setText("店铺商品");
        // One dp in pixels, reused below for 5 dp padding, an 18 dp text size and a 55 dp height;
        // at density 3 that is 15 px, 54 px and 165 px.
        padding = (int) getResources().getDisplayMetrics().density;
        moduleName.setPadding(5 * padding, 5 * padding, 5 * padding,
                5 * padding);
        moduleName.setTextColor(getResources().getColor(R.color.txt_999999));
        moduleName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                18 * getResources().getDisplayMetrics().density);
        // This second setText replaces the first, so the label shows 商家商品.
        moduleName.setText("商家商品");
        moduleName.setGravity(Gravity.CENTER);
        // A TextView that is not yet attached and has no params set returns null, so the first
        // branch builds new params.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) moduleName.getLayoutParams();
        if (params == null) {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (padding * 55));
        } else {
            params.height = (int) (padding * 55);
        }
        moduleName.setLayoutParams(params);
        moduleName.setBackgroundColor(getResources().getColor(
                android.R.color.white));
        mListView.addHeaderView(moduleName);
    }

    /**
     * Tracks whether the list is within one item of its end and triggers onLastItemVisible on a
     * scroll state change.
     */
    @SuppressWarnings("unused")
    // 添加监听器
    private void setListener() {
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean mLastItemVisible;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked on every state change, including the start of a scroll, using the value
                // from the latest onScroll.
                if (mLastItemVisible) {
                    onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // With 20 items, first visible 15 and 4 visible, 19 >= 19, so the flag is true.
                mLastItemVisible = totalItemCount > 0
                        && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
            }

        });
    }

    /**
     * Shows the footer, waits 2000 ms on rootView's queue, then rebinds the current data through
     * loadData and hides the footer; isLoading blocks re-entry during the wait.
     */
    protected void onLastItemVisible() {

        if (!isLoading) {
            setupLoadingFooterView(true);

            rootView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 加载更多数据
                    loadData();
                    setupLoadingFooterView(false);
                }
            }, 2000);
        }
    }

    /**
     * 下载更多状态
     */
    private void setupLoadingFooterView(boolean hasMore) {

        // The footer is dereferenced without a null check, so inflateLoadingFooterView must have
        // run before this branch.
        if (hasMore) {
            // 正在加载
            mLoadingFooterView.setVisibility(View.VISIBLE);
            isLoading = true;
        } else {
            removeLoadingFooterView();
            isLoading = false;
        }
    }

    /** 下载更多组件 */
    private View mLoadingFooterView;

    /**
     * 下载更多组件
     */
    private void inflateLoadingFooterView() {
        // Inflated lazily, at most once, with a null parent; it is made non-clickable and footer
        // dividers are turned off.
        if (mLoadingFooterView == null) {
            mLoadingFooterView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.footer_lazylistview, null);
            mLoadingFooterView.setClickable(false);
            mListView.setFooterDividersEnabled(false);
        }
    }

    /**
     * The null check allows for a footer that was never inflated; the view is hidden and kept, not
     * detached.
     */
    private void removeLoadingFooterView() {
        if (mLoadingFooterView != null)
            mLoadingFooterView.setVisibility(View.GONE);
    }

    /**
     * Adds this shop to the user's favorites, using the "shopid" argument as the item id and item
     * type "2". getmUser() is dereferenced, so a logged-in user is required. On a non-200 status
     * nothing is shown and the button keeps its state.
     */
    private void sendShouCang() {

        if (getActivity() != null) {
            ShouCangTJParams params = new ShouCangTJParams();
            params.setUserId(APP.getInstance().getmUser().getUserId());
            params.setItemId(String.valueOf(getArguments().getInt("shopid")));
            params.setItemType("2");
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(getActivity(), ApiUrl.JIARUSHOUCANG,
                    ShouCangResult.class, params,
                    new VolleyManager.Listener<ShouCangResult>() {

                        @Override
                        public void onResponse(ShouCangResult result) {
                            if (getActivity() != null) {

                                if (result.getStatus() == 200) {
                                    ToastUtils.showToast(getActivity(), "收藏成功");
                                    top.getRightImage1().setBackgroundResource(
                                            R.drawable.bg_buy_like_press);

                                    // After a successful add the click is rebound to removal,
                                    // mirroring sendDeleteApi.
                                    top.getRightImage1().setOnClickListener(
                                            new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    sendDeleteApi();
                                                }
                                            });

                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (getActivity() != null) {
                                if (getActivity() != null) {
                                    ToastUtils.showToast(getActivity(),
                                            getActivity().getString(
                                                    R.string.error));
                                }
                            }
                        }
                    });
        }
    }

}
