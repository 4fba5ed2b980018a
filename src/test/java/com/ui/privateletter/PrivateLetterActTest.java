package com.ui.privateletter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.live.PollingService;
import com.ui.wode.xiaoxi.XiaoXiAct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storestub.State;

/** Private letters: one row per partner, the letters in order, sending, new ones by polling. */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterActTest extends AppTest {

    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void lettersWithOnePartner() throws Exception {
        signIn("10001");
        XiaoXiAct messages = Robolectric.buildActivity(XiaoXiAct.class).setup().get();
        messages.findViewById(R.id.sc_xiaoxi_sixin).performClick();
        Intent intent = shadowOf(messages).getNextStartedActivity();
        PrivateLetterAct letters = Robolectric.buildActivity(PrivateLetterAct.class, intent).setup().get();
        final ListView rows = (ListView) letters.findViewById(R.id.privateletter_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getCount() == 2;
            }
        });
        assertEquals("[阿梅, 小林]", texts(rows, R.id.sc_sixin_mingzi).toString());
        assertEquals("收到，谢谢", texts(rows, R.id.sc_sixin_neirong).get(1));

        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        PrivateChatAct chat = Robolectric.buildActivity(PrivateChatAct.class, shadowOf(letters).getNextStartedActivity()).setup().get();
        assertEquals("小林", ((TextView) chat.findViewById(R.id.chat_top_text)).getText().toString());
        final ListView list = (ListView) chat.findViewById(R.id.chat_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("[围巾已经发货啦, 收到，谢谢]", texts(list, R.id.sc_liaotian_neirong).toString());

        // an empty letter is refused, a written one is kept and shown last
        chat.findViewById(R.id.btn_fasong).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "私信内容不能为空".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((TextView) chat.findViewById(R.id.ext_shuru)).setText("下次再来");
        chat.findViewById(R.id.btn_fasong).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 3;
            }
        });
        assertEquals("下次再来", texts(list, R.id.sc_liaotian_neirong).get(2));
        assertEquals(4, server.state().letters.size());

        // 小林 answers; the polling alarm brings it in after the others
        State st = server.state();
        synchronized (st) {
            State.Letter l = new State.Letter();
            l.msgId = "99999";
            l.fromId = "20001";
            l.toId = "10001";
            l.msg = "欢迎";
            l.createTime = State.now();
            st.letters.add(l);
        }
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        PendingIntent poll = shadowOf(alarms).getNextScheduledAlarm().operation;
        Robolectric.buildService(PollingService.class, shadowOf(poll).getSavedIntent()).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 4;
            }
        });
        assertEquals("[围巾已经发货啦, 收到，谢谢, 下次再来, 欢迎]", texts(list, R.id.sc_liaotian_neirong).toString());
    }
}
