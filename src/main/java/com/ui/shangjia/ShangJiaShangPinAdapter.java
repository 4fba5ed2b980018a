/*
 * Adapts a flat list of goods into rows of two for TuiJianTwoPicView2, where a click on each tile
 * opens the goods detail screen with that goods id. Row i shows items 2i and 2i + 1, and the last
 * row holds a single item when the count is odd.
 */
package com.ui.shangjia;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.TuiJianTwoPicView2;

import volley.result.data.DShangPin;

/***
 * @Description 进入商家
 */
public class ShangJiaShangPinAdapter extends ArrayAdapter<DShangPin> {

    public ShangJiaShangPinAdapter(Context pContext) {
        super(pContext);
    }

    /**
     * 每行显示两个商品
     */
    @Override
    public int getCount() {
        // Rows are the ceiling of half the item count: 5 items give 2 + 1 = 3 rows, and 4 items
        // give 2.
        return mData == null ? 0 : mData.size() / 2 + mData.size() % 2;
    }

    @Override
    public View newView(Context pContext, DShangPin pData, ViewGroup pParent, int pType) {
        // Every row uses the same two-tile view; pData and pType are not consulted.
        return new TuiJianTwoPicView2(mContext);
    }

    /**
     * Binds row pIndex from mData by position and then hides the avatar on every row, whichever
     * branch ran.
     */
    @Override
    public void bindView(View pView, int pIndex, final DShangPin pData) {
        // True only for the final row of an odd-sized list: with 5 items, row 2 satisfies 3 == 2 +
        // 1 and binds item 4 alone, with null right data and a null right listener.
        if (mData.size() % 2 == 1 && mData.size() / 2 + mData.size() % 2 == pIndex +1) {
            final DShangPin leftData = mData.get(pIndex * 2);
            ((TuiJianTwoPicView2) pView).loadData(leftData, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShangPinXiangQingAct.class);
                    intent.putExtra("goodsid", leftData.getGoodsId());
                    mContext.startActivity(intent);

                }
            }, null);

        } else {
            // Every other row has both items; the pData argument is not used, and the items are
            // read from mData by row index.
            final DShangPin leftData = mData.get(pIndex * 2);
            final DShangPin rightData = mData.get(pIndex * 2 + 1);
            ((TuiJianTwoPicView2) pView).loadData(leftData, rightData, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShangPinXiangQingAct.class);
                    intent.putExtra("goodsid", leftData.getGoodsId());
                    mContext.startActivity(intent);

                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShangPinXiangQingAct.class);
                    intent.putExtra("goodsid", rightData.getGoodsId());
                    mContext.startActivity(intent);

                }
            });
        }
        ((TuiJianTwoPicView2) pView).setGoneAvatar();

    }
}
