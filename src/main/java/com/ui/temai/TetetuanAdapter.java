/*
 * ArrayAdapter for Dtete rows drawn as ItemTetetuan views with the shared activity data. On the
 * first bind it creates a WeakHandler sized by the current row count and sends it message 0; every
 * bound item is then added as a callback listener. The handler field is public so the owning
 * fragment can clear it in onDestroy.
 */
package com.ui.temai;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.shouye.tuijianliebiao.time.WeakHandler;

import volley.result.tetemiao.Dtete;
import volley.result.tetetuan.TeteruanInfo2;

public class TetetuanAdapter extends ArrayAdapter<Dtete> {

    public TetetuanAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View newView(Context context, Dtete data, ViewGroup parent,
                           int type) {
        return new ItemTetetuan(mContext);
    }

    @Override
    public void bindView(View view, int position, Dtete data) {
        ItemTetetuan item = (ItemTetetuan) view;
        // Binds the item before registering it, so the handler's callbacks reach an item already
        // holding its data.
        item.loadData(data, actionData);
        if (mWeakHanlder == null) {
            mWeakHanlder = new WeakHandler((Activity) view.getContext());
            // Sized by mData.size() at the first bind only; later rows reuse this handler.
            mWeakHanlder.initCallBackWeakHashMap(mData.size());
            mWeakHanlder.sendEmptyMessage(0);
        }

        // Recycled views are added again each time they are bound to a row.
        if (mWeakHanlder != null)
            mWeakHanlder.addCallBackListener(item);
    }

    /**
     * Created lazily in bindView; the fragment removes its callbacks and nulls it on destroy.
     */
    public WeakHandler mWeakHanlder;

    private TeteruanInfo2 actionData;

    public void setActionData(TeteruanInfo2 data) {
        actionData = data;
    }

}
