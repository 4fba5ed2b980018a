/*
 * Opens a TuiJianZuiXinFrag, copying the "id" and "title" string extras from the launching intent
 * into the fragment's arguments. While started, the activity is registered with APP through both
 * push methods, and onStop removes it through the matching pop methods.
 */
package com.ui.shouye.tuijianliebiao;

import android.os.Bundle;

import com.APP;
import com.BaseAct;

public class TuiJianAct extends BaseAct {

	@Override
	protected void onStart() {
		super.onStart();
		APP.getInstance().pushActivity(this);
		APP.getInstance().pushActivity2(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		APP.getInstance().popActivity2(this);
		APP.getInstance().popActivity(this);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		//进入推荐最新
		TuiJianZuiXinFrag f = new TuiJianZuiXinFrag();
		Bundle args = new Bundle();
		args.putString("id", getIntent().getStringExtra("id"));
		args.putString("title", getIntent().getStringExtra("title"));
		f.setArguments(args);
		replaceFragment(f);
	}
}
