/*
 * Backs the shopping cart list, with one row per cart item and rows of the same shop expected to
 * sit next to each other. Each row gets a shop-wide toggle and a per-item toggle. Both toggles
 * edit the isChecked strings ("1"/"0") and allChecked flags directly on the shared mData items,
 * post the new state to the server through updateShopCart, and refresh the list. They then tell
 * the listener whether the bottom select-all box should be checked and ask it to recompute the
 * total with onJieSuan.
 */
package com.ui.gouwuche;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.APP;
import com.ArrayAdapter;
import com.utils.Utils;
import com.views.EmptyView;

import java.util.ArrayList;
import java.util.List;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.UpdateShopCartParams;
import volley.result.ZhuCeResult;
import volley.result.data.DGouWuCheShangPin;

public class GouWuCheAdapter extends ArrayAdapter<DGouWuCheShangPin> {

    /**
     * Stays null until setGouWuCheListener is called, so every callback below is guarded.
     */
    private GouWuCheFrag.IGouWuCheListener listener;

    public GouWuCheAdapter(Context ctx) {
        super(ctx);
    }

    /**
     * Writes the shortened list back to the app-wide cart so other screens see the removal, then
     * asks the listener to recompute the total; the list itself is not refreshed here.
     */
    public void removeData(DGouWuCheShangPin sp) {
        mData.remove(sp);
        APP.getInstance().setGouWuCheList(mData);
        if (listener != null) {
            listener.onJieSuan();
        }
    }

    @Override
    public View newView(Context context, DGouWuCheShangPin data, ViewGroup parent, int type) {
        return new ShangPinItem(context);
    }

    /**
     * 点击单选 取反
     */
    public static String getFanZhi(DGouWuCheShangPin data) {
        // Only the exact string "0" counts as unchecked, so "0" becomes "1", while "1", null or
        // any other value becomes "0".
        return TextUtils.equals(data.getIsChecked(), "0") ? "1" : "0";
    }

    /**
     * Same rule as getFanZhi: anything other than "0", including null, reads as checked.
     */
    public static boolean getBool(DGouWuCheShangPin data) {
        return !TextUtils.equals(data.getIsChecked(), "0");
    }

    public static String getInt(boolean isChecked) {
        return isChecked ? "1" : "0";
    }

