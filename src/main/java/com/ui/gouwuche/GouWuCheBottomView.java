/*
 * Bottom bar of the cart screen, inflated from its layout, holding the select-all check box, the
 * total price and label texts, and the checkout button. loadData wires both click listeners,
 * resets the box to unchecked and looks up the total and label views, so it must run before
 * setPrice or getCheckBoxTxt are used. setAllCheck only changes the box's checked state; because
 * the wired listener handles clicks, calling it does not trigger that listener.
 */
package com.ui.gouwuche;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

public class GouWuCheBottomView extends RelativeLayout {

    private CheckBox btn_check;
    private TextView buhanyunfei;
    private TextView txt_heji;
    private TextView txt_quanxuan;

    public GouWuCheBottomView(Context context) {
        this(context, null);
    }

    public GouWuCheBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Only the check box and the shipping note are looked up here; the other texts are found in
     * loadData.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_gouwuchebottom, this);
        btn_check = (CheckBox) findViewById(R.id.check_quanxuan);
        buhanyunfei = (TextView) findViewById(R.id.buhanyunfei);
    }

    public void loadData(View.OnClickListener allListener, View.OnClickListener listener) {
        btn_check.setOnClickListener(allListener);

        btn_check.setChecked(false);
        txt_heji = (TextView) findViewById(R.id.heji);
        txt_quanxuan = (TextView) findViewById(R.id.quanxuan_txt);
        ((TextView) findViewById(R.id.jiesuan)).setOnClickListener(listener);
    }

    public void setGone() {
        buhanyunfei.setVisibility(GONE);
    }

    public CheckBox getCheckBox() {
        return btn_check;
    }

    public TextView getCheckBoxTxt() {
        return txt_quanxuan;
    }

    public void setAllCheck(boolean checked) {
        btn_check.setChecked(checked);
    }

    public void setPrice(String text) {
        txt_heji.setText(text);
    }

}
