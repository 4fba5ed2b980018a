package com.ui.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.H5.UserServerHandler;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storestub.MessageApi;
import storestub.State;

/** Live from the web page's afternoonTea: host, posts, interactive chat, add the host, past schedules. */
@RunWith(RobolectricTestRunner.class)
public class LiveActTest extends AppTest {

    static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    String status(String userId, String friendId) {
        for (State.Friend f : server.state().friends) {
            if (f.userId.equals(userId) && f.friendId.equals(friendId)) {
                return f.status;
            }
        }
        return null;
    }

    LiveAct open() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new UserServerHandler(page).handle("afternoonTea", "{\"params\":[\"1\"]}", null);
        Intent intent = shadowOf(page).getNextStartedActivity();
        return Robolectric.buildActivity(LiveAct.class, intent).setup().get();
    }

    @Test
    public void liveHostChatAndPast() throws Exception {
        signIn("10003");
        final LiveAct act = open();
        final TextView addfriend = (TextView) act.findViewById(R.id.addfriend);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "+ 好友".equals(addfriend.getText().toString())
                        && "小林".equals(((TextView) act.findViewById(R.id.name)).getText().toString());
            }
        });
        assertEquals("边喝茶边钩一只杯垫", ((TextView) act.findViewById(R.id.content)).getText().toString());
        final ListView posts = (ListView) act.findViewById(R.id.live_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return posts.getAdapter().getCount() == 1;
            }
        });
        assertEquals("准备好钩针和棉线", text(posts, 0, R.id.sc_live_neirong));

        addfriend.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "好友申请已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("3", status("10003", "20001"));

        // the interactive chat: what others said, then one's own line, brought in by polling
        TabHost host = (TabHost) act.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView chat = (ListView) act.findViewById(R.id.chat_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return chat.getAdapter().getCount() == 1;
            }
        });
        assertEquals("来啦", text(chat, 0, R.id.sc_hudong_neirong));
        ((TextView) act.findViewById(R.id.edit)).setText("好漂亮");
        act.findViewById(R.id.btn_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("好漂亮", server.state().part(MessageApi.Live.class).schedule("80002").messages.get(1).data);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        PendingIntent poll = shadowOf(alarms).getNextScheduledAlarm().operation;
        Robolectric.buildService(PollingService.class, shadowOf(poll).getSavedIntent()).create().startCommand(0, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return chat.getAdapter().getCount() == 2;
            }
        });
        assertEquals("小陈", text(chat, 1, R.id.sc_hudong_mingzi));

        // past schedules and one's details
        host.getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView past = (ListView) act.findViewById(R.id.past_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return past.getAdapter().getCount() == 2;
            }
        });
        // the show on air leads the list, and 报名 signs up for it
        assertEquals("下午茶：钩针杯垫", text(past, 0, R.id.sc_past_biaoti));
        com.quatenix.ShopScreen.find(act.getWindow().getDecorView(), "报名").performClick();
        assertEquals("80002", shadowOf(act).getNextStartedActivity().getStringExtra("id"));
        assertEquals("手工编织入门", text(past, 1, R.id.sc_past_biaoti));
        past.performItemClick(past.getAdapter().getView(1, null, past), 1, 1);
        PastDetailsAct details = Robolectric.buildActivity(PastDetailsAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        final ListView detailPosts = (ListView) details.findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return detailPosts.getAdapter().getCount() == 2;
            }
        });
        assertEquals("下周见", text(detailPosts, 0, R.id.sc_live_neirong));
        assertEquals("手工编织入门", ((TextView) details.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void nothingLiveShowsOnlyPast() throws Exception {
        signIn("10003");
        State st = server.state();
        synchronized (st) {
            st.part(MessageApi.Live.class).nowLive = null;
        }
        final LiveAct act = open();
        final TabHost host = (TabHost) act.findViewById(android.R.id.tabhost);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return host.getTabWidget() != null && host.getTabWidget().getTabCount() == 1;
            }
        });
        assertEquals("wangqi", host.getCurrentTabTag());
        final ListView past = (ListView) act.findViewById(R.id.past_listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return past.getAdapter().getCount() == 2;
            }
        });
    }
}
