/*
 * Shows one shop's page: a list whose headers are the shop summary view, a spacer and a title,
 * followed by that shop's goods fetched five at a time. Setup runs through the base-class
 * setAdapter hook, which builds the headers and adapter and then requests the shop info. Once the
 * shop info arrives, the first goods page is requested, and each goods response appends to mDatas,
 * re-binds everything through loadData and advances index. A timer owned by the hosting
 * ShangJiaAct posts to handler, which fades the top bar in as the shop header scrolls away. The
 * top bar's first right image toggles the favorite state by swapping its click listener after each
 * successful add or delete request.
 */
package com.ui.shangjia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.BaseRefreshListFrag;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingTopView;
import com.utils.ToastUtils;
import com.views.CustomShareBoard;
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

/***
 * 商家
 */
public class ShangJiaFrag2 extends BaseRefreshListFrag {

    /**
     * Accumulated goods of every page loaded so far, wrapped for the adapter; it stays null until
     * the first non-empty page arrives and is only ever appended to, never cleared.
     */
    private List<DShangPinItem> mDatas;

    private ShangPinAdapter adapter;

    /**
     * Shop summary header; it is always the first header, which getTopViewLocation relies on to
     * measure scrolling.
     */
    private ShangJiaShangView shangView;

    /**
     * Overlay top bar built in initHeaderView; its alpha and its two right-hand buttons are driven
     * from this class.
     */
    private ShangPinXiangQingTopView top;

    /**
     * Shop info from the shop request; loadData and the share button do nothing until it is set.
     */
    private DShopInfo mData;

    /**
     * Holds only the latest page from the goods response and is replaced on each response; the
     * running list is mDatas.
     */
    private List<DShangPin> datas = new ArrayList<DShangPin>();

    /**
     * Zero-based number of the next goods page; it is incremented only after a successful goods
     * response, so a failed page is requested again with the same offset.
     */
    private int index = 0;

    private ListView mListView;

    /**
     * Page size: each goods request asks for NUM items starting at index * NUM, and a page shorter
     * than NUM ends paging.
     */
    private final int NUM = 5;

    @Override
    protected boolean isRelative() {
        return true;
    }

    @Override
    protected View initHeaderView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
        // Starts fully transparent; getTopViewLocation raises the alpha as the list scrolls.
        top = new ShangPinXiangQingTopView(getActivity());
        top.setTopAlpha(0);

