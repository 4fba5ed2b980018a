/*
 * Tab activity whose layout adds a ZuiReTopView header with a fixed title and a back action that
 * calls onBackPressed; once the header exists, initBianJi lets subclasses set up editing on it.
 */
package com;

import android.os.Bundle;
import android.view.View;

import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

public abstract class BaseTabTopAct extends BaseTabsAct {
    protected ZuiReTopView top;

    @Override
    protected void setTabsView(Bundle savedInstanceState) {
        setContentView(R.layout.act_tabs_top);
        top = (ZuiReTopView) this.findViewById(R.id.shoucang_top);
        top.loadData("我的收藏", new View.OnClickListener() {
            @Override
            public void onClick( View arg0 ) {
                onBackPressed();
            }
        }, null);
        initBianJi();
    }

    protected abstract void initBianJi();

    public ZuiReTopView getTopView() {
        return top;
    }
}
