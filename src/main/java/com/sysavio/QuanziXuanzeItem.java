package com.sysavio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatenix.R;

import volley.result.data.DCircle;

/**
 * 选择圈子列表的一行：圈子名称
 */
public class QuanziXuanzeItem extends RelativeLayout {

    private TextView mingcheng;

    public QuanziXuanzeItem(Context context) {
        this(context, null);
    }

    public QuanziXuanzeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.sc_item_quanzixuanze, this);
        mingcheng = (TextView) findViewById(R.id.sc_quanzi_mingcheng);
    }

    public void loadData(DCircle data) {
        mingcheng.setText(data.getName());
    }
}
