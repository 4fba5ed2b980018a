/*
 * Shows a user's favorited goods in a two-column grid inside ShouCangAct. It loads them with one
 * SHOUCANG request and wraps each DShouCangSP in a DShangPinItem that carries a checked flag;
 * ShangPinAdapter2 displays those wrappers. While edit mode is on, a bottom bar offers select-all
 * and delete. Delete sends the checked goods ids to SHANCHUSHOUCANG and, on success, drops those
 * items locally. After a load, a delete and each tab change, the activity's top-right edit button
 * is shown or hidden depending on whether this tab has items.
 */
package com.ui.wode.shoucang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.APP;
import com.BaseTabsAct;
import com.quatenix.R;
import com.utils.ToastUtils;
import com.views.EmptyViewUtil;
import com.views.GridWrapView;
import com.views.ShangPinAdapter2;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.ShouCangParams;
import volley.param.ShouCangTJParams;
import volley.result.ShouCangResult;
import volley.result.YanZhengMaResult;
import volley.result.data.DShangPinItem;
import volley.result.data.DShouCangSP;

public class ShangPinFrag extends BaseBianJiFrag
{
    /**
     * Start number sent to the API. It grows by one after each successful load, and the reload
     * listener resends with the current value.
     */
    private int index = 0;
    private TextView shanchu;
    private TextView quanxuan;
    private GridWrapView gridwrapview;
    private GridView gridView;
    private ShangPinAdapter2 adapter;
    /**
     * Raw server items. mDatas below holds the wrappers that the adapter shows and that selection
     * and delete act on.
     */
    private List<DShouCangSP> mData;
    private List<DShangPinItem> mDatas;
    private View rootView;
    /**
     * State for the select-all toggle: each press sets every item to the opposite of this value,
     * then flips it.
     */
    private boolean allCheck = false;
    private EmptyViewUtil empty;
    private LinearLayout bottomWrap;
    /**
     * Last edit flag received through onBianJi. It lets a later load or tab change show the bottom
     * bar only while editing.
     */
    private boolean currentBianji;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is cached across recreation. It is detached from its old parent,
        // because a view cannot be added to two parents. The early return also keeps the tab
        // listener and the first request from being registered again.
        if (rootView!=null)
        {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent!=null)
            {
                parent.removeView(rootView);
            }
            return rootView;
        }


        ((BaseTabsAct)getActivity()).addTabListener(new BaseTabsAct.IChangeTabListener()
        {
            @Override
            public void onTabChanged()
            {
                if (getActivity() != null )
                {
                    if (adapter != null)
                    {
                        adapter.isCheckState = false;
                    }
                    if (mDatas == null || mDatas.size() == 0)
                    {
                        ((ShouCangAct) getActivity()).getTopView().setRightVisible(View.GONE);
                        if (bottomWrap.getVisibility()==View.VISIBLE)
                        {
                            bottomWrap.setVisibility(View.GONE);
                        }
                    }else
                    {
                        ((ShouCangAct) getActivity()).getTopView().setRightVisible(View.VISIBLE);
                        if (currentBianji)
                        {
                            bottomWrap.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public String getTag()
            {
                return "shangpinfrag";
            }
        });
        // Inflated with no parent, so the layout comes back on its own and can be cached in
        // rootView.
        rootView = inflater.inflate(R.layout.frag_shangpin, null);
        gridwrapview = (GridWrapView) rootView.findViewById(R.id.gridWrapView);
        gridwrapview.setLoadingVisible(View.GONE);
        gridView = gridwrapview.getGridView();
        gridView.setBackgroundColor(getResources().getColor(R.color.frag_back));
        gridView.setVerticalScrollBarEnabled(false);
        // Converts 1dp to pixels; at density 3 this gives 3px between the columns.
        gridView.setHorizontalSpacing((int) (1.0f * getResources().getDisplayMetrics().density));//列与列间距
        initGridView();
        // setAdapter also starts the first request, so loading begins while the view is being
        // created.
        setAdapter();
        shanchu = (TextView) rootView.findViewById(R.id.shanchu);
        quanxuan = (TextView) rootView.findViewById(R.id.quanxuan);
        rootView.findViewById(R.id.quanxuan_wrap).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mDatas!=null)
                {
                    // The first press with allCheck false checks every item and sets allCheck to
                    // true; the next press unchecks them all again.
                    for ( DShangPinItem sp : mDatas)
                    {
                        sp.setChecked(!allCheck);
                    }
                    allCheck = !allCheck;
                    adapter.notifyDataSetChanged(false);
                }
            }
        });
        bottomWrap = (LinearLayout) rootView.findViewById(R.id.bottom_wrap);
        rootView.findViewById(R.id.shanchu_wrap).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
        {
                sendRemoveShouCang();
            }
        });
        empty = (EmptyViewUtil) rootView.findViewById(R.id.shangpin_empty);
        // The grid shows this view by itself whenever the adapter has no items.
        empty.setData("暂无收藏商品",null);
        gridView.setEmptyView(empty);
        return rootView;
    }

    /**
     * Creates the adapter and hands it mDatas, which is still null before the first load, then
     * requests the list from the current index.
     */
    private void setAdapter()
    {
        adapter = new ShangPinAdapter2(getActivity());
        gridView.setAdapter(adapter);
        if (mData==null)
            mData = new ArrayList<>();
        adapter.updateData(mDatas);
        sendShangPinApi(index);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the reload listener that sendShangPinApi registered under this class name.
        APP.getInstance().removeReLoadListener(ShangPinFrag.class.getName());
    }

    private void sendShangPinApi(final int index)
    {
        if (getActivity() != null)
        {
            ShouCangParams params = new ShouCangParams();
            // With the intent extra "other" set to 1, the list belongs to the user in "otherid".
            // Otherwise it belongs to the logged-in user.
            if (getActivity().getIntent().getIntExtra("other",0)==1)
            {
                params.setUserId(getActivity().getIntent().getStringExtra("otherid"));
            }else
                params.setUserId(APP.getInstance().getmUser().getUserId());
            // The delete request uses the same item type "1".
            params.setItemType("1");
            params.setStartNum(String.valueOf(index));
            // Asks for up to 10000 items starting at index, so one response carries the whole
            // list.
            params.setSize("10000");
            // The token is computed from the filled params, so any new field must be set before
            // this line.
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(getActivity(), ApiUrl.SHOUCANG, YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>()
            {
                @Override
                public void onResponse(YanZhengMaResult result)
                {
                    if (getActivity() != null)
                    {
                        if (result.getStatus() == 200)
                        {
                            List<DShouCangSP> temp = result.getResult().getGoods();
                            if (mData == null)
                                mData = new ArrayList<>();
                            // The new goods are appended to mData, then a wrapper is added to
                            // mDatas for every element of mData. For example, a first load of 3
                            // goods gives 3 wrappers.
                            mData.addAll(temp);
                            if (mData != null)
                            {
                                for (DShouCangSP dp : mData)
                                {
                                    if (mDatas == null)
                                    {
                                        mDatas = new ArrayList<>();
                                    }
                                    mDatas.add(new DShangPinItem(dp));
                                }
                            }

                            // With no items, the edit button and the bottom bar are hidden. With
                            // items, the edit button shows, and the bar shows only while editing.
                            if (mDatas == null || mDatas.size() == 0)
                            {
                                ((ShouCangAct) getActivity()).getTopView().setRightVisible(View.GONE);
                                if (bottomWrap.getVisibility()==View.VISIBLE)
                                {
                                    bottomWrap.setVisibility(View.GONE);
                                }
                            }else
                            {
                                ((ShouCangAct) getActivity()).getTopView().setRightVisible(View.VISIBLE);
                                if (currentBianji)
                                {
                                    bottomWrap.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.updateData(mDatas);
                            // Counted only after a status of 200. A failed or erroring request
                            // keeps the same index for the reload.
                            ShangPinFrag.this.index++;
                        } else
                        {
                            ToastUtils.showToast(getActivity(), result.getResult().getMsg());
                        }
                    }
                }

                @Override
                public void onError(String error)
                {
                    if (getActivity()!=null)
                    {
                        ToastUtils.showToast(getActivity(), R.string.volleyerror);
                    }
                }
            }, ShangPinFrag.class.getName(), new APP.INetReLoadListener()
            {
                @Override
                public void onReLoad()
                {
                    sendShangPinApi(ShangPinFrag.this.index);
                }
            });
        }

    }

    private void initGridView()
    {
        gridView.setNumColumns(2);
    }

    /**
     * Called by ShouCangAct each time its edit button toggles. Stores the flag, shows or hides the
     * bar, and redraws the grid so the cells can follow the mode.
     */
    @Override
    protected void onBianJi(boolean isBianJi)
    {
        if (getActivity()!=null)
        {
            currentBianji = isBianJi;
            if (isBianJi)
            {
                bottomWrap.setVisibility(View.VISIBLE);
            } else
            {
                bottomWrap.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged(false);
        }
    }

    /**
     * Builds a comma list of the checked goods ids. For example, ids 12 and 34 give "12,34,", and
     * the trailing comma is cut to leave "12,34". If nothing is checked, the list is empty and no
     * request is sent.
     */
    private void sendRemoveShouCang()
    {
        if (getActivity()!=null)
        {
            StringBuffer sb = new StringBuffer();
            for (DShangPinItem sp : mDatas)
            {
                if (sp.isChecked())
                {
                    sb.append(sp.getGoodsId()).append(",");
                }
            }
            if (TextUtils.isEmpty(sb.toString()))
                return;
            final String ids = sb.toString().substring(0, sb.toString().length() - 1);
            ShouCangTJParams params = new ShouCangTJParams();
            // Deletes from the logged-in user's favorites, whatever "otherid" the screen was
            // opened with.
            params.setUserId(APP.getInstance().getmUser().getUserId());
            params.setItemId(ids);
            params.setItemType("1");
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(getActivity(), ApiUrl.SHANCHUSHOUCANG, ShouCangResult.class, params, new VolleyManager.Listener<ShouCangResult>()
            {
                @Override
                public void onResponse(ShouCangResult obj)
                {
                    if (getActivity() != null)
                    {
                        if (obj.getStatus() == 200)
                        {
                            // Collects the items checked at response time and removes them from
                            // mDatas before refreshing the adapter.
                            List<DShangPinItem> temp = new ArrayList<>();
                            for (DShangPinItem sp : mDatas)
                            {
                                if (sp.isChecked())
                                {
                                    temp.add(sp);
                                }
                            }
                            if (temp != null)
                            {
                                mDatas.removeAll(temp);
                            }
                            // If the list became empty, the edit button is hidden and the bottom
                            // bar is closed.
                            if (mDatas==null || mDatas.size()==0)
                            {
                                ((ShouCangAct) getActivity()).getTopView().setRightVisible(View.GONE);
                                if (bottomWrap.getVisibility()==View.VISIBLE)
                                {
                                    bottomWrap.setVisibility(View.GONE);
                                }
                            }
                            adapter.updateData(mDatas);
                            ToastUtils.showToast(getActivity(), "删除成功");
                        } else
                        {
                            ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                        }
                    }
                }

                @Override
                public void onError(String error)
                {
                    if (getActivity()!=null)
                    {
                        ToastUtils.showToast(getActivity(), R.string.volleyerror);
                    }
                }
            });
        }

    }
}
