package com.ui.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.H5.UserServerHandler;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Masters (list and search) and agents (members invited, or the invitation and its rules for others), from the web page. */
@RunWith(RobolectricTestRunner.class)
public class QSMasterActTest extends AppTest {

    static Intent bridge(String name) {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new UserServerHandler(page).handle(name, "{\"params\":[\"1\"]}", null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void mastersListAndSearch() throws Exception {
        signIn("10001");
        QSMasterAct act = Robolectric.buildActivity(QSMasterAct.class, bridge("handworkMaster")).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.dashi_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小林", ((TextView) row.findViewById(R.id.sc_dashi_mingzi)).getText().toString());
        assertEquals("手作十年", ((TextView) row.findViewById(R.id.sc_dashi_qianming)).getText().toString());

        ((TextView) act.findViewById(R.id.qs_edittext)).setText("阿梅");
        act.findViewById(R.id.qs_iv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
        assertEquals(View.VISIBLE, act.findViewById(R.id.emptyview).getVisibility());
    }

    @Test
    public void agentSeesMembersOthersTheInvitation() throws Exception {
        signIn("10002");
        MeiShiTeGongAct agent = Robolectric.buildActivity(MeiShiTeGongAct.class, bridge("handworkSpecail")).setup().get();
        final ListView members = (ListView) agent.findViewById(R.id.meishi_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return members.getAdapter().getCount() == 1;
            }
        });
        assertEquals("您的特工成员（1）", ((TextView) agent.findViewById(R.id.cntNum)).getText().toString());
        View row = members.getAdapter().getView(0, null, members);
        assertEquals("小陈", ((TextView) row.findViewById(R.id.sc_tegong_mingzi)).getText().toString());
        assertEquals("2024-07-01 10:00:00", ((TextView) row.findViewById(R.id.sc_tegong_shijian)).getText().toString());

        signIn("10001");
        Intent invitation = bridge("handworkSpecail");
        assertEquals(InvitationTeGongAct.class.getName(), invitation.getComponent().getClassName());

        // 特工规则 on the invitation: the rules under the title
        InvitationTeGongAct invite = Robolectric.buildActivity(InvitationTeGongAct.class, invitation).setup().get();
        ShopScreen.find(invite.getWindow().getDecorView(), "特工规则").performClick();
        TGRule rule = Robolectric.buildActivity(TGRule.class, shadowOf(invite).getNextStartedActivity()).setup().get();
        List<String> texts = ShopScreen.screen(rule);
        String rules = texts.get(texts.size() - 1);
        assertTrue(rules, texts.contains("特工规则") && rules.startsWith("1. 邀请") && rules.contains("您的特工成员") && rules.contains("查看奖励"));
    }
}
