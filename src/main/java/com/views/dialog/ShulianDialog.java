package com.views.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.views.ShuliangXuanzeView;

import volley.result.checkResponse.checkInfo;

/**
 * 选择数量的弹框。show()之后马上loadData时界面还没建好，先存起来，onCreateView里再填。
 */
public class ShulianDialog extends DialogFragment {

	private ShuliangXuanzeView shuliangView;
	private checkInfo data;
	private ShuliangXuanzeView.IShuliangchangeListener callback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		shuliangView = new ShuliangXuanzeView(getActivity());
		if (callback != null) {
			shuliangView.setCallback(callback);
		}
		if (data != null) {
			shuliangView.loadData(data);
		}
		return shuliangView;
	}

	public void loadData(checkInfo info) {
		data = info;
		if (shuliangView != null) {
			shuliangView.loadData(info);
		}
	}

	public void setCallback(ShuliangXuanzeView.IShuliangchangeListener listener) {
		callback = listener;
		if (shuliangView != null) {
			shuliangView.setCallback(listener);
		}
	}
}
