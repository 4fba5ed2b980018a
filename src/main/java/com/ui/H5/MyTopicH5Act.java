/*
 * Shows the web page from the intent's "url" extra with the intent's title. It registers with APP
 * under its class name, so APP.notifyH5Refresh with that name reloads it; PinglunAct sends that
 * name after an article comment. Registration runs in onCreate and removal in onDestroy, both
 * keyed by the same string. Each reload goes through refreshDone, which clears isShowLoading and
 * reruns SunloadUrl. The fabu button opens FabuAct only when the signed-in user's id matches the
 * "userid" extra.
 */
package com.ui.H5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.sysavio.FabuAct;

public class MyTopicH5Act extends H5Act implements APP.IH5RefreshListener {

    @Override
    protected boolean isAlone() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.getInstance().addH5Refresh(MyTopicH5Act.class.getName(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        APP.getInstance().removeH5Refresh(MyTopicH5Act.class.getName());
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
        // When no user is signed in or the ids differ, fabu is not touched, so its visibility
        // stays whatever it was before this load.
        if (APP.getInstance().getmUser() != null && TextUtils.equals(APP.getInstance().getmUser().getUserId(), getIntent().getStringExtra("userid"))) {
            fabu.setVisibility(View.VISIBLE);
            fabu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyTopicH5Act.this, FabuAct.class));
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
        return MyTopicH5Act.class.getName();
    }

    @Override
    public void onH5Refresh(int index) {
        refreshDone();
    }
}
