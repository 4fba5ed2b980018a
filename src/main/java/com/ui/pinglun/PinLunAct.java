/*
 * Hosts the comment list: it copies the goodsid and shopid extras from the launching intent into
 * the arguments of a new PingLunFrag, then shows that fragment through replaceFragment.
 */
package com.ui.pinglun;

import android.os.Bundle;

import com.BaseAct;

/**
 * 评论
 */
public class PinLunAct extends BaseAct {

    private PingLunFrag fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new PingLunFrag();
        Bundle bundle = new Bundle();
        bundle.putString("goodsid", getIntent().getStringExtra("goodsid"));
        bundle.putString("shopid", getIntent().getStringExtra("shopid"));
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

}
