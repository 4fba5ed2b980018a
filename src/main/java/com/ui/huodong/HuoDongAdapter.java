/*
 * Adapts a list of goods into HuoDongItem rows: newView builds a fresh item, and bindView casts
 * the given view back to HuoDongItem and loads the goods into it.
 */
package com.ui.huodong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DShangPin;

public class HuoDongAdapter extends ArrayAdapter<DShangPin> {

    public HuoDongAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, DShangPin data, ViewGroup parent, int viewType) {
        return new HuoDongItem(mContext);
    }

    @Override
    public void bindView(View view, int posion, DShangPin data) {
        HuoDongItem item = (HuoDongItem) view;
        item.loadData(data);
    }
}
