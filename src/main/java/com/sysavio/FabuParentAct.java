/*
 * Lets the user pick which kind of post to write, square post or text-and-photo post. When the
 * chosen editor returns RESULT_OK after publishing, this chooser closes as well, so the user lands
 * back where they started.
 */
package com.sysavio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.BaseAct;
import com.quatenix.R;
import com.utils.ResponseCode;

public class FabuParentAct extends BaseAct {

	private TextView guangchangtie;
	private TextView dongtaitie;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fabuparent);
		initView();
	}
	private void initView() {
		guangchangtie = (TextView) findViewById(R.id.guangchangtie);
		dongtaitie = (TextView) findViewById(R.id.dongtaitie);
		guangchangtie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both editors are launched with the same request code, and onActivityResult does
				// not need to tell them apart.
				startActivityForResult(new Intent(FabuParentAct.this, FabuAct.class),ResponseCode.CODE_FABU);
			}
		});
		dongtaitie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivityForResult(new Intent(FabuParentAct.this, FabuDongTaiAct.class),ResponseCode.CODE_FABU);
			}
		});
		findViewById(R.id.top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FabuParentAct.this.finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK && requestCode == ResponseCode.CODE_FABU){
			finish();
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
