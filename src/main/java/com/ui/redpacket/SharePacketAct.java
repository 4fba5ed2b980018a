package com.ui.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.umeng.socialize.sso.UMSsoHandler;
import com.views.CustomShareBoard;

/**
 * 红包发出后分享红包链接，extra packet_url、packet_title
 */
public class SharePacketAct extends BaseAct {

    private CustomShareBoard mShareBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.so_act_sharepacket);
        ZuiReTopView top = (ZuiReTopView) findViewById(R.id.so_sharepacket_top);
        top.loadData("发红包", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);
        top.setRightImage(0);
        ((TextView) findViewById(R.id.so_sharepacket_title)).setText(getIntent().getStringExtra("packet_title"));
        findViewById(R.id.so_sharepacket_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postShare();
            }
        });
    }

    private void postShare() {
        CustomShareBoard shareBoard = APP.getInstance().getShareBoard();
        if (shareBoard == null || shareBoard != mShareBoard) {
            shareBoard = new CustomShareBoard(this);
            mShareBoard = shareBoard;
            APP.getInstance().setShareBoard(shareBoard);
        }
        shareBoard.setShareContent(this, getIntent().getStringExtra("packet_title"), "快来抢红包吧！", 0, null,
                getIntent().getStringExtra("packet_url"));
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 使用SSO授权必须添加如下代码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (APP.getInstance().getShareBoard() != null) {
            UMSsoHandler ssoHandler = APP.getInstance().getShareBoard().mController.getConfig()
                    .getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (mShareBoard != null && APP.getInstance().getShareBoard() == mShareBoard) {
            APP.getInstance().setShareBoard(null);
        }
        mShareBoard = null;
        super.onDestroy();
    }
}
