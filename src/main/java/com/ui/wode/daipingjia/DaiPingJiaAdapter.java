/*
 * Adapter for an order list that picks one of two row views per order. Orders whose actId is "0"
 * get DaiShouHuoItem and all others get HuoDongDaiShouHuoItem; bindView hands each row the order,
 * the shared list and this adapter.
 */
package com.ui.wode.daipingjia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.wode.daishouhuo.DaiShouHuoItem;

import volley.result.data.DOrderInfo;

public class DaiPingJiaAdapter extends ArrayAdapter<DOrderInfo> {
    private final static int TYPE1 = 0;
    private final static int TYPE2 = 1;

    public DaiPingJiaAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return TextUtils.equals(mData.get(position).getActId(), "0") ? TYPE1 : TYPE2;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover both type values 0 and 1, since ListView recycles rows per type and needs
        // every type to be below this count.
        return 2;
    }

    @Override
    public View newView(Context context, DOrderInfo data, ViewGroup parent, int type) {
        if (type == TYPE1)
            return new DaiShouHuoItem(mContext);
        else
            return new HuoDongDaiShouHuoItem(mContext);
    }

    @Override
    public void bindView(View view, int position, DOrderInfo data) {
        if (getItemViewType(position) == TYPE1) {
            ((DaiShouHuoItem) view).setType(data, mData, this, 1);
        }
        else {
            ((HuoDongDaiShouHuoItem) view).setType(data, mData, this);
        }
    }

}
