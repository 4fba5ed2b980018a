/*
 * Runs the first step of changing the payment PIN: the user types the current PIN and the server
 * verifies it before the flow moves on. Each finished entry goes to sendCheckApi. That method
 * shows the loading overlay and posts the user id, the entered code, type "1" and a token from
 * HttpUrls.getMD5. Status 200 pushes the new-password screen with the verified PIN as "nums". Any
 * other status shows a wrong-old-password toast, and a network error shows the generic volley
 * error string. onResume clears the entry, so returning here always requires typing again.
 */
package com.ui.zhanghu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.jiesuan.ShuZiShuRuView;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.CheckPayPasswordParams;
import volley.result.YanZhengMaResult;

public class ZhifumimaXiugaiOldFrag extends BaseFrag {

    private View rootView;

    @Override
    protected void doCustome() {

    }

    @Override
    public void onResume() {
    	super.onResume();
    	if(shuziView != null) {
            shuziView.clearPassword();
    	}
    }

    private View loading;

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ZuiReTopView top = new ZuiReTopView(getActivity());
        top.loadData("修改支付密码", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((BaseAct) getActivity()).hideSoftWindow2(shuziView.getWindowToken());
                getActivity().onBackPressed();
            }

        }, null);
        return top;
    }

    protected void sendCheckApi(final String nums) {
        // The overlay is shown before the request and hidden again in both callbacks. While it is
        // visible, its touch listener blocks input.
        loading.setVisibility(View.VISIBLE);
        CheckPayPasswordParams params = new CheckPayPasswordParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        params.setCode(nums);
        params.setType("1");
        // The token is set last, after the fields, because getMD5 receives the already filled
        // params object.
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(getActivity(), ApiUrl.CHECKPASSWORD,
                YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        // The overlay is hidden first, even when the fragment has been detached,
                        // because the view reference is still held.
                        loading.setVisibility(View.GONE);
                        // The response can arrive after the fragment has left its activity.
                        // getActivity() is then null, and no navigation or toast is attempted.
                        if (getActivity() != null) {
                            if (obj.getStatus() == 200) {
                                ((BaseAct) getActivity()).hideSoftWindow2(shuziView
                                        .getWindowToken());
                                ZhifumimaXiugaiNewFrag frag = new ZhifumimaXiugaiNewFrag();
                                Bundle bundle = new Bundle();
                                // The verified PIN is the only argument. The next screen compares
                                // new entries against it and forwards it as "oldNums".
                                bundle.putString("nums", nums);
                                frag.setArguments(bundle);
                                ((BaseAct) getActivity()).replaceFragmentToStack(frag);
                            } else {
                                if (getActivity() != null) {
                                    ToastUtils.showToast(getActivity(), "旧密码输入错误");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String volleyErrorMessage) {
                        loading.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }
                    }
                });
    }

    @Override
    public View initContainerView(LayoutInflater inflater,
            final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_shezhizhifumima_new, null);
        loading = rootView.findViewById(R.id.view_loading);
        // swallow touches while the loading overlay is shown
        loading.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        title = (TextView) rootView.findViewById(R.id.title);
        title.setText("请输入旧密码进行身份确认");
        shuziView = (ShuZiShuRuView) rootView.findViewById(R.id.shuruxinmima);
        shuziView.setFinishListener(new ShuZiShuRuView.IShuZiFinishListener() {

            @Override
            public void onShuZiFinish(String nums) {
                // Every completed entry triggers one verification request. The loading overlay
                // blocks further touches until it answers.
                sendCheckApi(nums);
            }
        });
        shuziView.showSoft();
        return rootView;
    }

    private TextView title;
    private ShuZiShuRuView shuziView;

    @Override
    protected boolean hasTop() {
        return true;
    }
}