        return top;
    }

    @Override
    protected boolean hasTop() {
        return true;
    }

    @Override
    protected void setAdapter(LayoutInflater pInflater, ListView pListView, ViewGroup pContainer) {
        this.mListView = pListView;
        // Builds the headers and adapter and starts the shop request; mListView must be assigned
        // first because that method uses it.
        setAdapter();

        ((ShangJiaAct) getActivity()).mTimer = ((ShangJiaAct) getActivity()).new MyTimer(handler);

    }

    /**
     * Receives the ticks of the MyTimer created in setAdapter; the message content is ignored and
     * each message recomputes the top bar alpha.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getTopViewLocation();
        }
    };

    /**
     * Sets the top bar alpha from how far the shop header has scrolled up: alpha is the header's
     * offset divided by 227 dp in pixels. For example, at density 2 an offset of 227 px gives 227
     * / 454 = 0.5. When the first visible child is not the shop header, the bar is fully opaque.
     */
    private synchronized void getTopViewLocation() {
        //得到第一个显示listheadview对象
        View itemView = mListView.getChildAt(mListView.getFirstVisiblePosition());
        if (itemView instanceof ShangJiaShangView) {
            //得到该View的偏移量
            float top = Math.abs(itemView.getTop());//这里得到的偏移量是负值
            float alhpa = top / Float.valueOf(227 * getResources().getDisplayMetrics().density);
            this.top.setTopAlpha(alhpa);

        } else {
            this.top.setTopAlpha(1);
        }

    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected void onRefreshAgain() {
        // Pulling to refresh only dismisses the indicator; no data is reloaded.
        onRefreshComplete();
    }

    @Override
    protected void onRefreshMore() {
        // Loads the page at the current index and appends it to the list.
        sendShangPinApi();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the host activity's timer so the handler receives no more ticks while paused.
        if (getActivity() != null && ((ShangJiaAct) getActivity()).mTimer != null) {
            ((ShangJiaAct) getActivity()).mTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the reload listeners registered by the two list requests; these keys must match
        // the tags passed to VolleyManager.post.
        APP.getInstance().removeReLoadListener(ShangJiaFrag2.class.getName() + "shangjia");
        APP.getInstance().removeReLoadListener(ShangJiaFrag2.class.getName() + "shangpin");
    }

    /**
     * Requests the shop info; on success it stores mData and chains into the first goods request.
     */
    private void sendZuiXinApi() {
        if (getActivity() == null) {
            return;
        }
        ShangJiaParams params = new ShangJiaParams();
        // The user id is sent only when someone is logged in; visitors who are not logged in send
        // the request without it.
        if (APP.getInstance().getmUser() != null) {
            params.setUserId(APP.getInstance().getmUser().getUserId());
        }
        params.setShopId(getArguments().getString("shopid"));
        // The token is computed from params, so it is set after every other field.
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().post(getActivity(), ApiUrl.SHANGJIA, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Any status other than 200 ends loading and shows the server message, and
                        // the goods request is not sent.
                        if (obj.getStatus() == 200) {
                            mData = obj.getResult().getShopInfo();
                            if (mData == null) {
                                getActivity().finish();
                            }
                            sendShangPinApi();
                        } else {
                            setLoadingGone();
                            ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                        }

                    }

                    @Override
                    public void onError(String pS) {
                        if (getActivity() == null) {
                            return;
                        }
                        setLoadingGone();
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }
                    }
                }, ShangJiaFrag2.class.getName() + "shangjia", new APP.INetReLoadListener() {

                    @Override
                    public void onReLoad() {
                        // Re-runs the shop request when VolleyManager invokes the reload listener
                        // registered under the shangjia key.
                        sendZuiXinApi();

                    }
                });

    }

    protected void sendShangPinApi() {
        if (getActivity() == null) {
            return;
        }
        ShangJiaParams params = new ShangJiaParams();
        params.setShopId(getArguments().getString("shopid"));
        // Offset counted in items: index 2 with NUM 5 sends startNum 10 and size 5.
        params.setStartNum(String.valueOf(index * NUM));
        params.setSize(String.valueOf(NUM));
        params.setToken(HttpUrls.getMD5(params, true));

        VolleyManager.getInstance().post(getActivity(), ApiUrl.SHANGJIASHANGPIN, YanZhengMaResult.class, params,
                new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        if (getActivity() == null) {
                            return;
                        }
                        // Loading and refresh indicators are cleared before the status check, so
                        // both success and failure end them.
                        setLoadingGone();
                        onRefreshComplete();
                        if (obj.getStatus() == 200) {
                            datas = obj.getResult().getGoodsInfos();
                            // A full page means more may follow; a page of, say, 3 items or a null
                            // list turns load-more off.
                            setNotifyHasMore(datas != null && datas.size() >= NUM);
                            if (datas != null) {
                                for (DShangPin item : datas) {
                                    // The list is created lazily on the first item, so an empty
                                    // first page leaves mDatas null for the adapter.
                                    if (mDatas == null) {
                                        mDatas = new ArrayList<DShangPinItem>();
                                    }
                                    mDatas.add(new DShangPinItem(item));
                                }
                            }
                            // Rebinds the header, the adapter and the top bar buttons with the
                            // accumulated data after every page.
                            loadData();
                            // Advanced after binding and only on success.
                            index++;
                        } else {
                            // A failing status stops paging, and index stays where it is.
                            setNotifyHasMore(false);
                            ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                        }

                    }

                    @Override
                    public void onError(String pS) {
                        if (getActivity() == null) {
                            return;
                        }
                        setLoadingGone();
                        onRefreshComplete();
                        // Network errors also stop paging; index is unchanged, so a reload asks
                        // for the same page.
                        setNotifyHasMore(false);
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }
                    }
                }, ShangJiaFrag2.class.getName() + "shangpin", new APP.INetReLoadListener() {

                    @Override
                    public void onReLoad() {
                        // Re-runs the goods request for the current index when the reload listener
                        // under the shangpin key is invoked.
                        sendShangPinApi();

                    }
                });
    }

    /**
     * Shares the shop name, the shop background image and the H5 url through one share board kept
     * on the application object, which is created and stored there on first use; the caller checks
     * mData first.
     */
    private void postShare() {
        CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
        if (shareBoard == null) {
            shareBoard = new CustomShareBoard(getActivity());
            APP.getInstance().setShareBoard(shareBoard);
        }
        shareBoard.setShareContent(getActivity(), mData.getShopName(), getString(R.string.share_shop), 0, mData.getShopBgImg(),
                mData.getH5Url());
        // Shows the board at the bottom of the activity window.
        shareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

    }

    /**
     * 删除收藏
     */
    private void sendDeleteApi() {
        if (getActivity() == null) {
            return;
        }
        ShouCangTJParams params = new ShouCangTJParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setItemId(String.valueOf(getArguments().getString("shopid")));
        // Same item type as in sendShouCang; both requests use the shop id from the arguments as
        // the item id.
        params.setItemType("2");
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(getActivity(), ApiUrl.SHANCHUSHOUCANG, ShouCangResult.class, params,
                new VolleyManager.Listener<ShouCangResult>() {

                    @Override
                    public void onResponse(ShouCangResult obj) {
                        if (getActivity() == null) {
                            return;
                        }
                        // On success the button shows the not-favorited drawable, and its next
                        // click adds the favorite again.
                        if (obj.getStatus() == 200) {
                            ToastUtils.showToast(getActivity(), "取消收藏");
                            top.getRightImage1().setImageBitmap(null);
                            top.getRightImage1().setBackgroundResource(R.drawable.bg_buy_like);
                            top.getRightImage1().setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    sendShouCang();
                                }
                            });
                        } else {
                            // On failure the button and its listener stay as they were.
                            ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                        }

                    }

                    @Override
                    public void onError(String pS) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }

                    }
                });

    }

    private void sendShouCang() {
        if (getActivity() == null) {
            return;
        }
        ShouCangTJParams params = new ShouCangTJParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setItemId(String.valueOf(getArguments().getString("shopid")));
        params.setItemType("2");
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(getActivity(), ApiUrl.JIARUSHOUCANG, ShouCangResult.class, params,
                new VolleyManager.Listener<ShouCangResult>() {

                    @Override
                    public void onResponse(ShouCangResult obj) {
                        if (getActivity() == null) {
                            return;
                        }
                        // On success the button switches to the favorited drawable and its next
                        // click deletes the favorite; any other status leaves the button
                        // unchanged.
                        if (obj.getStatus() == 200) {
                            ToastUtils.showToast(getActivity(), "收藏成功");
                            top.getRightImage1().setImageBitmap(null);
                            top.getRightImage1().setBackgroundResource(R.drawable.bg_buy_like_press);
                            top.getRightImage1().setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    sendDeleteApi();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(String pS) {
                        if (getActivity() == null) {
                            return;
                        }
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }

                    }
                });

    }

    @Override
    protected void doCustome() {

    }

    /**
     * Binds the shop header, the goods adapter and both top bar buttons, and does nothing until
     * mData is set. It runs after each goods page, so the button listeners are re-created each
     * time.
     */
    private void loadData() {
        if (mData != null) {
            if (mData != null) {
                shangView.loadData(mData);
            }
            adapter.updateData(mDatas);

            // An isFavorite of "0" means not yet favorited; any other value, including null, is
            // treated as favorited.
            if (TextUtils.equals(mData.getIsFavorite(), "0")) {
                top.getRightImage1().setImageBitmap(null);
                top.getRightImage1().setBackgroundResource(R.drawable.bg_buy_like);
                top.getRightImage1().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Each click first passes the login check, and the request is sent only
                        // when the check returns true.
                        if (DengLuAct.checkUserLogin(getActivity())) {
                            sendShouCang();
                        }
                    }
                });

            } else {
                top.getRightImage1().setImageBitmap(null);
                top.getRightImage1().setBackgroundResource(R.drawable.bg_buy_like_press);
                top.getRightImage1().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (DengLuAct.checkUserLogin(getActivity())) {
                            sendDeleteApi();
                        }
                    }
                });
            }

            // The share button becomes visible only once shop data has been bound.
            top.getRightImage2().setVisibility(View.VISIBLE);
            top.getRightImage2().setBackgroundResource(R.drawable.btn_share_gray);
            top.getRightImage2().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mData != null) {
                        postShare();
                    }

                }
            });

        }
    }

    /**
     * Header views are added before setAdapter because older Android versions reject addHeaderView
     * once an adapter is set. The shop header is added first so that it sits at position 0.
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
        // Binds the current, possibly null, list before any request has returned.
        adapter.updateData(mDatas);

        // Starts the shop info request, which chains the first goods page.
        sendZuiXinApi();
    }

    private void setTitleHeader() {
        View v = new View(getActivity());
        // A 16 dp spacer in the fragment background color between the shop header and the goods
        // title.
        v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (16 * getResources().getDisplayMetrics().density)));
        v.setBackgroundColor(getResources().getColor(R.color.frag_back));
        mListView.addHeaderView(v);

        TextView text = new TextView(getActivity());
        // density is cast to int before multiplying, so at density 1.5 the paddings are 20 px and
        // 15 px rather than 30 and 22.
        text.setPadding(0, (int) (getResources().getDisplayMetrics().density) * 20, 0,
                (int) (getResources().getDisplayMetrics().density) * 15);
        text.setTextColor(getResources().getColor(R.color.txt_999999));
        // The size is given in raw pixels scaled by density, so it equals 18 dp and ignores the
        // user's font scale.
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().density * 18);
        text.setText("商家商品");
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(getResources().getColor(android.R.color.white));
        mListView.addHeaderView(text);
    }

}
