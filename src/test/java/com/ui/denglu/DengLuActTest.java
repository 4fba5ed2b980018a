package com.ui.denglu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.APP;
import com.easemob.chat.EMChatManager;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.State;
import volley.result.data.User;

/** Login from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class DengLuActTest extends AppTest {

    /** The launcher on the Me tab. */
    public static MainTabAct meTab() {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("wodefrag");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void logsInFromTheMeTab() throws Exception {
        MainTabAct main = meTab();
        main.findViewById(R.id.denglu).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final DengLuAct act = Robolectric.buildActivity(DengLuAct.class, intent).setup().get();
        EditText mobile = (EditText) act.findViewById(R.id.denglu_edittext);
        EditText password = (EditText) act.findViewById(R.id.denglu_password);

        mobile.setText("1380000000");
        password.setText("123456");
        act.findViewById(R.id.denglu_lijidenglutv).performClick();
        assertEquals("请正确输入手机号", ShadowToast.getTextOfLatestToast());

        mobile.setText("13800000001");
        password.setText("111111");
        act.findViewById(R.id.denglu_lijidenglutv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(null, APP.getInstance().getmUser());

        password.setText("123456");
        act.findViewById(R.id.denglu_lijidenglutv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.isFinishing();
            }
        });
        assertTrue(ShadowToast.showedToast("登录成功"));
        State.User held = server.state().user("10001");
        assertEquals("10001", APP.getInstance().getmUser().getUserId());
        assertEquals("10001", DataSupport.findFirst(User.class).getUserId());
        assertEquals("hx10001", EMChatManager.getInstance().getCurrentUser());
        assertTrue(CookieManager.getInstance().getCookie("http://m.store.example/")
                .contains("cookieToken=" + held.cookieToken));

        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("小王", ((TextView) main.findViewById(R.id.wode_xingming_txt)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.dengluzhuce).getVisibility());
    }

    @Test
    public void logsInWithA19Number() throws Exception {
        server.state().user("10001").mobile = "19912345678";
        final DengLuAct act = Robolectric.buildActivity(DengLuAct.class).setup().get();
        ((EditText) act.findViewById(R.id.denglu_edittext)).setText("19912345678");
        ((EditText) act.findViewById(R.id.denglu_password)).setText("123456");
        act.findViewById(R.id.denglu_lijidenglutv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.isFinishing();
            }
        });
        assertEquals("10001", APP.getInstance().getmUser().getUserId());
    }
}
