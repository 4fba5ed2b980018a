/*
 * Adapts DHuati items to rows: newView builds a fresh ItemHuati on the adapter's own context, and
 * bindView hands each item to that row's loadData.
 */
package com.ui.wode.shoucang;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.data.DHuati;

public class SCHuatiAdapter extends ArrayAdapter<DHuati>
{
    public SCHuatiAdapter(Context context)
    {
        super(context);
    }

    @Override
    public View newView(Context context, DHuati data, ViewGroup parent, int viewType)
    {
        return new ItemHuati(mContext);
    }

    @Override
    public void bindView(View view, int position, final DHuati data)
    {
        ((ItemHuati)view).loadData(data);
    }
}
