/*
 * Shows a web page whose address and title come from the launching intent. The bottom and search
 * bars are hidden and the title is centred in the top bar. SunloadUrl both loads the page and
 * rebuilds the top bar, so every reload repeats the whole setup, whether it comes from refreshDone
 * or from a "refresh_quanzi_list" broadcast. The "isMe" extra decides whether the top-right add
 * button appears, and tapping it checks login before opening ChuangJianQuanziAct.
 */
package com.ui.H5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatenix.R;
import com.sysavio.ChuangJianQuanziAct;
import com.ui.denglu.DengLuAct;

public class MyCircleH5Act extends H5Act {

    @Override
    protected boolean isAlone() {
        return false;
    }

    /**
     * Reloads on any "refresh_quanzi_list" broadcast by calling SunloadUrl directly, so unlike
     * refreshDone it leaves isShowLoading as it is.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SunloadUrl();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver leaks or unregisterReceiver throws.
        registerReceiver(receiver, new IntentFilter("refresh_quanzi_list"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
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
        // With isMe absent or false the add button is hidden. setOnClickListener replaces any
        // earlier listener, so repeated reloads never stack handlers.
        if (getIntent().getBooleanExtra("isMe", false)) {
            getTopView().findViewById(R.id.top_right).setVisibility(View.VISIBLE);
            ((ImageView)getTopView().findViewById(R.id.top_right)).setImageResource(R.drawable.icon_quanzi_tianjia);
            getTopView().findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DengLuAct.checkUserLogin(MyCircleH5Act.this))
                        startActivity(new Intent(MyCircleH5Act.this, ChuangJianQuanziAct.class));
                }
            });
        } else {
            getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
        }
        ((TextView) getTopView().findViewById(R.id.top_text)).setVisibility(View.GONE);
        ((TextView) getTopView().findViewById(R.id.top_text_center)).setVisibility(View.VISIBLE);
        ((TextView) getTopView().findViewById(R.id.top_text_center)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void refreshDone() {
        isShowLoading = false;
        SunloadUrl();
    }


    @Override
    protected String RefreshTag() {
        return MyCircleH5Act.class.getName();
    }
}
