package com.ui.contentprovider;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.BaseAct;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.ui.erweima.CodeAct;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;

/**
 * 类描述：邀请成为特工（未登录或还不是特工时显示），邀请通过我的二维码进行
 */
public class InvitationTeGongAct extends BaseAct {
    private ZuiReTopView top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_act_invitationtegong);
        init();
    }

    private void init() {
        top = (ZuiReTopView) findViewById(R.id.top);
        top.setLR("巧手特工", "特工规则", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(InvitationTeGongAct.this, TGRule.class));
            }
        });
        findViewById(R.id.sc_yaoqing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DengLuAct.checkUserLogin(InvitationTeGongAct.this)) {
                    startActivity(new Intent(InvitationTeGongAct.this, CodeAct.class));
                }
            }
        });
    }
}
