/*
 * Rules screen with no logic of its own: it inflates act_tgrule and sets up the ZuiReTopView
 * header with a title, a left action that calls onBackPressed and no right listener.
 */
package com.ui.contentprovider;

import android.os.Bundle;
import android.view.View;

import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

/**
 * 类描述：特工规则
 */
public class TGRule extends BaseAct {
    private ZuiReTopView top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tgrule);
        init();
    }

    private void init() {
        top=(ZuiReTopView)findViewById(R.id.top);
        top.loadData("特工规则", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        },null);
        top.setRightImage(0);
    }
}
