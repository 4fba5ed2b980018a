/*
 * Web view fragment that loads one fixed page under ApiUrl.H5URL every time it resumes and again
 * when a refresh finishes.
 */
package com.ui.temai;

import com.BaseWebViewFrag;

import volley.manager.ApiUrl;

public class TetequanH5Frag extends BaseWebViewFrag {


    @Override
    protected void SunloadUrl() {
    }


    @Override
    protected void refreshDone() {
        loadUrl(ApiUrl.H5URL + "/html/page/special/special-ticket.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume means the page is fetched anew each time the fragment becomes
        // visible again.
        loadUrl(ApiUrl.H5URL + "/html/page/special/special-ticket.html");
    }

    @Override
    protected String RefreshTag() {
        return null;
    }

}
