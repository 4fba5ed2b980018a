/*
 * Shows a product tile like ShangPinItemView, with a check box and two spacer views whose widths
 * depend on the row position. When the view is built, the image height is set to half of the
 * screen width minus 10dp on each side. ShangPinAdapter2 calls bindData with the row position and
 * its shared check flag. bindData sets the spacer widths from the position's parity and loads the
 * image only when the flag is clear. It sends tile clicks to ShangPinXiangQingAct and check-box
 * clicks to the item's checked state. Check-box visibility follows isBianJi only when the view's
 * context is a ShouCangAct.
 */
package com.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.wode.shoucang.ShouCangAct;
import com.utils.Utils;

import volley.result.data.DShangPinItem;
import volley.result.data.DShouYeTwo;

public class ShangPinItemView2 extends RelativeLayout {

    private int height;
    private LinearLayout ll_sp_text;

    private TextView txt_sp_text1;
    private TextView txt_sp_text2;

    private SimpleDraweeView tupian;
    private View leftview;
    private View rightview;
    private int screenWidth;
    /**
     * 10dp converted to pixels; subtracted twice from the screen width in initMeasure.
     */
    private float padding;
    private CheckBox bianji;

    public ShangPinItemView2(Context context) {
        this(context, null);
    }

    public ShangPinItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        padding = 10 * getContext().getResources().getDisplayMetrics().density;
        LayoutInflater.from(getContext()).inflate(R.layout.view_shangpin, this);
        tupian = (SimpleDraweeView) findViewById(R.id.img_tupian);
        bianji = (CheckBox) findViewById(R.id.bianji);

        ll_sp_text = (LinearLayout) findViewById(R.id.ll_sp_text);

        txt_sp_text1 = (TextView) findViewById(R.id.txt_sp_text1);
        txt_sp_text2 = (TextView) findViewById(R.id.txt_sp_text2);

        leftview = findViewById(R.id.left_view);
        rightview = findViewById(R.id.right_view);
        initMeasure();
    }

    private void initMeasure() {
        RelativeLayout.LayoutParams p = (LayoutParams) tupian.getLayoutParams();
        // For example, a 1080-pixel width at density 3 gives padding 30, so (1080 - 60) / 2 = 510
        // pixels, cut to an int.
        height = (int) ((screenWidth - padding * 2) / 2);
        if (p != null) {
            p.height = height;
        }
        tupian.setLayoutParams(p);

    }

    /**
     * Unlike bindData, this entry point leaves the spacer widths and the check box as they are,
     * and opens the detail screen without a click animation.
     */
    public void loadData(final DShouYeTwo ds) {

        ll_sp_text.setVisibility(View.VISIBLE);
        txt_sp_text1.setText(ds.getGoodsName());
        txt_sp_text2.setText("¥ " + Utils.formatGold(ds.getPrice()));
        if (ds.getImgUrls() == null || ds.getImgUrls().size() == 0) {
        } else {
            Utils.loadImage(tupian, ds.getImgUrls().get(0));
        }
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShangPinXiangQingAct.class);
                intent.putExtra("goodsid", ds.getGoodsId());
                getContext().startActivity(intent);
            }
        });
    }

    public void bindData(final DShangPinItem data, int position, boolean isCheckState) {

        // Even positions get an 8dp left spacer and a 4dp right spacer; odd positions get the
        // reverse.
        initMeasure(position % 2 == 0 ? true : false);

        // While the adapter's flag is set, the image view keeps the image it already holds.
        if (!isCheckState) {
            Utils.loadImage(tupian, data.getImgUrl());
        }

        txt_sp_text1.setText(data.getTitle());
        txt_sp_text2.setText("¥" + Utils.formatGold(data.getPrice()));
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShangPinXiangQingAct.class);
                intent.putExtra("goodsid", data.getGoodsId());
                getContext().startActivity(intent);
            }
        });
        // The check box changes its own display when tapped; this listener keeps the item's flag
        // in step, so the setChecked below restores the same state when the row is bound again.
        bianji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                data.setChecked(!(data.isChecked()));
            }
        });
        bianji.setChecked(data.isChecked());
        // In any other context the check box keeps its current visibility.
        if (getContext() instanceof ShouCangAct) {
            bianji.setVisibility(((ShouCangAct) getContext()).isBianJi ? View.VISIBLE : View.GONE);
        }
    }

    private void initMeasure(boolean b) {
        // The pixel sizes are cut to ints: density 3 gives dp8 = 24 and dp4 = 12; density 1.5
        // gives 12 and 6.
        int dp8 = (int) (8 * getResources().getDisplayMetrics().density);
        int dp4 = dp8 / 2;
        if (b) {
            RelativeLayout.LayoutParams params = null;
            RelativeLayout.LayoutParams params2 = null;
            params = (LayoutParams) leftview.getLayoutParams();
            params2 = (LayoutParams) rightview.getLayoutParams();
            // Existing params are changed in place and then set again so the new widths take
            // effect; fresh params, with MATCH_PARENT height, are made only when either spacer has
            // none.
            if (params != null && params2 != null) {
                params.width = dp8;
                params2.width = dp4;
            } else {
                params = new RelativeLayout.LayoutParams(dp8, ViewGroup.LayoutParams.MATCH_PARENT);
                params2 = new RelativeLayout.LayoutParams(dp4, ViewGroup.LayoutParams.MATCH_PARENT);

            }
            leftview.setLayoutParams(params);
            rightview.setLayoutParams(params2);

        } else {
            RelativeLayout.LayoutParams params = null;
            RelativeLayout.LayoutParams params2 = null;
            params = (LayoutParams) leftview.getLayoutParams();
            params2 = (LayoutParams) rightview.getLayoutParams();
            if (params != null && params2 != null) {
                params.width = dp4;
                params2.width = dp8;
            } else {
                params = new RelativeLayout.LayoutParams(dp4, ViewGroup.LayoutParams.MATCH_PARENT);
                params2 = new RelativeLayout.LayoutParams(dp8, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            leftview.setLayoutParams(params);
            rightview.setLayoutParams(params2);
        }
    }
}
