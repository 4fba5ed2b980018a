/*
 * Shows a rating as up to five star views in a row. loadXing hides all five first and then shows
 * the first n in order. Because of this, a later call never leaves stars from an earlier, higher
 * rating visible.
 */
package com.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quatenix.R;

public class XingXingView extends LinearLayout {

    private View xing1;
    private View xing2;
    private View xing3;
    private View xing4;
    private View xing5;

    public XingXingView(Context context) {
        this(context, null);
    }

    public XingXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Children added to this LinearLayout are laid out side by side.
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_xingxing, this);
        xing1 = findViewById(R.id.xing1);
        xing2 = findViewById(R.id.xing2);
        xing3 = findViewById(R.id.xing3);
        xing4 = findViewById(R.id.xing4);
        xing5 = findViewById(R.id.xing5);
    }

    public void loadXing(int zhongshuliang) {
        // Clearing every star first means each branch below only has to turn stars on.
        xing1.setVisibility(View.GONE);
        xing2.setVisibility(View.GONE);
        xing3.setVisibility(View.GONE);
        xing4.setVisibility(View.GONE);
        xing5.setVisibility(View.GONE);
        // Values outside 0 to 5, such as -1 or 6, leave all five stars hidden.
        if (zhongshuliang < 0 || zhongshuliang > 5) {
            return;
        }
        switch (zhongshuliang) {
        // Zero returns with every star hidden; loadXing(3), for example, shows xing1 to xing3 and
        // leaves xing4 and xing5 gone.
        case 0:
            return;

        case 1:
            xing1.setVisibility(View.VISIBLE);
            break;
        case 2:
            xing1.setVisibility(View.VISIBLE);
            xing2.setVisibility(View.VISIBLE);
            break;
        case 3:
            xing1.setVisibility(View.VISIBLE);
            xing2.setVisibility(View.VISIBLE);
            xing3.setVisibility(View.VISIBLE);
            break;
        case 4:
            xing1.setVisibility(View.VISIBLE);
            xing2.setVisibility(View.VISIBLE);
            xing3.setVisibility(View.VISIBLE);
            xing4.setVisibility(View.VISIBLE);
            break;
        case 5:
            xing1.setVisibility(View.VISIBLE);
            xing2.setVisibility(View.VISIBLE);
            xing3.setVisibility(View.VISIBLE);
            xing4.setVisibility(View.VISIBLE);
            xing5.setVisibility(View.VISIBLE);
            break;
        }
    }
}
