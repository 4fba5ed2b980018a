/*
 * Shows the web page named by the intent's "url" extra under a fixed top-bar title, hiding the
 * bottom bar, the search bar and the top-right button. refreshDone clears isShowLoading and reruns
 * SunloadUrl, which reloads the page and reapplies the whole bar setup.
 */
package com.ui.H5;

import android.view.View;
import android.widget.TextView;

import com.quatenix.R;

public class MyShopH5Act extends H5Act {

    @Override
    protected boolean isAlone() {
        return false;
    }

    @Override
    protected void SunloadUrl() {
        loadUrl(getIntent().getStringExtra("url"));
        getBottomView().setVisibility(View.GONE);
        getSerchView().setVisibility(View.GONE);
        getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Hidden on every load, since this screen has no top-right action.
        getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
        ((TextView) getTopView().findViewById(R.id.top_text)).setText("我的小铺");
    }

    @Override
    protected void refreshDone() {
        isShowLoading = false;
        SunloadUrl();
    }

    @Override
    protected String RefreshTag() {
        return MyShopH5Act.class.getName();
    }
}
