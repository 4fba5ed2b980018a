/*
 * Feeds a four-column grid of square picture tiles from a list of strings, where the exact string
 * "defalut" marks an add-picture tile and every other entry is a picture path or URL. The view
 * type computed per position picks the layout in newView and the branch in bindView. Both tile
 * kinds report taps through the IPicListener given to the constructor: the add tile calls
 * startPic, and a picture's delete button calls onSelect with that tile's position.
 */
package com.sysavio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.ArrayAdapter;
import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.utils.Utils;

/**
 * 加载grid中图片数据adapter
 */
public class MyGridViewAdapter extends ArrayAdapter<String> {

    private IPicListener listener;

    public MyGridViewAdapter(Context context, IPicListener picListener) {
        super(context);
        this.listener = picListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "defalut" gives type 0; getViewTypeCount must stay at 2 to cover
        // both values so recycled views keep a matching layout.
        return TextUtils.equals(mData.get(position), "defalut") ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View newView(Context context, String data, ViewGroup parent, int type) {
        View view;
        if (type == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_default_pic2, null);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.view_default_pic, null);
        }
        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        float scale = mContext.getResources().getDisplayMetrics().density;
        float spaceWidth = 13 * 4;
        // Tile side is the screen width minus 52dp of gaps converted to pixels, divided by 4; for
        // example, 1080px at density 3 gives (1080 - 156) / 4 = 231px.
        int width = (int) ((widthPixels - spaceWidth * scale) / 4);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width, width);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public void bindView(View view, final int position, String data) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.startPic();
                    }
                }
            });
        } else {
            if (!data.contains("http://") && !data.contains("https://")) {
                data = "file://" + data;
            }
            SimpleDraweeView backImg = (SimpleDraweeView) view.findViewById(R.id.tupian);
            Utils.loadImage(backImg, data);
            view.findViewById(R.id.tupian_delete).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is captured as final, so the listener gets the index this view
                        // was last bound to.
                        listener.onSelect(position);
                    }
                }
            });
        }
    }
}
