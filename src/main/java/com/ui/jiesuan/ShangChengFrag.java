package com.ui.jiesuan;

import com.BaseWebViewFrag;

/**
 * @todo 商城H5页面，arg url
 *
 */
public class ShangChengFrag extends BaseWebViewFrag {

	@Override
	protected String RefreshTag() {
		return ShangChengFrag.class.getName();
	}

	@Override
	protected void SunloadUrl() {
		loadUrl(getArguments().getString("url"));
	}

	@Override
	protected void refreshDone() {
		isShowLoading = false;
		SunloadUrl();
	}
}
