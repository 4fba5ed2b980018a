/*
 * Activity that only hosts XiuGaiNiChengFrag, set through replaceFragment when it is created.
 */
package com.ui.wode;

import android.os.Bundle;

import com.BaseAct;

public class XiuGaiNiChengAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		replaceFragment(new XiuGaiNiChengFrag());

	}

}
