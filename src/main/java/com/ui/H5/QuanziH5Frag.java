/*
 * Web fragment that loads a fixed page under ApiUrl.H5URL. It stays registered with APP by class
 * name from onCreate to onDestroy. A successful article comment in PinglunAct notifies that name,
 * and onH5Refresh then reloads through refreshDone, which clears isShowLoading and calls
 * SunloadUrl again.
 */
package com.ui.H5;

import android.os.Bundle;

import com.APP;
import com.BaseWebViewFrag;

import volley.manager.ApiUrl;

public class QuanziH5Frag extends BaseWebViewFrag implements APP.IH5RefreshListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        APP.getInstance().addH5Refresh(QuanziH5Frag.class.getName(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        APP.getInstance().removeH5Refresh(QuanziH5Frag.class.getName());
    }

    @Override
    protected void SunloadUrl() {
        setLineVisible();
        loadUrl(ApiUrl.H5URL + "/html/page/group/tete-piazza.html");
    }

    @Override
    protected void doCustome() {
        super.doCustome();
    }

    @Override
    protected void refreshDone() {
        isShowLoading = false;
        SunloadUrl();
    }

    @Override
    protected String RefreshTag() {
        return QuanziH5Frag.class.getName();
    }

    @Override
    public void onH5Refresh(int index) {
        refreshDone();
    }
}
