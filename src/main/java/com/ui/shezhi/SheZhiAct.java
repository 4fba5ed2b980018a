/*
 * Hosts the settings screen by placing SheZhiFrag through replaceFragment. While started, it
 * registers itself with APP via pushActivity2 and removes itself with popActivity2 on stop, so it
 * is listed there only while visible.
 */
package com.ui.shezhi;

import android.os.Bundle;

import com.APP;
import com.BaseAct;

public class SheZhiAct extends BaseAct {
    // -----------------------------------------------------------------------------------------------------------------------------------------
    // 接口方法
    // -----------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new SheZhiFrag());
    }

    @Override
    protected void onStart() {
        super.onStart();
        APP.getInstance().pushActivity2(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        APP.getInstance().popActivity2(this);
    }
}
