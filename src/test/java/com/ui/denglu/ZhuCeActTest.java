package com.ui.denglu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.views.dialog.SheZhiDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.AccountApi;
import storestub.State;

/** Register with an SMS code from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class ZhuCeActTest extends AppTest {

    @Test
    public void registersWithTheCodeAndLogsIn() throws Exception {
        MainTabAct main = DengLuActTest.meTab();
        main.findViewById(R.id.zhuce).performClick();
        final ZhuCeAct act = Robolectric.buildActivity(ZhuCeAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText mobile = (EditText) act.findViewById(R.id.zhuce_shoujihao);
        EditText code = (EditText) act.findViewById(R.id.zhuce_yanzhengma);
        EditText password = (EditText) act.findViewById(R.id.zhuce_password);

        // terms
        TextView terms = (TextView) act.findViewById(R.id.zhuce_tiaokuan_tv);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(TiaoKuanAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // a known mobile: 204, the dialog offers login
        mobile.setText("13800000001");
        act.findViewById(R.id.zhuce_huoquyanzhengma).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof SheZhiDialog;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.core_shezhi_right).performClick();
        assertEquals(DengLuAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        final ZhuCeAct act2 = Robolectric.buildActivity(ZhuCeAct.class).setup().get();
        mobile = (EditText) act2.findViewById(R.id.zhuce_shoujihao);
        code = (EditText) act2.findViewById(R.id.zhuce_yanzhengma);
        password = (EditText) act2.findViewById(R.id.zhuce_password);
        mobile.setText("13700000009");
        act2.findViewById(R.id.zhuce_huoquyanzhengma).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已经发送验证码到您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String sent = server.state().part(AccountApi.Account.class).code("13700000009", "2");
        password.setText("abc123");
        code.setText(sent.equals("000000") ? "111111" : "000000");
        act2.findViewById(R.id.zhuce_wancheng_tv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(null, server.state().userByMobile("13700000009"));

        code.setText(sent);
        act2.findViewById(R.id.zhuce_wancheng_tv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act2.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast("注册成功"));
        State.User u = server.state().userByMobile("13700000009");
        assertNotNull(u);
        assertEquals("abc123", u.password);
        assertEquals(u.userId, APP.getInstance().getmUser().getUserId());
    }

    @Test
    public void registersA19Number() throws Exception {
        final ZhuCeAct act = Robolectric.buildActivity(ZhuCeAct.class).setup().get();
        ((EditText) act.findViewById(R.id.zhuce_shoujihao)).setText("19912345678");
        act.findViewById(R.id.zhuce_huoquyanzhengma).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已经发送验证码到您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) act.findViewById(R.id.zhuce_password)).setText("abc123");
        ((EditText) act.findViewById(R.id.zhuce_yanzhengma))
                .setText(server.state().part(AccountApi.Account.class).code("19912345678", "2"));
        act.findViewById(R.id.zhuce_wancheng_tv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.isFinishing();
            }
        });
        assertEquals(server.state().userByMobile("19912345678").userId, APP.getInstance().getmUser().getUserId());
    }
}
