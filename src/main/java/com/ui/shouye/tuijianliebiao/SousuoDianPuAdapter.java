/*
 * Adapts DShouYeTwo items for the shop search list. Each row is a ShouYeTwoItem built on the
 * inherited mContext and filled through loadData.
 */
package com.ui.shouye.tuijianliebiao;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;
import com.ui.shouye.two.ShouYeTwoItem;

import volley.result.data.DShouYeTwo;

public class SousuoDianPuAdapter extends ArrayAdapter<DShouYeTwo> {

    public SousuoDianPuAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, DShouYeTwo data, ViewGroup parent, int type) {
        return new ShouYeTwoItem(mContext);
    }

    @Override
    public void bindView(View view, int position, DShouYeTwo data) {
        // A null item leaves the row's previous content in place.
        if (data != null) {
            ((ShouYeTwoItem) view).loadData(data);
        }
    }
}
