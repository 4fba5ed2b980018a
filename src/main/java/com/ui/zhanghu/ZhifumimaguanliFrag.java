/*
 * Shows the payment-password management menu with two entries. The change entry starts the old,
 * new and confirm PIN screens in turn, and is allowed only when the user's setPay flag permits it.
 * The forgot entry opens ZhaoHuiPassWord as a separate activity.
 */
package com.ui.zhanghu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.APP;
import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

public class ZhifumimaguanliFrag extends BaseFrag {

    @Override
    protected void doCustome() {
    }

    @Override
    protected View initHeaderView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ZuiReTopView top = new ZuiReTopView(getActivity());
        top.loadData("支付密码管理", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        }, null);
        return top;
    }

    @Override
    protected View initContainerView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_zhifumimaguanli, null);
        rootView.findViewById(R.id.xiugaizhifumima).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A setPay value of "0" blocks the change flow with a toast asking the user to set
                // a payment password first. Any other value, null included, opens the old-password
                // screen, because TextUtils.equals(null, "0") is false.
                if (TextUtils.equals(APP.getInstance().getmUser().getSetPay(), "0")) {
                    ToastUtils.showToast(getActivity(), "请先设置支付密码");
                } else {
                    ((BaseAct) getActivity()).replaceFragmentToStack(new ZhifumimaXiugaiOldFrag());
                }
            }
        });
        rootView.findViewById(R.id.wangjizhifumima).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This entry is opened as its own activity rather than pushed with
                // replaceFragmentToStack. It does not check setPay.
                getActivity().startActivity(
                        new Intent(getActivity(), ZhaoHuiPassWord.class));
            }
        });
        return rootView;
    }

    @Override
    protected boolean hasTop() {
        return true;
    }
}
