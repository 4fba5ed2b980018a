/*
 * Runs the second step of changing the payment PIN. It collects a new PIN and rejects any PIN
 * equal to the old one, which arrives in the "nums" argument from the old-password screen. When
 * the digit view reports a finished entry that differs, the keyboard is hidden and the confirm
 * screen is pushed. That screen receives the new PIN as "nums" and the old one as "oldNums".
 * onResume clears the digit view, so coming back here with the back button starts from an empty
 * entry.
 */
package com.ui.zhanghu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BaseAct;
import com.BaseFrag;
import com.quatenix.R;
import com.ui.jiesuan.ShuZiShuRuView;
import com.ui.shouye.tuijianliebiao.ZuiReTopView;
import com.utils.ToastUtils;

public class ZhifumimaXiugaiNewFrag extends BaseFrag {

    private View rootView;

    @Override
    protected void doCustome() {

    }

    private TextView title;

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
    
    @Override
    public void onResume() {
    	super.onResume();
    	// shuziView is assigned only in initContainerView, so this guard skips clearing if the
    	// fragment resumes before that view exists.
    	if(shuziView != null) {
            shuziView.clearPassword();
    	}
    }

    @Override
    protected View initContainerView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_shezhizhifumima_new, null);
        title = (TextView) rootView.findViewById(R.id.title);
        title.setText("输入新密码，请勿与旧密码相同");
        shuziView = (ShuZiShuRuView) rootView.findViewById(R.id.shuruxinmima);
        shuziView.setFinishListener(new ShuZiShuRuView.IShuZiFinishListener() {

            @Override
            public void onShuZiFinish(String nums) {
                // TextUtils.equals is null-safe. A missing "nums" argument reads as null, which
                // never equals a finished entry, so in that case any PIN is accepted as different.
                if (TextUtils.equals(getArguments().getString("nums"), nums)) {
                    ToastUtils.showToast(getActivity(), "输入新密码，请勿与旧密码相同");
                } else {
                    ((BaseAct) getActivity()).hideSoftWindow2(shuziView.getWindowToken());
                    // Both PINs are passed forward because the confirm screen sends the old and
                    // new PIN together in one change request.
                    ZhifumimaXiugaiReNewFrag frag = new ZhifumimaXiugaiReNewFrag();
                    Bundle bundle = new Bundle();
                    bundle.putString("nums", nums);
                    bundle.putString("oldNums", getArguments().getString("nums"));
                    frag.setArguments(bundle);
                    ((BaseAct) getActivity()).replaceFragmentToStack(frag);
                }
            }
        });
        // The keyboard opens as soon as the view is built, so the user can type without tapping
        // first.
        shuziView.showSoft();
        return rootView;
    }

    private ShuZiShuRuView shuziView;

    @Override
    protected boolean hasTop() {
        return true;
    }
}
