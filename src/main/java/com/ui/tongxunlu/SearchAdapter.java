/*
 * Feeds DTXLInfo search results into SearchItem rows: newView builds a fresh SearchItem and
 * bindView fills it from the item at that position.
 */
package com.ui.tongxunlu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DTXLInfo;

public class SearchAdapter extends ArrayAdapter<DTXLInfo> {


    public SearchAdapter(Context mContext){
        super(mContext);
    }
    @Override
    public View newView(Context context, DTXLInfo data, ViewGroup parent, int type) {
        return new SearchItem(mContext);
    }

    @Override
    public void bindView(View view, int position, DTXLInfo data) {
        ((SearchItem) view).loadData(data);
    }
}
