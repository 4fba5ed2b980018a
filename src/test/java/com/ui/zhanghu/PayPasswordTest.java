package com.ui.zhanghu;

import static com.ui.jiesuan.BalancePayTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.AccountApi;
import storestub.State;

/** The pay password from the account screen: modify with the old one, reset with a code sent to the mobile. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends AppTest {

    /** Signs in as 10002 (pay password 888888) and opens 支付密码管理 from the account screen. */
    private WodezhanghuAct openManagement() throws Exception {
        signIn("10002");
        final WodezhanghuAct act = Robolectric.buildActivity(WodezhanghuAct.class).setup().get();
        act.findViewById(R.id.so_zhanghu_mima).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.findViewById(R.id.xiugaizhifumima) != null;
            }
        });
        return act;
    }

    private void waitForView(final Activity act, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.findViewById(id) != null;
            }
        });
    }

    @Test
    public void modifyWithOldPassword() throws Exception {
        final WodezhanghuAct act = openManagement();
        act.findViewById(R.id.xiugaizhifumima).performClick();
        waitForView(act, R.id.shuruxinmima);

        type(act.findViewById(R.id.shuruxinmima), "111111");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "旧密码输入错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        type(act.findViewById(R.id.shuruxinmima), "888888");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "输入新密码，请勿与旧密码相同".equals(((TextView) act.findViewById(R.id.title)).getText().toString());
            }
        });
        type(act.findViewById(R.id.shuruxinmima), "246802");
        waitForView(act, R.id.btnWancheng);
        type(act.findViewById(R.id.shuruxinmima), "246802");
        act.findViewById(R.id.btnWancheng).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.findViewById(R.id.xiugaizhifumima) != null;
            }
        });
        assertNull(act.findViewById(R.id.shuruxinmima));
        State.User u = server.state().user("10002");
        assertEquals("246802", u.payPassword);
        assertEquals("654321", u.password);
    }

    @Test
    public void resetWithCodeSentToMobile() throws Exception {
        WodezhanghuAct act = openManagement();
        act.findViewById(R.id.wangjizhifumima).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(ZhaoHuiPassWord.class.getName(), intent.getComponent().getClassName());
        final ZhaoHuiPassWord zhaohui = Robolectric.buildActivity(ZhaoHuiPassWord.class, intent).setup().get();
        zhaohui.findViewById(R.id.zhaohuipw).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已经发送验证码到您的手机，请注意查收".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String code = server.state().part(AccountApi.Account.class).code("13800000002", "3");

        EditText edt = (EditText) zhaohui.findViewById(R.id.zhaohuiedt);
        edt.setText("000000");
        zhaohui.findViewById(R.id.btn_next).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "验证码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        edt.setText(code);
        zhaohui.findViewById(R.id.btn_next).performClick();
        waitForView(zhaohui, R.id.shuruxinmima);
        type(zhaohui.findViewById(R.id.shuruxinmima), "135791");
        waitForView(zhaohui, R.id.btnWancheng);
        type(zhaohui.findViewById(R.id.shuruxinmima), "135791");
        zhaohui.findViewById(R.id.btnWancheng).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return zhaohui.isFinishing();
            }
        });
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        State.User u = server.state().user("10002");
        assertEquals("135791", u.payPassword);
        assertEquals("654321", u.password);
    }
}
