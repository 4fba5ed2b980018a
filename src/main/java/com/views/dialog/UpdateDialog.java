package com.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 版本更新提示框，UpdateManager.showNoticeDialog使用
 */
public class UpdateDialog extends Dialog {

	private TextView content;
	private TextView cancel;
	private TextView ok;

	public UpdateDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.core_dialog_update);
		content = (TextView) findViewById(R.id.core_update_content);
		cancel = (TextView) findViewById(R.id.core_update_cancel);
		ok = (TextView) findViewById(R.id.core_update_ok);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * @param isForce 强制更新时不能取消
	 */
	public void setData(String intro, boolean isForce, View.OnClickListener updateListener) {
		content.setText(intro);
		cancel.setVisibility(isForce ? View.GONE : View.VISIBLE);
		setCancelable(!isForce);
		ok.setOnClickListener(updateListener);
	}
}
