package com.ui.zhanghu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;
import com.utils.Utils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.UserInfoParams;
import volley.result.YanZhengMaResult;
import volley.result.data.User;

/**
 * 我的账户：账户余额、特特币，入口账户充值、支付密码管理
 */
public class WodezhanghuFrag extends BaseFrag {

	private TextView yue;
	private TextView tetebi;
	private View loading;

	@Override
	protected void doCustome() {
	}

	@Override
	protected View initHeaderView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ZuiReTopView top = new ZuiReTopView(getActivity());
		top.loadData("我的账户", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().onBackPressed();
			}
		}, null);
		top.setRightImage(0);
		return top;
	}

	@Override
	protected View initContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.so_frag_wodezhanghu, null);
		yue = (TextView) rootView.findViewById(R.id.so_zhanghu_yue);
		tetebi = (TextView) rootView.findViewById(R.id.so_zhanghu_tetebi);
		loading = rootView.findViewById(R.id.so_zhanghu_loading);
		rootView.findViewById(R.id.so_zhanghu_chongzhi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).replaceFragmentToStack(new ZhanghuchongzhiFrag());
			}
		});
		rootView.findViewById(R.id.so_zhanghu_mima).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseAct) getActivity()).replaceFragmentToStack(new ZhifumimaguanliFrag());
			}
		});
		sendUserInfoApi();
		return rootView;
	}

	@Override
	protected boolean hasTop() {
		return true;
	}

	private void sendUserInfoApi() {
		if (getActivity() == null) {
			return;
		}
		loading.setVisibility(View.VISIBLE);
		UserInfoParams params = new UserInfoParams();
		params.setUserId(APP.getInstance().getmUser().getUserId());
		params.setHeadImgSize("100");
		params.setToken(HttpUrls.getMD5(params, true));
		VolleyManager.getInstance().post(getActivity(), ApiUrl.USERINFO, YanZhengMaResult.class, params,
				new VolleyManager.Listener<YanZhengMaResult>() {

					@Override
					public void onResponse(YanZhengMaResult obj) {
						if (getActivity() == null) {
							return;
						}
						loading.setVisibility(View.GONE);
						if (obj.getStatus() == 200) {
							User user = obj.getResult().getUserInfo();
							if (user != null) {
								yue.setText(Utils.formatGold(user.getMoney()));
								tetebi.setText(Utils.formatGold(user.gettTCoin()));
							}
						} else {
							ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
						}
					}

					@Override
					public void onError(String error) {
						if (getActivity() == null) {
							return;
						}
						loading.setVisibility(View.GONE);
						ToastUtils.showToast(getActivity(), R.string.volleyerror);
					}
				});
	}
}
