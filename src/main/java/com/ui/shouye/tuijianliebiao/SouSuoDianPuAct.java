/*
 * Hosts the shop search results. It hands the keyword from the launching intent to a
 * SousuoDianPuFrag, and it registers itself with both APP activity lists between onStart and
 * onStop.
 */
package com.ui.shouye.tuijianliebiao;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.APP;
import com.BaseAct;

/**
 * 搜索店铺的列表
 *
 */
public class SouSuoDianPuAct extends BaseAct {

    @Override
    protected void onStart() {
        super.onStart();
        APP.getInstance().pushActivity2(this);
        APP.getInstance().pushActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        APP.getInstance().popActivity2(this);
        APP.getInstance().popActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SousuoDianPuFrag frag = new SousuoDianPuFrag();
        Bundle bundle = new Bundle();
        // The keyword extra becomes a fragment argument, which the fragment reads for its header
        // title and for the shop name in the query.
        bundle.putString("keyword", getIntent().getStringExtra("keyword"));
        frag.setArguments(bundle);
        replaceFragment(frag);
    }
}
