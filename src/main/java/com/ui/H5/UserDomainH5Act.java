/*
 * Web activity that shows a user's profile page for the launching intent's "userid" extra. It
 * hides the bottom and search views and sets a fixed title. It registers itself in APP's H5
 * refresh registry for its lifetime, so any notification under its class name reloads the page.
 */
package com.ui.H5;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;

import volley.manager.ApiUrl;

public class UserDomainH5Act extends H5Act implements APP.IH5RefreshListener {
   @Override
   protected void onDestroy() {
       // Unregistering comes before super.onDestroy, so no refresh can reach the activity while it
       // is being torn down.
       APP.getInstance().removeH5Refresh(UserDomainH5Act.class.getName());
       super.onDestroy();
   }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key matches the one removed in onDestroy and the one returned by RefreshTag.
        APP.getInstance().addH5Refresh(UserDomainH5Act.class.getName(), this);
    }

    @Override
    protected void SunloadUrl() {
        // A missing "userid" extra becomes the text "null" in the query.
        loadUrl(ApiUrl.H5URL+"/html/page/profiles/profiles-index.html?userId="+getIntent().getStringExtra("userid"));
        getBottomView().setVisibility(View.GONE);
        getSerchView().setVisibility(View.GONE);

        getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
        ((TextView)getTopView().findViewById(R.id.top_text)).setText("个人主页");
    }

    @Override
    protected boolean isAlone() {
        return false;
    }
    @Override
    protected void refreshDone() {
        isShowLoading=false;
        SunloadUrl();
    }

    @Override
    protected String RefreshTag() {

        return UserDomainH5Act.class.getName();
    }

    @Override
    public void onH5Refresh(int index) {
        // The index is ignored. Every notification reloads the whole profile through refreshDone.
        refreshDone();
    }
}
