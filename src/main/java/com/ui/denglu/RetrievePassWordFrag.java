/*
 * Runs the password-reset screen, where the user enters a phone number, an SMS verification code
 * and a new password. onCreateView wires the views and click handlers. The code button checks the
 * number with isMobileNO and calls sendYanZhengMaApi; a 200 status there starts the 60-second
 * countdown field, which disables the button until it ends. The submit button checks all three
 * fields and calls ZhaoHuiPwApi, which finishes the activity on a 200 status. onDestroy cancels
 * the countdown.
 */
package com.ui.denglu;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quatenix.R;
import com.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import volley.manager.ApiUrl;
import volley.manager.HttpUrls;
import volley.manager.VolleyManager;
import volley.param.RetrievePWParams;
import volley.param.YanZhengMaParams;
import volley.result.YanZhengMaResult;
import volley.result.ZhuCeResult;

public class RetrievePassWordFrag extends Fragment {
    private View rootview;
    private TextView zhaohui_tv;
    private EditText zhaohui_code,zhaohui_pw;
    private EditText retrieve_edittext;// 电话号码
    private TextView zhaohui_yanzhengma;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so it is not attached here; the fragment attaches
        // the returned view itself.
        rootview = inflater.inflate(R.layout.frag_retrievepw, null);
        zhaohui_tv= (TextView) rootview.findViewById(R.id.zhaohui_tv);
        zhaohui_code= (EditText) rootview.findViewById(R.id.zhaohui_code);
        zhaohui_pw= (EditText) rootview.findViewById(R.id.zhaohui_pw);
        retrieve_edittext = (EditText) rootview.findViewById(R.id.retrieve_edittext);
        zhaohui_yanzhengma= (TextView) rootview.findViewById(R.id.zhaohui_huoquyanzhengma);

