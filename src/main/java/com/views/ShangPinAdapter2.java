/*
 * Adapts DShangPinItem records into ShangPinItemView2 tiles and passes one shared flag,
 * isCheckState, into every bind. updateData clears the flag and notifyDataSetChanged(boolean) sets
 * it before refreshing, so rows bound after that refresh skip the image load.
 */
package com.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ArrayAdapter;

import java.util.List;

import volley.result.data.DShangPinItem;

public class ShangPinAdapter2 extends ArrayAdapter<DShangPinItem> {

    /**
     * Shared by every row; read by bindView, cleared by updateData, set by
     * notifyDataSetChanged(boolean).
     */
    public boolean isCheckState = false;

    public ShangPinAdapter2(Context context) {
        super(context);
    }


    @Override
    public void updateData(List<DShangPinItem> newData) {
        isCheckState = false;
        super.updateData(newData);
    }


    @Override
    public View newView(Context context, DShangPinItem data, ViewGroup parent, int layoutId) {
        return new ShangPinItemView2(context);
    }

    @Override
    public void bindView(View view, int position, DShangPinItem data) {
        if (data != null) {
            ((ShangPinItemView2) view).bindData(data, position, isCheckState);

        }
    }

    /**
     * The argument is ignored; any call sets the flag, which stays set until the next updateData.
     */
    public void notifyDataSetChanged(boolean b) {
        isCheckState = true;
        notifyDataSetChanged();
    }
}
