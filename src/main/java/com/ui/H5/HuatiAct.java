/*
 * Topic screen that loads the page given by the "url" extra under a fixed title with a back
 * button. Besides the base class registrations, it registers itself with APP under its own class
 * name. An onH5Refresh call then reloads the page without the loading overlay. That entry is
 * removed before the base onDestroy runs.
 */
package com.ui.H5;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;

/**
 * 话题
 */
public class HuatiAct extends H5Act implements APP.IH5RefreshListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This class name is also the RefreshTag, so the registration here and the base class's
        // addH5RefreshListener use the same key.
        APP.getInstance().addH5Refresh(HuatiAct.class.getName(), this);
    }

    @Override
    protected void onDestroy() {
        APP.getInstance().removeH5Refresh(HuatiAct.class.getName());
        super.onDestroy();
    }


    @Override
    protected boolean isAlone() {
        return false;
    }

    @Override
    protected void refreshDone() {
        this.isShowLoading = false;
        this.SunloadUrl();
    }

    @Override
    protected String RefreshTag() {
        return HuatiAct.class.getName();
    }

    @Override
    protected void SunloadUrl() {
        // An empty or missing "url" extra makes loadUrl return without loading anything.
        loadUrl(getIntent().getStringExtra("url"));

        this.getBottomView().setVisibility(View.GONE);
        this.getSerchView().setVisibility(View.GONE);
        this.getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuatiAct.this.onBackPressed();
            }
        });
        this.getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
        ((TextView) this.getTopView().findViewById(R.id.top_text)).setText("话题");
    }

    @Override
    public void onH5Refresh(int index) {
        refreshDone();
    }
}
