package com.ui.wode.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.APP;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.tongxunlu.TongxuluAct;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The messages tab: newest notice, newest letter, chat conversations, new-friend badge, contacts. */
@RunWith(RobolectricTestRunner.class)
public class XiaoXiFragTest extends AppTest {

    public static EMMessage chatFrom(String from, String name, String text) {
        EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody(text));
        m.setFrom(from);
        m.setAttribute("from_name", name);
        m.setAttribute("from_avatar", "");
        m.setAttribute("from_Shop", 2);
        return m;
    }

    @Test
    public void tabShowsNewestOfEachAndOpensContacts() throws Exception {
        signIn("10001");
        APP.getInstance().huanxinLogin();
        EMChatManager.deliver(chatFrom("hx20001", "小林", "杯垫还有货吗"));

        final MainTabAct act = Robolectric.buildActivity(MainTabAct.class).setup().get();
        TabHost host = (TabHost) act.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(3).performClick();
        final View frag = act.getSupportFragmentManager().findFragmentByTag("xiaoxifrag").getView();
        final TextView badge = (TextView) act.findViewById(R.id.ico_hongdian);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return badge.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("消息", ((TextView) act.findViewById(R.id.img_logo)).getText().toString());
        assertEquals("1", badge.getText().toString());
        assertEquals("订单已取消", ((TextView) frag.findViewById(R.id.sc_xiaoxi_xitong_neirong)).getText().toString());
        assertEquals("阿梅：新到的核桃要不要尝尝？", ((TextView) frag.findViewById(R.id.sc_xiaoxi_sixin_neirong)).getText().toString());

        ListView list = (ListView) frag.findViewById(R.id.sc_xiaoxi_listview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小林", ((TextView) row.findViewById(R.id.sc_xiaoxi_mingzi)).getText().toString());
        assertEquals("杯垫还有货吗", ((TextView) row.findViewById(R.id.sc_xiaoxi_neirong)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.sc_xiaoxi_weidu)).getText().toString());

        act.findViewById(R.id.img_xiaoxi).performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(TongxuluAct.class.getName(), next.getComponent().getClassName());
        // the badge counts the request still waiting in the stand-in
        assertTrue(server.state().friends.size() == 4);
    }
}
