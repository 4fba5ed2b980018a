/*
 * Hosts the cart fragment as a standalone screen, passing type 1 so its title bar shows a back
 * arrow.
 */
package com.ui.gouwuche;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.BaseAct;

public class GouwucheAct extends BaseAct {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GouWuCheFrag frag = new GouWuCheFrag();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        frag.setArguments(bundle);
        replaceFragment(frag);
    }
}
