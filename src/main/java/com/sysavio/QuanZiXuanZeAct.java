/*
 * Hosts QuanziliebiaoFrag as its screen content each time the activity is created.
 */
package com.sysavio;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.BaseAct;

public class QuanZiXuanZeAct extends BaseAct {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceFragment(new QuanziliebiaoFrag());
	}
}
