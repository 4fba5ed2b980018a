/*
 * Hosts a ShangChengFrag in R.id.container, passing this activity's "url" intent extra on as the
 * fragment's "url" argument. On back press it returns result code 1000 with extra "type" = 1 to
 * the caller.
 */
package com.ui.jiesuan;

import android.content.Intent;
import android.os.Bundle;

import com.BaseAct;
import com.quatenix.R;

public class BaseWebViewAct extends BaseAct {

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_webview);
		
		ShangChengFrag frag=new ShangChengFrag();
		Bundle args=new Bundle();
		args.putString("url", getIntent().getStringExtra("url"));
		frag.setArguments(args);
		
		replaceFragmentById(frag, R.id.container, false);
	}
	
	@Override
	public void onBackPressed() {
		Intent data=new Intent();
		data.putExtra("type", 1);
		setResult(1000,data);
		super.onBackPressed();
	}
}
