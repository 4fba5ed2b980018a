/*
 * Adapts favorited goods (DShouCangSP) to TuiJianOnePicView2 cells. newView only creates the cell.
 * bindView hides the cell's description, applies the grid sizing and loads the item, passing a
 * click listener that opens ShangPinXiangQingAct.
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.TuiJianOnePicView2;

import volley.result.data.DShouCangSP;

public class ShangPinAdapter extends ArrayAdapter<DShouCangSP>
{
    public ShangPinAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View newView(Context context, DShouCangSP data, ViewGroup parent, int viewType)
    {
        return new TuiJianOnePicView2(mContext);
    }

    @Override
    public void bindView(View view, int position, final DShouCangSP data)
    {
        ((TuiJianOnePicView2)view).setMiaoshuGone();
        ((TuiJianOnePicView2)view).initGridMeasure();
        ((TuiJianOnePicView2)view).loadShouCang(data,new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, ShangPinXiangQingAct.class);
                // The goods id goes in as a String under "goodsid", the same key and form that
                // ShouCangTuPianView uses.
                intent.putExtra("goodsid",String.valueOf(data.getGoodsId()));
                mContext.startActivity(intent);
            }
        });
    }
}
