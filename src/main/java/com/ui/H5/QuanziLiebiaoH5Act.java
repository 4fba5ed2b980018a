/*
 * Shows the web page from the intent's "url" extra with a fixed centred title and hidden bottom
 * and search bars. Its add button opens ChuangJianQuanziAct once DengLuAct.checkUserLogin passes.
 * Any "refresh_quanzi_list" broadcast received while the activity exists goes through refreshDone,
 * which clears isShowLoading and then runs SunloadUrl, so the page loads again and the top bar is
 * rebuilt. The receiver is registered in onCreate and unregistered in onDestroy.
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

public class QuanziLiebiaoH5Act extends H5Act {

    @Override
    protected boolean isAlone() {
        return false;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshDone();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and paired with the unregister in onDestroy; without
        // that pairing the receiver leaks or unregisterReceiver throws.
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
        // Unlike MyCircleH5Act there is no "isMe" check, so the add button is always shown and its
        // listener is replaced on each reload.
        getTopView().findViewById(R.id.top_right).setVisibility(View.VISIBLE);
        ((ImageView) getTopView().findViewById(R.id.top_right)).setImageResource(R.drawable.icon_quanzi_tianjia);
        getTopView().findViewById(R.id.top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DengLuAct.checkUserLogin(QuanziLiebiaoH5Act.this))
                    startActivity(new Intent(QuanziLiebiaoH5Act.this, ChuangJianQuanziAct.class));
            }
        });
        ((TextView) getTopView().findViewById(R.id.top_text)).setVisibility(View.GONE);
        ((TextView) getTopView().findViewById(R.id.top_text_center)).setVisibility(View.VISIBLE);
        ((TextView) getTopView().findViewById(R.id.top_text_center)).setText("圈子");
    }

    @Override
    protected void refreshDone() {
        isShowLoading = false;
        SunloadUrl();
    }

    @Override
    protected String RefreshTag() {
        return QuanziLiebiaoH5Act.class.getName();
    }
}
