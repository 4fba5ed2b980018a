/*
 * Topic detail screen that loads the page for the topic id in the "id" extra under a fixed title.
 * A click on the bottom view opens PinglunAct for a result after a login check, though the bottom
 * view is then hidden. onActivityResult first offers results to the shared share board's SSO
 * handler. For an OK result with the CODE_PINGLUN request code, it passes the returned "extra"
 * string to the JavaScript handler and reloads a detail page one second later.
 */
package com.ui.H5;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.R;
import com.ui.denglu.DengLuAct;
import com.umeng.socialize.sso.UMSsoHandler;
import com.utils.ResponseCode;

import volley.manager.ApiUrl;

/**
 * 话题详情
 */
public class HuatixiangqingAct extends H5Act {

    /**
     * Holds the topic id read on each load, reused by the delayed reload after a comment result.
     */
    private String url;

    @Override
    protected boolean isAlone() {
        return false;
    }

    @Override
    protected void SunloadUrl() {
        url = getIntent().getStringExtra("id");
        loadUrl(ApiUrl.H5URL + "/html/page/topic/topic-detail.html" + "?" + "topicid="+url);

        // The listener is set again each time SunloadUrl runs, so every refresh replaces it.
        this.getBottomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DengLuAct.checkUserLogin(HuatixiangqingAct.this))
                    startActivityForResult(new Intent(HuatixiangqingAct.this, PinglunAct.class), ResponseCode.CODE_ADDRESS);
            }
        });
        this.getSerchView().setVisibility(View.GONE);
        this.getBottomView().setVisibility(View.GONE);
        this.getTopView().findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuatixiangqingAct.this.onBackPressed();
            }
        });
        this.getTopView().findViewById(R.id.top_right).setVisibility(View.GONE);
        ((TextView) this.getTopView().findViewById(R.id.top_text)).setText("话题");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (APP.getInstance().getShareBoard() != null) {
            UMSsoHandler ssoHandler = APP.getInstance()
                    .getShareBoard().mController.getConfig()
                    .getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
        // data is read only for an OK result with this request code.
        if (requestCode == ResponseCode.CODE_PINGLUN && resultCode == Activity.RESULT_OK) {
            serverHandler.callback(data.getStringExtra("extra"));
            // The reload is posted on the WebView one second after the callback has been handed to
            // the page.
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("http://172.16.16.200/html/page/topic/topic-detail.html" + "?" + "id="+url);
                }
            }, 1000);
        }
    }

    @Override
    protected void refreshDone() {
        this.isShowLoading = false;
        this.SunloadUrl();
    }

    @Override
    protected String RefreshTag() {
        return HuatixiangqingAct.class.getName();
    }
}
