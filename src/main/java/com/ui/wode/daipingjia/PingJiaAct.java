/*
 * An activity that adds nothing beyond BaseAct's onCreate.
 */
package com.ui.wode.daipingjia;

import android.os.Bundle;

import com.BaseAct;

public class PingJiaAct extends BaseAct {
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}
	
}
