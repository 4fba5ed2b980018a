/*
 * Adapter that shows each DCommentOne as one PingLunItem row: newView builds a fresh item, and
 * bindView fills that item from the entry at the given position.
 */
package com.ui.pinglun;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DCommentOne;

/**
 * 评论adapter
 */
public class PingLunAdapter extends ArrayAdapter<DCommentOne> {


    public PingLunAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, DCommentOne data, ViewGroup parent, int type) {
        return new PingLunItem(mContext);
    }

    @Override
    public void bindView(View view, int position, DCommentOne data) {
        // A null entry skips loadData, so the recycled row keeps whatever it showed before.
        if (data!=null){
            ((PingLunItem)view).loadData(data);
        }

    }
}