    @Override
    public void bindView(View view, int position, final DGouWuCheShangPin data) {
        if (mData == null || mData.size() == 0) {
            return;
        }

        // True when the previous row has the same shopId, so false marks the first row of a shop
        // group; for shop ids A, A, B this gives false, true, false.
        boolean isSame;
        if (position == 0) {
            isSame = false;
        } else {
            DGouWuCheShangPin pin = mData.get(position - 1);
            isSame = TextUtils.equals(pin.getShopId(), data.getShopId());
        }
        // True at the end of the list or when the next row belongs to another shop; for A, A, B
        // this gives false, true, true.
        boolean isLast;
        if (position == mData.size() - 1) {
            isLast = true;
        } else {
            if (position + 1 <= mData.size()) {
                DGouWuCheShangPin sp = mData.get(position + 1);
                isLast = !TextUtils.equals(sp.getShopId(), data.getShopId());
            } else {
                isLast = false;
            }

        }

        ((ShangPinItem) view).loadData(this, data, mData, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the clicked row's shop flag. It is applied to
                // every row of that shop, out-of-stock rows included, and their ids and flags are
                // collected for one batched request.
                boolean all = !data.isAllChecked();
                StringBuffer ids = new StringBuffer();
                StringBuffer checks = new StringBuffer();
                for (DGouWuCheShangPin d : mData) {
                    if (TextUtils.equals(d.getShopId(), data.getShopId())) {
                        d.setIsChecked(getInt(all));
                        d.setAllChecked(all);
                        ids.append(d.getShopCartId()).append(",");
                        checks.append(d.getIsChecked()).append(",");
                    }
                }

                // The clicked row always matches its own shop, so ids is non-empty here; the
                // trailing comma is cut, turning "12,15," into "12,15".
                if (!TextUtils.isEmpty(ids.toString())) {
                    updateShopCart(null
                            , ids.substring(0, ids.length() - 1).toString()
                            , checks.substring(0, checks.length() - 1).toString()
                            , all);
                }
                notifyDataSetChanged();

                // The bottom select-all counts only rows with status "1" and stock other than "0".
                // Every one of them must have allChecked set, and when none qualify the box stays
                // unchecked.
                List<DGouWuCheShangPin> temp = new ArrayList<DGouWuCheShangPin>();
                //点击了全选 所以来用来更新adapter 底部的全选按钮状态
                for (DGouWuCheShangPin dp : mData) {
                    if (TextUtils.equals(dp.getStatus(), "1") && !TextUtils.equals(dp.getStockCount(), "0")) {
                        temp.add(dp);
                    }
                }
                boolean isAll = true;
                int nums = 0;
                for (DGouWuCheShangPin sp : temp) {
                    nums++;
                    if (!sp.isAllChecked()) {
                        isAll = false;
                        break;
                    }
                }
                if (nums == 0) {
                    isAll = false;
                }
                if (listener != null) {
                    listener.onAllChanged(isAll);
                    listener.onJieSuan();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟
                Utils.putUmeng(mContext,"2_0_myCart_danxuan");
                //取反 1->选中 0->未选
                data.setIsChecked(getFanZhi(data));

                // Only this row's id and new flag are sent, before the shop flags below are
                // recomputed.
                updateShopCart(data, null, null, false);

                /**
                 * 点击了单选
                 * 1、如果选中 判断是否是全选
                 * 2、如果未选 取消对应全选
                 */

                //未选
                if (!getBool(data)) {
                    // Unchecking any item clears the shop-wide flag on every row of that shop.
                    for (DGouWuCheShangPin d : mData) {
                        if (TextUtils.equals(d.getShopId(), data.getShopId())) {
                            d.setAllChecked(false);
                        }
                    }

                } else {
                    // The shop flag is set only if every eligible row of the shop (status "1",
                    // stock not "0") is checked. Ineligible rows are ignored, and a shop with no
                    // eligible rows stays unset.
                    boolean isAllCanCheck = true;
                    List<DGouWuCheShangPin> temp = new ArrayList<DGouWuCheShangPin>();
                    for (DGouWuCheShangPin dp : mData) {
                        if (TextUtils.equals(dp.getStatus(), "1") && !TextUtils.equals(dp.getStockCount(), "0")) {
                            temp.add(dp);
                        }
                    }
                    int nums = 0;
                    for (DGouWuCheShangPin d : temp) {
                        if (TextUtils.equals(d.getShopId(), data.getShopId())) {
                            nums++;
                            if (!getBool(d)) {
                                isAllCanCheck = false;
                                break;
                            }
                        }
                    }
                    if (nums == 0) {
                        isAllCanCheck = false;
                    }
                    if (isAllCanCheck) {
                        for (DGouWuCheShangPin d : mData) {
                            if (TextUtils.equals(d.getShopId(), data.getShopId())) {
                                d.setAllChecked(true);
                            }
                        }
                    } else {
                        for (DGouWuCheShangPin d : mData) {
                            if (TextUtils.equals(d.getShopId(), data.getShopId())) {
                                d.setAllChecked(false);
                            }
                        }
                    }
                }

                notifyDataSetChanged();
                // Unlike the shop-wide handler there is no count check here, so when no row is
                // eligible isAll stays true.
                List<DGouWuCheShangPin> temp = new ArrayList<DGouWuCheShangPin>();
                //更新底部的全选按钮状态
                for (DGouWuCheShangPin dp : mData) {
                    if (TextUtils.equals(dp.getStatus(), "1") && !TextUtils.equals(dp.getStockCount(), "0")) {
                        temp.add(dp);
                    }
                }
                boolean isAll = true;
                for (DGouWuCheShangPin sp : temp) {
                    if (!sp.isAllChecked()) {
                        isAll = false;
                        break;
                    }
                }
                if (listener != null) {
                    listener.onAllChanged(isAll);
                    listener.onJieSuan();
                }
            }
        }, isSame, isLast);
        ((ShangPinItem) view).setListener(listener);
    }

    /**
     * Applies to every row with no eligibility filter and sends one batched request. With an empty
     * list no request is made, but the list still refreshes and the listener is still told.
     */
    public void setAllCheck(boolean isChecked) {
        StringBuffer ids = new StringBuffer();
        StringBuffer checks = new StringBuffer();
        for (DGouWuCheShangPin pin : mData) {
            pin.setAllChecked(isChecked);
            pin.setIsChecked(getInt(isChecked));
            ids.append(pin.getShopCartId()).append(",");
            checks.append(pin.getIsChecked()).append(",");
        }
        if (!TextUtils.isEmpty(ids.toString())) {
            updateShopCart(null
                    , ids.substring(0, ids.length() - 1).toString()
                    , checks.substring(0, checks.length() - 1).toString()
                    , isChecked);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onJieSuan();
        }
    }

    /**
     * Sends either one item when data is non-null, or the comma-separated ids and matching flags
     * otherwise. The local items are already changed before the call, and the result is not
     * applied back to them.
     */
    private void updateShopCart(DGouWuCheShangPin data
            , String ids
            , String checks
            , boolean isAll) {
        if (mContext == null) {
            return;
        }
        UpdateShopCartParams params = new UpdateShopCartParams();
        // With no logged-in user the request goes out without a user id.
        if (APP.getInstance().getmUser() != null) {
            params.setUserId(APP.getInstance().getmUser().getUserId());
        }
        if (data != null) {
            params.setShopCartIds(String.valueOf(data.getShopCartId()));
            params.setIsChecked(getBool(data) ? "1" : "0");
        } else {
            params.setShopCartIds(ids);
            params.setIsChecked(checks);
        }
        // The token is built from the params object, so it has to be set after every other field.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(mContext, ApiUrl.XIUGAIGOUWUCHE, ZhuCeResult.class, params,
                new VolleyManager.Listener<ZhuCeResult>() {
                    @Override
                    public void onResponse(ZhuCeResult response) {

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    public void setGouWuCheListener(GouWuCheFrag.IGouWuCheListener iGouWuCheListener) {
        listener = iGouWuCheListener;
    }

    /**
     * A null or empty list shows the empty view; the data is then handed to the base adapter
     * either way.
     */
    public void updateData(List<DGouWuCheShangPin> data, EmptyView view) {
        if (data == null || data.size() == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        updateData(data);
    }
}
