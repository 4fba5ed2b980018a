/*
 * Cart row for one shop. It inflates its vertical layout into itself and exposes the shop's check
 * box so a caller can read or wire its state.
 */
package com.ui.gouwuche;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.quatenix.R;

/**
 * 购物车商店条目
 */
public class ShangJiaItem extends LinearLayout {

    private CheckBox btn_check;

    public ShangJiaItem(Context context) {
        this(context, null);
    }

    public ShangJiaItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.item_shangjia,
                this);
        btn_check = (CheckBox) findViewById(R.id.check_shangjia);
    }

    /**
     * Returns the check box found at construction; null if the layout has no check_shangjia view.
     */
    public CheckBox getBtn_check() {
        return btn_check;
    }
}
