/*
 * Creates an ItemTebaoyou for each row and binds each TetejiaInfo together with the TetejiaInfo2
 * last passed to setActionData.
 */
package com.ui.temai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import volley.result.tetejia.TetejiaInfo;
import volley.result.tetejia.TetejiaInfo2;

public class TebaoyouAdapter extends ArrayAdapter<TetejiaInfo> {
    private TetejiaInfo2 actionData;

    public TebaoyouAdapter(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, TetejiaInfo data, ViewGroup parent, int type) {
        return new ItemTebaoyou(mContext);
    }

    @Override
    public void bindView(View view, int position, TetejiaInfo data) {
        ((ItemTebaoyou) view).loadData(data, actionData);

    }

    public void setActionData(TetejiaInfo2 actionData) {
        this.actionData = actionData;
    }
}
