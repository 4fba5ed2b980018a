/*
 * Hosts ZhanneiSousuoFrag, handing it to replaceFragment on creation.
 */
package com.ui.tongxunlu;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.BaseAct;

public class ZhanneiSousuoAct extends BaseAct {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceFragment(new ZhanneiSousuoFrag());	
	}

}
