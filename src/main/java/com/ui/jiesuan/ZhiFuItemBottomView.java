package com.ui.jiesuan;

import android.content.Context;

/**
 * @todo 支付方式列表底部的View，即ZhiFuBottomView
 *
 */
public class ZhiFuItemBottomView extends ZhiFuBottomView {

	public ZhiFuItemBottomView(Context context) {
		super(context);
	}
}
