/*
 * Shows the shopping cart. The container view is inflated once and reused. On first creation, and
 * on each tab switch in a tab host, the fragment either posts the cart request for a logged-in
 * user or reads the locally stored list for a guest. A successful response is flattened from
 * per-shop groups into mData and shopList. loadData then derives the per-shop and overall check
 * states, stores the list on APP, totals the price and hands mData to the adapter. The adapter
 * reports check changes back through IGouWuCheListener, the bottom bar's buttons toggle select-all
 * or start checkout, and the cart reloads when the order screen returns.
 */
package com.ui.gouwuche;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.APP;
import com.BaseFrag;
import com.BaseTabsAct;
import com.BaseTabsBottomAct;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.jiesuan.DingDanAct;
import com.utils.ResponseCode;
import com.utils.ToastUtils;
import com.utils.Utils;
import com.views.EmptyView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.GouWuCheParams;
import volley.result.YanZhengMaResult;
import volley.result.data.DGouWuChe;
import volley.result.data.DGouWuCheShangPin;

@SuppressLint("ResourceAsColor")
public class GouWuCheFrag extends BaseFrag {

    /**
     * Mirror of the bottom bar's select-all state. It is flipped by the select-all click, set
     * either way by the adapter's onAllChanged, and only ever set to true by loadData and
     * onJieSuan.
     */
    private boolean isAllChecked = false;
    /**
     * Bottom bar holding select-all, checkout and the total. getAllPrice writes into it, so it
     * must be found before the first price calculation in setAdapter.
     */
    private GouWuCheBottomView bottom;
    protected ListView mListView;
    /**
     * Flat list of cart items across all shops, grouped by shop. Guests get it from APP and
     * logged-in users get it rebuilt from each response. It stays null until the first load puts a
     * list in it.
     */
    private List<DGouWuCheShangPin> mData;
    private GouWuCheAdapter adapter;
    private View rootView;
    /**
     * Shop ids used to evaluate per-shop check flags and to group the guest sort. loadData
     * rebuilds it from mData in first-seen order without duplicates.
     */
    protected List<String> shopList;
    private EmptyView emptyView;
    /**
     * Static so the static setLoadingVisible and setLoadingGone can reach it. It holds the loading
     * view of the last instance to inflate its layout and is null before any has.
     */
    public static RelativeLayout gouwuche_loading; // 底部Tab页加载View
    private double price;

    /**
     * Per-shop groups from the last successful response, kept only to be flattened into mData.
     */
    private List<DGouWuChe> mShopData;
    /**
     * Set when any load path finishes: response, error, or guest data. initLoading reads it when a
     * cached view is reattached, to decide whether the host's overlay should show again.
     */
    private boolean isLoadFinish = false;

    @Override
    protected boolean hasTop() {
        return true;
    }

    @Override
    protected void doCustome() {
    }

    /**
     * Callbacks from GouWuCheAdapter. onAllChanged passes a select-all state to mirror on the
     * bottom bar. onJieSuan makes the fragment recompute per-shop flags, select-all and the total,
     * then refresh the adapter.
     */
    public interface IGouWuCheListener {
        void onAllChanged(boolean isAll);

        void onJieSuan();
    }

