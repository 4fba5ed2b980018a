/*
 * Feeds unpaid orders to a list and picks one of two row views for each order. Orders whose actId
 * is "0" get DaiFuKuanItem rows and all others get HuoDongDaiFuKuanItem rows. Each row is bound
 * with its order, the shared data list and the fragment's redraw callback.
 */
package com.ui.wode.daifukuan;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DOrderInfo;

public class DaiFuKuanAdapter extends ArrayAdapter<DOrderInfo> {
    private static final int TYPE1 = 0;
    private static final int TYPE2 = 1;
    private DaiFuKuanFrag.ISelectListener listener;

    public DaiFuKuanAdapter(Context mContext, DaiFuKuanFrag.ISelectListener listener) {
        super(mContext);
        this.listener = listener;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// TextUtils.equals treats a null actId as unequal to "0", so such orders get TYPE2 and the
    	// HuoDongDaiFuKuanItem row.
    	return TextUtils.equals(mData.get(position).getActId(), "0")?TYPE1:TYPE2;
    }
    
    @Override
    public int getViewTypeCount() {
    	return 2;
    }
    
    @Override
    public View newView(Context context, DOrderInfo data,
    		ViewGroup parent, int type) {
    	return type == TYPE1 ? new DaiFuKuanItem(mContext):new HuoDongDaiFuKuanItem(mContext);
    }
    
    @Override
    public void bindView(View view, int position, DOrderInfo data) {
    	if (getItemViewType(position) == TYPE1)
    		((DaiFuKuanItem)view).loadData(data,mData,listener);
    	else
    		((HuoDongDaiFuKuanItem)view).loadData(data,mData,listener);
    }
}