        retrieve_edittext.setFocusableInTouchMode(true);
        retrieve_edittext.requestFocus();
        // 弹出软键盘
        InputMethodManager inputManager = (InputMethodManager) retrieve_edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(retrieve_edittext, 0);
        // A second showSoftInput call runs once, 500 ms later, on the Timer's background thread,
        // giving the focused field time to attach before the keyboard is requested again.
        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task stops the Timer thread after this single run.
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) retrieve_edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(retrieve_edittext, 0);
            }
        }, 500);

        zhaohui_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness and length are checked here, not isMobileNO, so any text of 11 or
                // more characters, such as "12345678901", passes.
                if (TextUtils.isEmpty(retrieve_edittext.getText().toString())|| retrieve_edittext.length()<11) {
                    Toast.makeText(getActivity(), "请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(zhaohui_code.getText().toString())){
                    Toast.makeText(getActivity(), "请输入验证码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(zhaohui_pw.getText().toString())||zhaohui_pw.length()<6){
                    Toast.makeText(getActivity(), "请输入6位数以上数字、字母或符号",Toast.LENGTH_SHORT).show();
                }else{
                    ZhaoHuiPwApi();
                }
            }
        });
        zhaohui_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMobileNO must match the whole string, so "13800000000" passes while
                // "12800000000" fails on its second digit.
                if (!isMobileNO(retrieve_edittext.getText().toString())|| retrieve_edittext.length()<11) {
                    Toast.makeText(getActivity(), "请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }else{
                    sendYanZhengMaApi();
                }
            }
        });
        rootview.findViewById(R.id.zhaohui_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rootview.findViewById(R.id.zhaohui_reg_eye).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHidden starts true, so the first tap reveals the password and the next tap
                // masks it again.
                if (isHidden) {
                    zhaohui_pw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                } else {
                    zhaohui_pw.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                }
                isHidden = !isHidden;
                zhaohui_pw.postInvalidate();
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = zhaohui_pw.getText();
                // Only Spannable text can carry a selection, so other text is left with the cursor
                // where it is.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
            }
        });
        return rootview;
    }
    /**
     * True while the password field is masked; only the eye handler reads and flips it.
     */
    private boolean isHidden = true;
    /**
     * Requests an SMS code for the entered number, sending type "3" to HUOQUYANZHENGMA. The token
     * is derived by HttpUrls.getMD5 from params once mobile and type are set.
     */
    private void sendYanZhengMaApi() {
        // A detached fragment has no activity, so no request is made.
        if (getActivity() != null) {
            YanZhengMaParams params = new YanZhengMaParams();
            params.setMobile(retrieve_edittext.getText().toString());
            params.setType("3");
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(getActivity(),
                    ApiUrl.HUOQUYANZHENGMA,
                    YanZhengMaResult.class, params,
                    new VolleyManager.Listener<YanZhengMaResult>() {
                        @Override
                        public void onResponse(YanZhengMaResult result) {
                            // The reply can arrive after the fragment is detached; without this
                            // return, the Toast calls would get a null context.
                            if (getActivity() == null) {
                                return;
                            }
                            if(result.getStatus()==200){
                                // This is the CountDownTimer field, not the local Timer from
                                // onCreateView.
                                timer.start();
                                Toast.makeText(getActivity(),"已经发送验证码到您的手机，请注意查收",Toast.LENGTH_SHORT).show();
                            }else{
                                // For any non-200 status the server's own message is shown.
                                ToastUtils.showToast(getActivity(), result.getResult().getMsg());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (getActivity() == null) {
                                return;
                            }
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }
                    });
        }
    }
    /**
     * Submits the number, the new password and the SMS code to WANGJIMIMA, with a token computed
     * from params the same way as for the code request.
     */
    private void ZhaoHuiPwApi() {
        if (getActivity() != null) {
            RetrievePWParams params = new RetrievePWParams();
            params.setMobile(retrieve_edittext.getText().toString());
            params.setPassword(zhaohui_pw.getText().toString());
            params.setCode(zhaohui_code.getText().toString());
            params.setToken(HttpUrls.getMD5(params, true));
            VolleyManager.getInstance().post(getActivity(),
                    ApiUrl.WANGJIMIMA,
                    ZhuCeResult.class, params,
                    new VolleyManager.Listener<ZhuCeResult>() {
                        @Override
                        public void onResponse(ZhuCeResult obj) {
                            if (getActivity() == null) {
                                return;
                            }
                            if (obj.status == 200) {
                               Toast.makeText(getActivity(),"修改成功",Toast.LENGTH_SHORT).show();
                                // Closing the hosting activity returns the user to the screen
                                // before it.
                                getActivity().finish();
                            } else {
                                ToastUtils.showToast(getActivity(), obj.getResult().getMsg());
                            }
                        }

                        @Override
                        public void onError(String error) {
                            if (getActivity() == null) {
                                return;
                            }
                            ToastUtils.showToast(getActivity(), R.string.volleyerror);
                        }
                    });
        }
    }

    /**
      * 正则表达式：验证手机号
      */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3456789]\\d{9}";//"[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9中的一个，\\d{9}代表后面是可以是0～9的数字，有9位。
        // Null or empty input returns false before matches is called, so a null string never
        // reaches it.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    /**
     * Counts down 60 s with a tick each second, keeping the code button grey and disabled. Integer
     * division shows 45500 ms left as "45s". onFinish restores the orange style and enables the
     * button again.
     */
    CountDownTimer timer = new CountDownTimer(60*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            zhaohui_yanzhengma.setText(millisUntilFinished / 1000 + "s");
            zhaohui_yanzhengma.setTextColor(getResources().getColor(R.color.txt_b5b5b5));
            zhaohui_yanzhengma.setBackgroundResource(R.drawable.bg_border_gray_);
            zhaohui_yanzhengma.setEnabled(false);
        }
        @Override
        public void onFinish() {
            zhaohui_yanzhengma.setText("获取验证码");
            zhaohui_yanzhengma.setTextColor(getResources().getColor(R.color.btn_oringae));
            zhaohui_yanzhengma.setBackgroundResource(R.drawable.bg_border_orange);
            zhaohui_yanzhengma.setEnabled(true);
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from calling getResources and updating views after the
        // fragment is destroyed.
        timer.cancel();
    }
}