    /**
     * 计算总价
     */
    public void getAllPrice() {
        // An item counts only if the adapter reports it checked, its status is "1" and its stock
        // count is not "0". For example, checked items at 12.5 × 2 and 3 × 1 give 28. Price and
        // quantity are parsed with Float.valueOf and Integer.valueOf, which throw
        // NumberFormatException on non-numeric text.
        price = 0;
        if (mData != null) {
            for (DGouWuCheShangPin sp : mData) {
                if (GouWuCheAdapter.getBool(sp) && TextUtils.equals(sp.getStatus(), "1") && !TextUtils.equals(sp.getStockCount(), "0")) {
                    price += Float.valueOf(sp.getPrice()) * Integer.valueOf(sp.getShopCartNum());
                }
            }
        }
        // With mData null or nothing counted, the bar is still written with a total of 0.
        bottom.setPrice("合计： ¥" + Utils.formatGold(price));
    }

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GouWuCheTopView top = new GouWuCheTopView(getActivity());
        // Only when hosted with type 1, as GouwucheAct does, is the back arrow shown and wired to
        // back navigation.
        if (getArguments() != null && getArguments().getInt("type") == 1) {
            top.setBackEnable();
        }
        return top;
    }

    @Override
    protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On reuse the cached view is detached from its old parent, since a view cannot be added
        // to a second parent. Only the loading overlay is restored; listeners, the adapter and the
        // request are not set up again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            initLoading();
        } else {
            // First creation: the view is inflated without a parent, and the caller attaches the
            // returned view.
            rootView = inflater.inflate(R.layout.frag_gouwuche, null);
            // Inside a tab host, each tab change reloads: from the server for a logged-in user, or
            // from the local list for a guest. The host is cast to BaseTabsBottomAct, so it must
            // also be that type.
            if (getActivity() instanceof BaseTabsAct) {
                ((BaseTabsAct) getActivity()).addTabListener(new BaseTabsAct.IChangeTabListener() {
                    @Override
                    public void onTabChanged() {
                        if (APP.getInstance().getmUser() != null)
                            sendGouWuCheApi();
                        else {
                            isLoadFinish = true;
                            if (getActivity() != null)
                                ((BaseTabsBottomAct) getActivity()).setLoadingGone();
                            loadData();
                        }
                    }

                    @Override
                    public String getTag() {
                        return "gouwuchefrag";
                    }
                });
                // The host's overlay stays up until a load path calls setLoadingGone.
                if (getActivity() != null)
                    ((BaseTabsBottomAct) getActivity()).setLoadingVisible();
            } else {
                // Outside a tab host, the fragment's own loading wrapper is shown instead, and the
                // load callbacks hide it again.
                rootView.findViewById(R.id.loading_gouwuche_wrap).setVisibility(View.VISIBLE);
            }

            emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
            bottom = (GouWuCheBottomView) rootView
                    .findViewById(R.id.gouwuchebottom);
            gouwuche_loading = (RelativeLayout) rootView.findViewById(R.id.gouwuche_loading);
            // Returning true consumes every touch on the loading view, so touches are not passed
            // on to the views beneath it.
            gouwuche_loading.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // First listener is select-all: it flips the local flag and pushes it to the adapter,
            // and does nothing while mData is null.
            bottom.loadData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData != null) {
                        Utils.putUmeng(getActivity(),
                                "2_0_myCart_allxuan");
                        isAllChecked = !isAllChecked;
                        adapter.setAllCheck(isAllChecked);
                    }
                }
            }, new View.OnClickListener() {
                // Checkout first requires login. It then collects exactly the items getAllPrice
                // counts and opens the order screen only if at least one qualifies. The result
                // arrives in onActivityResult under CODE_XIADAN.
                @Override
                public void onClick(View v) {
                    Utils.putUmeng(getActivity(),
                            "2_0_myCart_jiesuan");
                    if (DengLuAct.checkUserLogin(getActivity())) {
                        if (mData != null) {
                            ArrayList<DGouWuCheShangPin> sp = new ArrayList<>();
                            for (DGouWuCheShangPin data : mData) {
                                if (GouWuCheAdapter.getBool(data) && TextUtils.equals(data.getStatus(), "1") && !TextUtils.equals(data.getStockCount(), "0")) {
                                    sp.add(data);
                                }
                            }
                            if (sp.size() != 0) {
                                Intent intent = new Intent(getActivity(),
                                        DingDanAct.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("goods", sp);
                                bundle.putInt("buymark", 0);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, ResponseCode.CODE_XIADAN);
                            }
                        }
                    }
                }
            });

            mListView = (ListView) rootView.findViewById(R.id.refresh_listview);

            mListView.setVerticalScrollBarEnabled(false);
            mListView.setFadingEdgeLength(0);
            mListView.setDivider(null);

            // setAdapter also starts the first load, so mListView, emptyView and bottom must all
            // be assigned before this call.
            setAdapter(inflater, mListView, container);

            // The empty-state button switches to tab 0 inside a tab host. Otherwise it finishes
            // this activity and calls clearActivity(0).
            emptyView.setData(R.drawable.ico_cart_none, "您的购物车还是空空荡荡的哦~", "赶紧去逛逛", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof BaseTabsAct)
                        ((BaseTabsAct) getActivity()).setItem(0);
                    else {
                        getActivity().finish();
                        APP.getInstance().clearActivity(0);
                    }
                }
            });
        }
        return rootView;
    }

    /**
     * Called only when a cached view is reused. It shows or hides the host overlay depending on
     * whether a load has finished, and does nothing outside BaseTabsBottomAct.
     */
    private void initLoading() {
        if (getActivity() instanceof BaseTabsBottomAct)
            if (isLoadFinish)
                ((BaseTabsBottomAct) getActivity()).setLoadingGone();
            else
                ((BaseTabsBottomAct) getActivity()).setLoadingVisible();
    }

    /**
     * Does nothing without an activity or a logged-in user. The token is computed from params
     * after the user id is set, so any field added to params must be set before the signing call.
     */
    private void sendGouWuCheApi() {
        if (getActivity() != null && APP.getInstance().getmUser() != null) {
            GouWuCheParams params = new GouWuCheParams();
            params.setUserId(APP.getInstance().getmUser().getUserId());
            // 签名
            params.setToken(HttpUrls.getMD5(params, true));
            if (getActivity() != null)
                VolleyManager.getInstance().post(getActivity(),
                        ApiUrl.GOUWUCHE, YanZhengMaResult.class, params,
                        new VolleyManager.Listener<YanZhengMaResult>() {
                            @Override
                            public void onResponse(YanZhengMaResult result) {
                                // The fragment may be detached when the reply arrives. Everything
                                // is skipped then, including setting isLoadFinish.
                                if (getActivity() != null) {
                                    isLoadFinish = true;
                                    if (getActivity() instanceof BaseTabsAct)
                                        ((BaseTabsBottomAct) getActivity()).setLoadingGone();
                                    else
                                        rootView.findViewById(R.id.loading_gouwuche_wrap).setVisibility(View.GONE);
                                    // On a non-200 status, mData and the list stay as they were
                                    // and only the server message is shown.
                                    if (result.getStatus() == 200) {
                                        mShopData = result.getResult().getShopCart();
                                        // Groups are flattened in response order, each shop's
                                        // goods into mData and its id into shopList. A null group
                                        // list clears the APP copy and mData so loadData shows the
                                        // empty state.
                                        if (mShopData != null) {
                                            if (shopList == null)
                                                shopList = new ArrayList<>();
                                            shopList.clear();
                                            if (mData == null)
                                                mData = new ArrayList<>();
                                            mData.clear();
                                            for (DGouWuChe gwc : mShopData) {
                                                mData.addAll(gwc.getGoodsInfos());
                                                shopList.add(gwc.getShopId());
                                            }
                                            loadData();
                                        } else {
                                            APP.getInstance().setGouWuCheList(null);
                                            if (mData != null)
                                                mData.clear();
                                            loadData();
                                        }
                                    } else
                                        ToastUtils.showToast(getActivity(),
                                                result.getResult().getMsg());
                                }
                            }

                            @Override
                            public void onError(String error) {
                                // An error ends the loading state like a response does, but keeps
                                // the current list.
                                if (getActivity() != null) {
                                    isLoadFinish = true;
                                    if (getActivity() instanceof BaseTabsAct)
                                        ((BaseTabsBottomAct) getActivity()).setLoadingGone();
                                    else
                                        rootView.findViewById(R.id.loading_gouwuche_wrap).setVisibility(View.GONE);
                                    ToastUtils.showToast(getActivity(),
                                            R.string.volleyerror);
                                }
                            }
                        }, GouWuCheFrag.class.getName(), new APP.INetReLoadListener() {
                            // Reload callback handed to VolleyManager, together with this class
                            // name, that repeats the same request.
                            @Override
                            public void onReLoad() {
                                sendGouWuCheApi();
                            }
                        });
        }
    }

    protected void onRefreshMore() {
        sendGouWuCheApi();
    }

    /**
     * A guest gets loading hidden and the local list shown synchronously; a logged-in user reloads
     * from the server.
     */
    protected void onRefreshAgain() {
        if (APP.getInstance().getmUser() == null) {
            isLoadFinish = true;
            if (getActivity() instanceof BaseTabsAct)
                ((BaseTabsBottomAct) getActivity()).setLoadingGone();
            else
                rootView.findViewById(R.id.loading_gouwuche_wrap).setVisibility(View.GONE);
            loadData();
        } else
            sendGouWuCheApi();
    }

    /**
     * Empty hook, called at the end of loadData when mData has items.
     */
    protected void onRefreshComplete() {
    }

    private void setAdapter(LayoutInflater inflater, ListView listView,
                            ViewGroup container) {
        // The adapter is created with its callbacks and bound to the list. It is first given mData
        // as it stands, possibly null, before any data arrives.
        adapter = new GouWuCheAdapter(getActivity());
        adapter.setGouWuCheListener(new IGouWuCheListener() {
            @Override
            public void onAllChanged(boolean isAll) {
                bottom.setAllCheck(isAll);
                isAllChecked = isAll;
            }

            @Override
            public void onJieSuan() {
                // A shop counts as fully checked only if it has at least one item with status "1"
                // and stock count not "0", and none of those items has isChecked "0". Every item
                // of that shop, qualifying or not, then gets the shop flag. Example: two
                // qualifying items checked "1" plus one with stock "0" sets true on all three. A
                // shop whose items all have stock "0" gets false.
                if (shopList != null) {
                    List<DGouWuCheShangPin> temp;
                    for (String shopid : shopList) {
                        temp = new ArrayList<>();
                        for (DGouWuCheShangPin dp : mData) {
                            if (TextUtils.equals(dp.getStatus(), "1") && !TextUtils.equals(dp.getStockCount(), "0")) {
                                temp.add(dp);
                            }
                        }
                        boolean isAllCheck = true;
                        int nums = 0;
                        for (DGouWuCheShangPin sp : temp) {
                            if (TextUtils.equals(shopid, sp.getShopId())) {
                                nums++;
                                if (TextUtils.equals(sp.getIsChecked(), "0")) {
                                    isAllCheck = false;
                                    break;
                                }
                            }
                        }
                        if (nums == 0)
                            isAllCheck = false;
                        if (isAllCheck) {
                            for (DGouWuCheShangPin sp : mData) {
                                if (TextUtils.equals(shopid, sp.getShopId())) {
                                    sp.setAllChecked(true);
                                }
                            }
                        } else {
                            for (DGouWuCheShangPin sp : mData) {
                                if (TextUtils.equals(shopid, sp.getShopId())) {
                                    sp.setAllChecked(false);
                                }
                            }
                        }
                    }
                    // Select-all is switched on when every qualifying item carries the shop flag,
                    // and also when no item qualifies, since the loop then never runs. It is never
                    // switched off here.
                    temp = new ArrayList<>();
                    for (DGouWuCheShangPin dp : mData) {
                        if (TextUtils.equals(dp.getStatus(), "1") && !TextUtils.equals(dp.getStockCount(), "0")) {
                            temp.add(dp);
                        }
                    }
                    boolean isAllCheck = true;
                    for (DGouWuCheShangPin sp : temp) {
                        if (!sp.isAllChecked()) {
                            isAllCheck = false;
                            break;
                        }
                    }
                    if (isAllCheck) {
                        bottom.setAllCheck(true);
                        isAllChecked = true;
                    }
                    // Total and list refresh run after the flags are updated, so the adapter draws
                    // the new shop states.
                    getAllPrice();
                    adapter.updateData(mData, emptyView);
                }
            }
        });
        mListView.setAdapter(adapter);
        adapter.updateData(mData, emptyView);
        // Guests are served at once from the local list; logged-in users wait for the response.
        if (APP.getInstance().getmUser() == null) {
            isLoadFinish = true;
            if (getActivity() instanceof BaseTabsAct)
                ((BaseTabsBottomAct) getActivity()).setLoadingGone();
            else
                rootView.findViewById(R.id.loading_gouwuche_wrap).setVisibility(View.GONE);
            loadData();
        } else
            sendGouWuCheApi();
    }

    private void loadData() {
        // For a guest, mData is replaced by APP's stored list on every call. For a logged-in user
        // it is whatever the last response built.
        if (APP.getInstance().getmUser() == null)
            mData = APP.getInstance().getGouWuCheList();
        if (mData != null && mData.size() != 0) {
            if (mData.size() != 0) {
                // shopList is rebuilt from mData in first-seen order, and the guest sort uses it
                // as the set of shops.
                if (shopList == null)
                    shopList = new ArrayList<>();
                else
                    shopList.clear();
                if (mData.size() != 0)
                    for (DGouWuCheShangPin sp : mData) {
                        if (!shopList.contains(sp.getShopId()))
                            shopList.add(sp.getShopId());
                    }
                // Guest data is regrouped and sorted before being stored back on APP.
                if (APP.getInstance().getmUser() == null)
                    initUnLoginGouWuCheList(mData);
                APP.getInstance().setGouWuCheList(mData);
                // Here an item is kept if its status is "1" and its stock count is not "0".
                List<DGouWuCheShangPin> temp = new ArrayList<>();
                for (DGouWuCheShangPin dp : mData) {
                    if (TextUtils.equals(dp.getStatus(), "1") && !TextUtils.equals(dp.getStockCount(), "0")) {
                        temp.add(dp);
                    }
                }
                // A shop is marked fully checked when none of its kept items has isChecked "0". A
                // shop with no kept items passes as well. Flags are only set to true in this
                // method, never cleared.
                for (String shopid : shopList) {
                    boolean shopAllChecked = true;
                    for (DGouWuCheShangPin dp : temp) {
                        if (TextUtils.equals(dp.getShopId(), shopid)) {
                            if (TextUtils.equals(dp.getIsChecked(), "0")) {
                                shopAllChecked = false;
                                break;
                            }
                        }
                    }
                    if (shopAllChecked) {
                        for (DGouWuCheShangPin dp : mData)
                            if (TextUtils.equals(dp.getShopId(), shopid))
                                dp.setAllChecked(true);
                        for (DGouWuCheShangPin dp : temp)
                            if (TextUtils.equals(dp.getShopId(), shopid))
                                dp.setAllChecked(true);
                    }
                }
                // Select-all is turned on when every kept item carries its shop flag, including
                // when none is kept.
                boolean isAllCheck = true;
                for (DGouWuCheShangPin sp : temp) {
                    if (!sp.isAllChecked()) {
                        isAllCheck = false;
                        break;
                    }
                }
                if (isAllCheck) {
                    bottom.setAllCheck(true);
                    isAllChecked = true;
                }
                getAllPrice();
            } else {
                APP.getInstance().setGouWuCheList(mData);
                bottom.setVisibility(View.GONE);
                getAllPrice();
            }
            adapter.updateData(mData, emptyView);
            onRefreshComplete();
        } else {
            // Null or empty data: the adapter still gets the list and emptyView, and the total is
            // written as 0.
            adapter.updateData(mData, emptyView);
            getAllPrice();
        }
    }

    /**
     * 游客状态下对数据进行排序
     */
    @SuppressLint("UseSparseArrays")
    private void initUnLoginGouWuCheList(List<DGouWuCheShangPin> datas) {
        // Regroups datas by shop: items within a shop are sorted newest first, shops are ordered
        // by their newest item, and mData is rewritten shop by shop. The time key is
        // localUpdateTime when nonzero; otherwise uTime is parsed by Utils.getTime, falling back
        // to createTime when uTime is empty. Example: shop A with items at 5 and 9 and shop B with
        // one at 7 give A(9, 5) then B(7).
        if (shopList != null) {
            Map<String, List<DGouWuCheShangPin>> dps = new HashMap<>();
            List<DGouWuCheShangPin> temp = new ArrayList<>();
            for (String id : shopList) {
                List<DGouWuCheShangPin> spList = new ArrayList<>();
                for (DGouWuCheShangPin sp : datas) {
                    if (TextUtils.equals(sp.getShopId(), id)) {
                        spList.add(sp);
                    }
                }
                Collections.sort(spList, new Comparator<DGouWuCheShangPin>() {
                    @Override
                    public int compare(DGouWuCheShangPin sp0, DGouWuCheShangPin sp1) {
                        long ltime = sp0.getLocalUpdateTime() == 0 ? Utils.getTime(!TextUtils.isEmpty(sp0.getuTime()) ? sp0.getuTime() : sp0
                                .getCreateTime()) : sp0.getLocalUpdateTime();
                        long rtime = sp1.getLocalUpdateTime() == 0 ? Utils.getTime(!TextUtils.isEmpty(sp1.getuTime()) ? sp1.getuTime() : sp1
                                .getCreateTime()) : sp1.getLocalUpdateTime();
                        // Descending by time. Ties keep their input order because Collections.sort
                        // is stable.
                        return ltime > rtime ? -1 : (ltime < rtime ? 1 : 0);
                    }
                });
                dps.put(id, spList);
                // As called from loadData, every id in shopList comes from an item in datas, so
                // spList is never empty and get(0) is that shop's newest item.
                temp.add(spList.get(0));
            }

            Collections.sort(temp, new Comparator<DGouWuCheShangPin>() {
                @Override
                public int compare(DGouWuCheShangPin lhs, DGouWuCheShangPin rhs) {
                    long ltime = lhs.getLocalUpdateTime() == 0 ? Utils.getTime(!TextUtils.isEmpty(lhs.getuTime()) ? lhs.getuTime() : lhs
                            .getCreateTime()) : lhs.getLocalUpdateTime();
                    long rtime = rhs.getLocalUpdateTime() == 0 ? Utils.getTime(!TextUtils.isEmpty(rhs.getuTime()) ? rhs.getuTime() : rhs
                            .getCreateTime()) : rhs.getLocalUpdateTime();
                    return ltime > rtime ? -1 : (ltime < rtime ? 1 : 0);
                }
            });
            // Clearing mData is safe even though loadData passes mData as datas, because every
            // item is already held in its shop group.
            mData.clear();
            for (DGouWuCheShangPin sp : temp) {
                mData.addAll(dps.get(sp.getShopId()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When checkout returns RESULT_OK or 1000, the cart is reloaded from the server; any other
        // result goes to the base class.
        if (requestCode == ResponseCode.CODE_XIADAN && (resultCode == Activity.RESULT_OK || resultCode == 1000))
            sendGouWuCheApi();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both static helpers act on the last inflated loading view, and need initContainerView to
     * have run first.
     */
    public static void setLoadingVisible() {
        gouwuche_loading.setVisibility(View.VISIBLE);
    }

    public static void setLoadingGone() {
        gouwuche_loading.setVisibility(View.GONE);
    }

    /**
     * Reloads the cart from the server; does nothing without an activity or a logged-in user.
     */
    public void sendApi() {
        sendGouWuCheApi();
    }
}
