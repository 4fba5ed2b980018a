/*
 * Binds circle entries to list rows: newView always creates a QuanziXuanzeItem, which lets
 * bindView cast every row to that type and pass it the DCircle to display.
 */
package com.sysavio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DCircle;

public class SearchAdapter extends ArrayAdapter<DCircle> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, DCircle data, ViewGroup parent, int type) {
        return new QuanziXuanzeItem(mContext);
    }

    @Override
    public void bindView(View view, int position, DCircle data) {
        ((QuanziXuanzeItem)view).loadData(data);
    }
}
