package com.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.APP;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.tongxunlu.TongxuluAct;
import com.ui.wode.xiaoxi.XiaoXiFragTest;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Chat from a contact: login to the chat service, send with ext attributes, recent contacts, incoming. */
@RunWith(RobolectricTestRunner.class)
public class ChatActTest extends AppTest {

    @Test
    public void chatWithFriendFromContacts() throws Exception {
        signIn("10001");

        final TongxuluAct contacts = Robolectric.buildActivity(TongxuluAct.class).setup().get();
        final ExpandableListView list = (ExpandableListView) contacts.findViewById(R.id.fenleiliebiao);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter().getGroupCount() == 6;
            }
        });
        // group 3 is 我的好友 (after 最近联系人, 特工, 新的朋友)
        assertEquals("我的好友", ((TextView) list.getExpandableListAdapter().getGroupView(3, true, null, list)
                .findViewById(R.id.img_left)).getText().toString());
        View friend = list.getExpandableListAdapter().getChildView(3, 0, false, null, list);
        assertEquals("小林", ((TextView) friend.findViewById(R.id.txt_name)).getText().toString());
        friend.performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("hx10001", EMChatManager.getInstance().getCurrentUser());

        ChatAct chat = Robolectric.buildActivity(ChatAct.class, intent).setup().get();
        assertEquals("小林", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
        ((TextView) chat.findViewById(R.id.chat_edit)).setText("围巾还有吗");
        chat.findViewById(R.id.chat_send).performClick();

        List<EMMessage> sent = EMChatManager.getInstance().getConversation("hx20001").getAllMessages();
        EMMessage last = sent.get(sent.size() - 1);
        assertEquals("围巾还有吗", ((TextMessageBody) last.getBody()).getMessage());
        assertEquals("小王", last.getStringAttribute("from_name"));
        assertEquals("小林", last.getStringAttribute("to_name"));
        assertEquals("http://m.store.example/img/head/20001.png", last.getStringAttribute("to_avatar"));
        assertEquals(2, last.getIntAttribute("to_Shop"));
        ListView messages = (ListView) chat.findViewById(R.id.chat_listview);
        assertEquals(sent.size(), messages.getAdapter().getCount());

        // an answer from 小林 shows in the open chat; one from someone else is notified
        EMChatManager.deliver(XiaoXiFragTest.chatFrom("hx20001", "小林", "有的"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(sent.size() + 1, messages.getAdapter().getCount());
        EMChatManager.deliver(XiaoXiFragTest.chatFrom("hx20002", "阿梅", "在吗"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).size());
        assertEquals("阿梅", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());

        // the conversation is now a recent contact, named from the ext attributes
        final TongxuluAct again = Robolectric.buildActivity(TongxuluAct.class).setup().get();
        final ExpandableListView list2 = (ExpandableListView) again.findViewById(R.id.fenleiliebiao);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list2.getExpandableListAdapter().getGroupCount() == 6;
            }
        });
        assertEquals("最近联系人", ((TextView) list2.getExpandableListAdapter().getGroupView(0, true, null, list2)
                .findViewById(R.id.img_left)).getText().toString());
        View recent = null;
        for (int i = 0; i < list2.getExpandableListAdapter().getChildrenCount(0); i++) {
            View row = list2.getExpandableListAdapter().getChildView(0, i, false, null, list2);
            if ("小林".equals(((TextView) row.findViewById(R.id.txt_name)).getText().toString())) {
                recent = row;
            }
        }
        assertNotNull(recent);
        assertEquals(View.VISIBLE, recent.findViewById(R.id.tag_shangjia).getVisibility());
    }
}
