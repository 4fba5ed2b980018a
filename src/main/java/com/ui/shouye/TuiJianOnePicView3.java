package com.ui.shouye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ui.shouye.tuijianliebiao.time.TimeCompute;
import com.ui.shouye.tuijianliebiao.time.WeakHandler;
import com.views.ImgWithTextView4;

import java.util.Calendar;

/**
 * 特卖推荐大图，每秒(WeakHandler回调)刷新当天特卖剩余时间
 */
public class TuiJianOnePicView3 extends ImgWithTextView4 implements WeakHandler.HandlerCallback {

	public TuiJianOnePicView3(Context context) {
		this(context, null);
	}

	public TuiJianOnePicView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		initMeasure();
	}

	private void initMeasure() {
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		int height = width / 3 * 2;
		ViewGroup.LayoutParams params = getTuPian().getLayoutParams();
		if (params != null) {
			params.width = width;
			params.height = height;
		} else {
			params = new ViewGroup.LayoutParams(width, height);
		}
		getTuPian().setLayoutParams(params);
	}

	public void loadTuiJianData(OnClickListener listener) {
		setOnClickListener(listener);
		hanleCallBackMessage();
	}

	@Override
	public void hanleCallBackMessage() {
		Calendar end = Calendar.getInstance();
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);
		end.add(Calendar.DAY_OF_MONTH, 1);
		long shengyu = (end.getTimeInMillis() - System.currentTimeMillis()) / 1000;
		setShiJian(TimeCompute.jisuanshijian(shengyu));
	}
}
