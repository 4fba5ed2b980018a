package com.ui.systemmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.H5.TongzhixiangqingH5Act;
import com.ui.shezhi.TongZhiAct;
import com.ui.wode.xiaoxi.XiaoXiAct;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import storestub.State;

/** System messages: the user's notices, the detail page, deleting the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActTest extends AppTest {

    @Test
    public void noticesDetailAndDelete() throws Exception {
        signIn("10001");
        XiaoXiAct messages = Robolectric.buildActivity(XiaoXiAct.class).setup().get();
        messages.findViewById(R.id.sc_xiaoxi_xitong).performClick();
        SystemMsgAct act = Robolectric.buildActivity(SystemMsgAct.class, shadowOf(messages).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.sysmsg_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // newest first: the cancelled order, with a detail link
        View cancelled = list.getAdapter().getView(0, null, list);
        assertEquals("订单已取消", ((TextView) cancelled.findViewById(R.id.cancer_title)).getText().toString());
        assertEquals("取消操作：系统", ((TextView) cancelled.findViewById(R.id.cancel_tv)).getText().toString());
        assertEquals("订单超时未付款，系统已自动取消。", ((TextView) cancelled.findViewById(R.id.cancel_reason)).getText().toString());
        cancelled.findViewById(R.id.details).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TongzhixiangqingH5Act.class.getName(), detail.getComponent().getClassName());
        assertEquals("60002", detail.getStringExtra("noticeid"));

        // edit mode: check the welcome notice and delete it
        act.findViewById(R.id.top_right_txt).performClick();
        assertEquals(View.VISIBLE, act.findViewById(R.id.layout).getVisibility());
        View welcome = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.check_quanxuan).getVisibility());
        welcome.findViewById(R.id.check_quanxuan).performClick();
        act.findViewById(R.id.delcheck).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.state().notices.size());
        assertEquals("60002", server.state().notices.get(0).notId);
        for (State.Notice n : server.state().notices) {
            assertTrue(n.read);
        }

        // a tap on the row ticks it too, and 删除 takes it
        View rest = list.getAdapter().getView(0, null, list);
        list.performItemClick(rest, 0, 0);
        act.findViewById(R.id.delcheck).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 0;
            }
        });
        assertEquals(0, server.state().notices.size());
    }

    @Test
    public void editTapsBeforeTheListArrives() throws Exception {
        signIn("10001");
        // 编辑, 全选 and 删除 right away, before the main looper has handled the notice list's reply
        SystemMsgAct act = Robolectric.buildActivity(SystemMsgAct.class).create().get();
        act.findViewById(R.id.top_right_txt).performClick();
        act.findViewById(R.id.allcheck).performClick();
        act.findViewById(R.id.delcheck).performClick();
        final ListView list = (ListView) act.findViewById(R.id.sysmsg_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals(2, server.state().notices.size());
        act.findViewById(R.id.top_right_txt).performClick();
        assertEquals(View.GONE, act.findViewById(R.id.layout).getVisibility());
    }

    @Test
    public void theNoticeScreenListsTheUsersNotices() throws Exception {
        signIn("10001");
        TongZhiAct act = Robolectric.buildActivity(TongZhiAct.class).setup().get();
        final ListView list = (ListView) act.findViewById(R.id.tongzhi_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("订单已取消", ((TextView) first.findViewById(R.id.sc_tongzhi_biaoti)).getText().toString());
        assertEquals("订单超时未付款，系统已自动取消。", ((TextView) first.findViewById(R.id.sc_tongzhi_neirong)).getText().toString());
    }
}
