/*
 * White title bar for the cart with a fixed height of 56dp. Its back arrow does nothing until
 * setBackEnable shows it and routes clicks to the hosting activity's back handling.
 */
package com.ui.gouwuche;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatenix.R;

public class GouWuCheTopView extends RelativeLayout {

    private ImageView back;

    public GouWuCheTopView(Context context) {
        this(context, null);
    }

    /**
     * The click casts the context to Activity, so this view must be created with an activity
     * context. Nothing happens if the layout has no top_left view.
     */
    public void setBackEnable() {
        if (back != null) {
            back.setVisibility(VISIBLE);
            back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).onBackPressed();
                }
            });
        }
    }

    public GouWuCheTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(android.R.color.white));
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.view_gouwuchetop, this);
        back = (ImageView) findViewById(R.id.top_left);
        initMeasure();
    }

    private float density;

    /**
     * 计算View高度
     */
    private void initMeasure() {
        // 获取屏幕密度
        density = getContext().getResources().getDisplayMetrics().density;
        // Height is 56dp converted to pixels, for example 56 × 3.0 density = 168 px. A freshly
        // built view has no layout params yet, so the else branch creates AbsListView params.
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) getLayoutParams();
        if (params != null) {
            params.height = LayoutParams.MATCH_PARENT;
            params.height = (int) (56f * density);
        } else
            params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (56f * density));
        setLayoutParams(params);
    }
}
