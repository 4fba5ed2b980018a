/*
 * Shows the terms screen from layout act_tiaokuan. The only behaviour added is a back control that
 * closes the activity.
 */
package com.ui.denglu;

import android.os.Bundle;
import android.view.View;

import com.BaseAct;
import com.quatenix.R;

public class TiaoKuanAct extends BaseAct {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tiaokuan);
        initView();
    }

    private void initView() {
        findViewById(R.id.tiaokuan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish returns the user to the activity that opened this one.
                finish();
            }
        });
    }
}
