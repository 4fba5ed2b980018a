/*
 * Activity whose only content is a TiaoKuanFrag, installed through BaseAct.replaceFragment when
 * the activity is created.
 */
package com.ui.wode;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.BaseAct;
import com.ui.shezhi.TiaoKuanFrag;

public class GuanyuteteAct extends BaseAct {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceFragment(new TiaoKuanFrag());
		
	}

}
