/*
 * Opens the password-reset screen by handing a new RetrievePassWordFrag to BaseAct's
 * replaceFragment.
 */
package com.ui.denglu;

import android.os.Bundle;

import com.BaseAct;

public class RetrievePassWrodAct extends BaseAct {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceFragment(new RetrievePassWordFrag());
    }

}
