/*
 * Tab activity that uses the bottom-tab layout and shows or hides its loading_wrap overlay,
 * looking the view up by id on each call.
 */
package com;

import android.os.Bundle;
import android.view.View;

import com.quatenix.R;

public abstract class BaseTabsBottomAct extends BaseTabsAct {
    @Override
    protected void setTabsView( Bundle savedInstanceState ) {
        setContentView(R.layout.act_tabs_bottom);
    }

    public void setLoadingVisible() {
        findViewById(R.id.loading_wrap).setVisibility(View.VISIBLE);
    }

    public void setLoadingGone() {
        findViewById(R.id.loading_wrap).setVisibility(View.GONE);
    }
}
