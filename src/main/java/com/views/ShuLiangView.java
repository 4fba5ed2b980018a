/*
 * Provides a quantity stepper for a cart item: an edit box between a decrease button and an
 * increase button. loadData shows the item's cart count. On each button click the handler reads
 * the number back from the text, changes it by one, writes it back, and swaps the decrease icon at
 * the boundary of 1. It then passes the new count to the listener set with setChangListener. Each
 * click also logs an event through Utils.putUmeng.
 */
package com.views;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatenix.R;
import com.utils.Utils;

import volley.result.data.DGouWuCheShangPin;

public class ShuLiangView extends RelativeLayout implements View.OnClickListener {

    private ImageView jianShaoBtn;
    private ImageView zengJiaBtn;
    /**
     * 输入框
     */
    public EditText mEd;
    /**
     * Stored by loadData; the buttons work from the text, not from this record.
     */
    private DGouWuCheShangPin data;
    private IShuliangchangeListener listener;

    public void setChangListener(IShuliangchangeListener list) {
        listener = list;
    }

    public ShuLiangView(Context context) {
        this(context, null);
    }

    public ShuLiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shuliang, this);
        view.setBackgroundResource(R.drawable.bg_border_gray_light);
        mEd = (EditText) view.findViewById(R.id.shuliang_ed);
        jianShaoBtn = (ImageView) view.findViewById(R.id.shuliang_jianshao_btn);
        zengJiaBtn = (ImageView) view.findViewById(R.id.shuliang_zengjia_btn);
        zengJiaBtn.setOnClickListener(this);
        jianShaoBtn.setOnClickListener(this);
    }

    public int getShuLiang() {
        int num = 0;
        try {
            // Empty or non-numeric text gives 0.
            num = Integer.valueOf(mEd.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return num;
    }

    public void addTextWatcher(TextWatcher watcher) {
        mEd.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        // Text that cannot be parsed leaves shuliang at 0, so decrease returns at once and
        // increase produces 1.
        int shuliang = 0;
        try {
            shuliang = Integer.parseInt(mEd.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        switch (v.getId()) {

        case R.id.shuliang_jianshao_btn:
            Utils.putUmeng(getContext(), "2_0_myCart_sub");
            // A count of 1 or less never goes lower and notifies nothing; 3 becomes 2 and the
            // listener receives 2.
            if (shuliang <= 1) {
                return;
            }
            if (shuliang > 1) {
                shuliang--;
                mEd.setText(String.valueOf(shuliang));
            }
            // On reaching 1 the decrease button goes back to its plain icon.
            if (shuliang == 1) {
                jianShaoBtn.setImageResource(R.drawable.btn_decrease);
            }

            if (listener != null) {
                listener.onChanged(shuliang);
            }
            break;

        case R.id.shuliang_zengjia_btn:
            Utils.putUmeng(getContext(), "2_0_myCart_add");
            // No upper bound is checked here; any count is raised by one.
            shuliang++;
            mEd.setText(String.valueOf(shuliang));
            if (shuliang > 1) {
                jianShaoBtn.setImageResource(R.drawable.img_shuliang_jian_press);
            }

            if (listener != null) {
                listener.onChanged(shuliang);
            }
            break;

        }
    }

    public void loadData(DGouWuCheShangPin cd) {
        if (cd != null) {
            data = cd;
            // A null record leaves both the stored record and the text unchanged; the decrease
            // icon is not updated here, only by button clicks.
            mEd.setText(String.valueOf(data.getShopCartNum()));
        }
    }

    public interface IShuliangchangeListener {
        void onChanged(int number);
    }

}
