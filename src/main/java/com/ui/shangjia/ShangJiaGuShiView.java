/*
 * Builds a vertical brand-story block in code: a 20 dp spacer and a centered title, then one
 * indented paragraph for each content string. loadData rebuilds the block from scratch, so
 * repeated calls replace earlier paragraphs rather than adding to them.
 */
package com.ui.shangjia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatenix.R;

import java.util.List;

public class ShangJiaGuShiView extends LinearLayout {

    public ShangJiaGuShiView(Context pContext) {
        this(pContext, null);
    }

    public ShangJiaGuShiView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
        initView();
    }

    private void initView() {
        // Fills the parent width and wraps its height, so the block grows with the number of
        // paragraphs.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        // The title is shown even before any data is loaded.
        addTitle();
    }

    private void addTitle() {
        View view = new View(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * getResources().getDisplayMetrics().density)));
        addView(view);

        TextView text = new TextView(getContext());
        text.setTextColor(getResources().getColor(R.color.txt_999999));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().density * 18);
        text.setText("品牌故事");
        text.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        text.setPadding(0, 0, 0, padding);
        addView(text);
    }

    public void loadData(List<String> contents, List<String> imgs) {
        // An empty list keeps whatever is already shown, which may be just the title; the image
        // list is not read here.
        if (contents.isEmpty()) {
            return;
        }

        // Clearing also drops the title, so addTitle runs again before the paragraphs are added.
        removeAllViews();

        addTitle();
        for (int i = 0; i < contents.size(); i++) {
            addText(contents.get(i));
        }
    }

    private void addImg(String url) {
        ImageView pic = new ImageView(getContext());
        // Screen width minus 32 dp, matching the 16 dp margins on each side so the image spans the
        // content area; the height is fixed at 100 dp.
        int viewW = (int) (getResources().getDisplayMetrics().widthPixels - 32 * getResources().getDisplayMetrics().density);
        int viewH = (int) (100 * getResources().getDisplayMetrics().density);
        // A freshly created view has no layout params yet, so the branch that creates new params
        // is the one taken.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pic.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(viewW, viewH);
        } else {
            params.width = viewW;
            params.height = viewH;
        }
        params.leftMargin = (int) (16 * getResources().getDisplayMetrics().density);
        params.rightMargin = (int) (16 * getResources().getDisplayMetrics().density);
        params.topMargin = (int) (10 * getResources().getDisplayMetrics().density);
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        pic.setLayoutParams(params);
        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(pic);
    }

    private void addText(String text) {
        TextView view = new TextView(getContext());
        // Same width rule as for images: screen width minus both 16 dp margins.
        int viewW = (int) (getResources().getDisplayMetrics().widthPixels - 32 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(viewW, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = viewW;
            params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params.leftMargin = (int) (16 * getResources().getDisplayMetrics().density);
        params.rightMargin = (int) (16 * getResources().getDisplayMetrics().density);
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        view.setLayoutParams(params);

        view.setTextColor(getResources().getColor(R.color.txt_wode));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().density * 15);
        // The leading spaces indent the first line of each paragraph.
        view.setText("      " + text);
        view.setGravity(Gravity.LEFT);

        addView(view);
    }
}
