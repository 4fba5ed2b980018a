/*
 * Provides a quantity picker bounded by the minimum and maximum counts of a checkInfo record.
 * loadData must run first: it stores the record, puts the minimum in the edit box, keeps the
 * maximum as maxNum and writes the range into the title. The minus and plus buttons step the typed
 * number within those bounds and notify no one. The queding text passes the parsed number to the
 * callback set with setCallback; the quxiao text passes -1.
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
import android.widget.TextView;

import com.quatenix.R;

import volley.result.checkResponse.checkInfo;

public class ShuliangXuanzeView extends RelativeLayout implements View.OnClickListener {

    private ImageView jianShaoBtn;
    private ImageView zengJiaBtn;
    /**
     * 数量输入框
     */
    public EditText mEd;

    private TextView title;
    private TextView queding;
    private TextView quxiao;

    public interface IShuliangchangeListener {
        void onChanged(int num);
    }

    /**
     * 0 until loadData runs, and unparseable text also counts as 0, so the plus button does
     * nothing before then.
     */
    private int maxNum;
    /**
     * Null until loadData runs; the minus button returns early while it is null.
     */
    private checkInfo data;

    public ShuliangXuanzeView(Context context) {
        super(context);
        initView();
    }

    public ShuliangXuanzeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_shuliangxuanze, this);
        view.findViewById(R.id.shuru).setBackgroundResource(R.drawable.bg_border_gray_light);
        mEd = (EditText) view.findViewById(R.id.shuliang_ed);
        jianShaoBtn = (ImageView) view.findViewById(R.id.shuliang_jianshao_btn);
        zengJiaBtn = (ImageView) view.findViewById(R.id.shuliang_zengjia_btn);
        title = (TextView) findViewById(R.id.title);
        queding = (TextView) findViewById(R.id.queding_tv);
        quxiao = (TextView) findViewById(R.id.quxiao_tv);
        queding.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    try {
                        // The text is trimmed before parsing, unlike in getShuLiang; text that
                        // still cannot be parsed sends nothing to the callback.
                        listener.onChanged(Integer.valueOf(mEd.getText().toString().trim()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        quxiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // -1 is the value the callback receives for quxiao, so it has to be told apart
                    // from a real count.
                    listener.onChanged(-1);
                }
            }
        });
        zengJiaBtn.setOnClickListener(this);
        jianShaoBtn.setOnClickListener(this);
    }

    public int getShuLiang() {
        int num = 0;
        try {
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
        int shuliang = 0;
        try {
            shuliang = Integer.parseInt(mEd.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        switch (v.getId()) {

        case R.id.shuliang_jianshao_btn:
            if (data == null) {
                return;
            }
            // The minimum is parsed from its string at each check. With a minimum of 2: a count of
            // 2 returns at once, a count of 3 becomes 2 and gets the plain icon, and a count of 1
            // is left as it is.
            if (shuliang == Integer.valueOf(data.getLimitMinCount()).intValue()) {
                return;
            }
            if (shuliang > Integer.valueOf(data.getLimitMinCount()).intValue()) {
                shuliang--;
                mEd.setText(String.valueOf(shuliang));
            }
            if (shuliang == Integer.valueOf(data.getLimitMinCount()).intValue()) {
                jianShaoBtn.setImageResource(R.drawable.btn_decrease);
            }
            break;

        case R.id.shuliang_zengjia_btn:
            // With a maximum of 10: a count of 10 returns at once, and a count of 9 becomes 10.
            if (shuliang >= maxNum) {
                return;
            }
            shuliang++;
            mEd.setText(String.valueOf(shuliang));
            // The pressed icon appears once the count passes 1, whatever the minimum is.
            if (shuliang > 1) {
                jianShaoBtn.setImageResource(R.drawable.img_shuliang_jian_press);
            }
            break;

        }
    }

    public void loadData(checkInfo singlequery) {
        if (singlequery != null) {
            data = singlequery;
            // The minimum string is shown exactly as the record holds it.
            mEd.setText(data.getLimitMinCount());
            maxNum = Integer.valueOf(data.getLimitMaxCount()).intValue();
            // For example, a minimum of "1" and a maximum of 99 give the title 选择数量(1-99).
            title.setText("选择数量" + "(" + data.getLimitMinCount() + "-" + maxNum + ")");
        }
    }

    private IShuliangchangeListener listener;

    public void setCallback(IShuliangchangeListener list) {
        listener = list;
    }
}
