package com.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quatenix.R;

/**
 * 通用确认框：标题、内容、左(取消)右(确定)两个按钮。
 * showDialog只设置内容，显示要另外调用show()；按钮只回调，关闭由调用方dismiss()。
 */
public class SheZhiDialog extends Dialog {

	private TextView title;
	private TextView message;
	private TextView left;
	private TextView right;

	public interface OnIClickListener {
		void quxiao();

		void queding();
	}

	public interface IDismissListener {
		void onDismiss();
	}

	public SheZhiDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.core_dialog_shezhi);
		title = (TextView) findViewById(R.id.core_shezhi_title);
		message = (TextView) findViewById(R.id.core_shezhi_message);
		left = (TextView) findViewById(R.id.core_shezhi_left);
		right = (TextView) findViewById(R.id.core_shezhi_right);
	}

	public void showDialog(Context context, String leftText, String rightText, String titleText, String messageText,
			final OnIClickListener listener) {
		left.setText(leftText);
		right.setText(rightText);
		title.setText(titleText);
		title.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
		message.setText(messageText);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.quxiao();
				}
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.queding();
				}
			}
		});
	}

	/**
	 * 左右按钮文字颜色(颜色值，不是资源id)
	 */
	public void setLRColor(int leftColor, int rightColor) {
		left.setTextColor(leftColor);
		right.setTextColor(rightColor);
	}

	public void setDismissListener(final IDismissListener listener) {
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
	}
}
