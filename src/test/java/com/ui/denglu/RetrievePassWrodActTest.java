package com.ui.denglu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.shezhi.SheZhiAct;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.AccountApi;

/** Retrieve the login password with an SMS code, then revise it from the settings. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePassWrodActTest extends AppTest {

    private void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
        ShadowToast.reset();
    }

    /** A login attempt on DengLuAct; true when it logs in. */
    private boolean logsIn(String mobile, String password) throws Exception {
        final DengLuAct act = Robolectric.buildActivity(DengLuAct.class).setup().get();
        ((EditText) act.findViewById(R.id.denglu_edittext)).setText(mobile);
        ((EditText) act.findViewById(R.id.denglu_password)).setText(password);
        ShadowToast.reset();
        act.findViewById(R.id.denglu_lijidenglutv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.isFinishing() || ShadowToast.showedToast("密码错误");
            }
        });
        return act.isFinishing();
    }

    @Test
    public void retrievesThenRevisesThePassword() throws Exception {
        DengLuAct login = Robolectric.buildActivity(DengLuAct.class).setup().get();
        login.findViewById(R.id.wangjimima_textview).performClick();
        final Activity act = Robolectric.buildActivity(RetrievePassWrodAct.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) act.findViewById(R.id.retrieve_edittext)).setText("13800000001");
        act.findViewById(R.id.zhaohui_huoquyanzhengma).performClick();
        toast("已经发送验证码到您的手机，请注意查收");
        ((EditText) act.findViewById(R.id.zhaohui_code))
                .setText(server.state().part(AccountApi.Account.class).code("13800000001", "3"));
        ((EditText) act.findViewById(R.id.zhaohui_pw)).setText("newpw1");
        act.findViewById(R.id.zhaohui_tv).performClick();
        toast("修改成功");
        assertTrue(act.isFinishing());
        assertEquals("newpw1", server.state().user("10001").password);

        // revise it, signed in, from the settings
        signIn("10001");
        SheZhiAct settings = Robolectric.buildActivity(SheZhiAct.class).setup().get();
        settings.findViewById(R.id.xiugaimima).performClick();
        final Activity revise = Robolectric.buildActivity(RevisePassWordAct.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) revise.findViewById(R.id.shuru_pw)).setText("wrong1");
        ((EditText) revise.findViewById(R.id.queren_pw)).setText("second2");
        revise.findViewById(R.id.quedingchongzhi_tv).performClick();
        toast("原密码错误");
        ((EditText) revise.findViewById(R.id.shuru_pw)).setText("newpw1");
        revise.findViewById(R.id.quedingchongzhi_tv).performClick();
        toast("修改成功");
        assertTrue(revise.isFinishing());
        assertEquals("second2", server.state().user("10001").password);

        APP.getInstance().setmUser(null);
        assertEquals(false, logsIn("13800000001", "123456"));
        assertEquals(false, logsIn("13800000001", "newpw1"));
        assertEquals(true, logsIn("13800000001", "second2"));
    }
}
