/*
 * Binds each Dtete to an ItemTemiaosha along with the shared TetemiaoInfo2, and registers each
 * bound row with one WeakHandler created on the first bind.
 */
package com.ui.temai;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.shouye.tuijianliebiao.time.WeakHandler;

import volley.result.tetemiao.Dtete;
import volley.result.tetemiao.TetemiaoInfo2;

public class TemiaoshaAdapter extends ArrayAdapter<Dtete> {
    private TetemiaoInfo2 actionData;
    public WeakHandler mWeakHanlder;

    public TemiaoshaAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, Dtete data, ViewGroup parent, int type) {
        return new ItemTemiaosha(mContext);
    }

    @Override
    public void bindView(View view, int position, Dtete data) {

        ItemTemiaosha itemTemiaosha = (ItemTemiaosha) view;
        itemTemiaosha.loadData(data, actionData);

        // Created once on the first bind; it is sized to mData.size() at that moment, cast from
        // the view's context, which must be an Activity, and started with message 0.
        if (mWeakHanlder == null) {
            mWeakHanlder = new WeakHandler((Activity) view.getContext());
            mWeakHanlder.initCallBackWeakHashMap(mData.size());
            mWeakHanlder.sendEmptyMessage(0);
        }
        if (mWeakHanlder != null) {
            // Runs on every bind, so a recycled row is passed again each time it is rebound.
            mWeakHanlder.addCallBackListener(itemTemiaosha);
        }
    }

    public void setActionData(TetemiaoInfo2 actionData) {
        this.actionData = actionData;
    }
}
