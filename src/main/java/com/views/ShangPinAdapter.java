/*
 * Adapts a list of DShangPinItem records into ShangPinItemView rows: newView builds a new item
 * view for each call, and bindView fills it, skipping null entries.
 */
package com.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DShangPinItem;

public class ShangPinAdapter extends ArrayAdapter<DShangPinItem> {

    public ShangPinAdapter(Context context) {
        super(context);
    }
    @Override
    public View newView(Context context, DShangPinItem data, ViewGroup parent, int layoutId) {
        return new ShangPinItemView(context);
    }



    @Override
    public void bindView(View view, int position, DShangPinItem data) {
        if (data != null) {
            ((ShangPinItemView) view).bindData(data);
        }
    }
}
