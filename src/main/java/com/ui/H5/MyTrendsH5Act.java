/*
 * Shows the web page from the intent's "url" extra with the intent's title. It stays registered
 * with APP under its class name from onCreate to onDestroy. PinglunAct notifies that name after a
 * successful type 0 comment, which arrives in onH5Refresh and reloads through refreshDone.
 * refreshDone clears isShowLoading, then SunloadUrl loads the page again and rebuilds the top bar.
 * The fabu button is shown, and opens FabuDongTaiAct, only for the signed-in user whose id equals
 * the "userid" extra.
 */
package com.ui.H5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.sysavio.FabuDongTaiAct;

public class MyTrendsH5Act extends H5Act implements APP.IH5RefreshListener{

    @Override
    protected boolean isAlone() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.getInstance().addH5Refresh(MyTrendsH5Act.class.getName(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        APP.getInstance().removeH5Refresh(MyTrendsH5Act.class.getName());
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
        getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
        ((TextView) getTopView().findViewById(R.id.top_text)).setText(getIntent().getStringExtra("title"));
        // getmUser is null-checked first, so a signed-out visitor never reaches getUserId;
        // TextUtils.equals compares the ids by content.
        if (APP.getInstance().getmUser() != null && TextUtils.equals(APP.getInstance().getmUser().getUserId(), getIntent().getStringExtra("userid"))) {
            fabu.setVisibility(View.VISIBLE);
            fabu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyTrendsH5Act.this, FabuDongTaiAct.class));
                }
            });
        }
    }

    @Override
    protected void refreshDone() {
        isShowLoading = false;
        SunloadUrl();
    }

    @Override
    protected String RefreshTag() {
        return MyTrendsH5Act.class.getName();
    }

    @Override
    public void onH5Refresh(int index) {
        refreshDone();
    }
}
