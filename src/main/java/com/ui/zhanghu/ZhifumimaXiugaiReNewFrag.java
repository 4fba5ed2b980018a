/*
 * Runs the final step of the PIN change: the user re-enters the new PIN and taps Done to submit.
 * The finish callback sets mFinishPassword only when the entry equals the "nums" argument;
 * otherwise it clears the field and shows a mismatch toast. The Done button acts only after a
 * matching entry. sendModifyPassword posts the user id, the old PIN from "oldNums", the new PIN
 * and type "1" with an MD5 token. On status 200 it pops three screens; otherwise it shows the
 * server's message.
 */
package com.ui.zhanghu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import volley.param.RevisePwParams;
import volley.result.YanZhengMaResult;

public class ZhifumimaXiugaiReNewFrag extends BaseFrag {

    private View rootView;

    @Override
    protected void doCustome() {
    }

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ZuiReTopView top = new ZuiReTopView(getActivity());
        top.loadData("修改支付密码", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }, null);
        return top;
    }

    private TextView btnWancheng;

    private ShuZiShuRuView shuziView;

    private View loading;

    @Override
    protected View initContainerView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_shezhizhifumima_renew, null);
        TextView mima = (TextView) rootView.findViewById(R.id.txt_mima);
        mima.setText("请再次填写确认");
        loading = rootView.findViewById(R.id.view_loading);
        // swallow touches while the loading overlay is shown
        loading.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // This is read once, when the view is built. It holds the PIN typed on the new-password
        // screen.
        mNewPassword = getArguments().getString("nums");
        shuziView = (ShuZiShuRuView) rootView.findViewById(R.id.shuruxinmima);
        shuziView.setFinishListener(new ShuZiShuRuView.IShuZiFinishListener() {

            @Override
            public void onShuZiFinish(String nums) {
                if (!TextUtils.equals(mNewPassword, nums)) {
                    // Clearing the field matters when entries change. Example: the first confirm
                    // entry matches, and a second one does not. Clearing leaves the button inert
                    // instead of submitting the earlier match.
                    mFinishPassword = null;
                    ToastUtils.showToast(getActivity(), "两次输入密码不相同");
                } else {
                    mFinishPassword = nums;
                }
            }
        });
        shuziView.showSoft();
        btnWancheng = (TextView) rootView.findViewById(R.id.btnWancheng);
        btnWancheng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // isEmpty covers both null (no entry yet, or the last entry mismatched) and an
                // empty string, so only a confirmed PIN is sent.
                if (!TextUtils.isEmpty(mFinishPassword)) {
                    sendModifyPassword();
                }
            }
        });
        return rootView;
    }

    /**
     * mNewPassword is the expected PIN from the previous screen. mFinishPassword is the confirmed
     * PIN and is non-null only after a matching entry.
     */
    private String mNewPassword;
    private String mFinishPassword;

    protected void sendModifyPassword() {
        // When the fragment is detached, this returns before showing the overlay or building the
        // request.
        if (getActivity() == null) {
            return;
        }
        loading.setVisibility(View.VISIBLE);
        RevisePwParams params = new RevisePwParams();
        params.setUserId(APP.getInstance().getmUser().getUserId());
        // The old PIN travels through arguments: the old-password screen verified it and the
        // new-password screen passed it on.
        params.setOldPwd(getArguments().getString("oldNums"));
        params.setNewPwd(mFinishPassword);
        params.setType("1");
        params.setToken(HttpUrls.getMD5(params, true));
        VolleyManager.getInstance().post(getActivity(), ApiUrl.XIUGAIMIMA,
                YanZhengMaResult.class, params, new VolleyManager.Listener<YanZhengMaResult>() {

                    @Override
                    public void onResponse(YanZhengMaResult obj) {
                        loading.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            if (obj.getStatus() == 200) {
                                ((BaseAct) getActivity()).hideSoftWindow2(shuziView
                                        .getWindowToken());
                                // leave the confirm, new and old password screens
                                BaseAct act = (BaseAct) getActivity();
                                act.onBackPressed();
                                act.onBackPressed();
                                act.onBackPressed();
                            } else {
                                // A non-200 status shows the server's own message. The overlay is
                                // already hidden and mFinishPassword is kept, so tapping Done
                                // resends the same PIN.
                                Toast.makeText(getActivity(), obj.getResult().getMsg(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(String volleyErrorMessage) {
                        // A network failure also keeps mFinishPassword, so a later tap on Done
                        // retries the same request.
                        loading.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }
                    }
                });
    }

    @Override
    protected boolean hasTop() {
        return true;
    }
}
