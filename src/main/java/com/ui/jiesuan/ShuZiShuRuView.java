/*
 * Builds a vertical digit-entry strip: a divider, an inflated row holding a GridPasswordView, and
 * another divider. The view listens to that grid and passes the entered string to the
 * IShuZiFinishListener once the grid reports maximum length; intermediate changes are ignored.
 * showSoft moves focus to the grid's input after a 500 ms delay, and clearPassword empties it.
 */
package com.ui.jiesuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.quatenix.R;
import com.views.password.GridPasswordView;

public class ShuZiShuRuView extends LinearLayout implements GridPasswordView.OnPasswordChangedListener {

	private GridPasswordView number1;
	private IShuZiFinishListener listener;
	private boolean isChange=false;

	public ShuZiShuRuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		insertLine();
		initView();
		insertLine();
	}

	public ShuZiShuRuView(Context context) {
		this(context, null);
	}

	public void clearPassword() {
		if (number1 != null) {
			number1.clearPassword();
		}
	}

	public void setFinishListener(IShuZiFinishListener listener) {
		this.listener = listener;
	}

	private void insertLine() {
		View line = new View(getContext());
		// Divider height is the density truncated to int, about 1 dp; for example density 2.75
		// gives 2 px.
		line.setLayoutParams(new LayoutParams(-1, (int) getResources().getDisplayMetrics().density));
		line.setBackgroundColor(getResources().getColor(R.color.frag_back));
		addView(line);
	}

	private void initView() {
		View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_shuzishuru, null);
		// The row height is a fifth of the screen width, so a 1080 px wide screen gives a 216 px
		// row.
		rootView.setLayoutParams(new LayoutParams(-1, (getResources().getDisplayMetrics().widthPixels / 5)));
		addView(rootView);
		initShuZi(rootView);
	}

	private void initShuZi(View rootView) {

		// 小键盘
		number1 = (GridPasswordView) rootView.findViewById(R.id.number1);
		number1.setOnPasswordChangedListener(this);
	}

	public void showSoft() {
		number1.postDelayed(new Runnable() {
			@Override
			public void run() {
				number1.forceInputViewGetFocus();
			}
		}, 500);
	}

	public interface IShuZiFinishListener {
		void onShuZiFinish(String psw);
	}

	@Override
	public void onChanged(String psw) {

	}

	@Override
	public void onMaxLength(String psw) {

		// With no listener set, a completed entry is dropped.
		if (listener != null) {
			listener.onShuZiFinish(psw);
		}

	}

}
