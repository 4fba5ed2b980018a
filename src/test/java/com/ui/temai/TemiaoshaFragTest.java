package com.ui.temai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.huodong.HuoDongDingDanAct;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import storestub.SalesApi;

/** 特特秒: countdowns from the stand-in's time, a reminder before the start, buying during the sale, sold out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TemiaoshaFragTest extends AppTest {

    @Test
    public void countdownsReminderBuyAndSoldOut() throws Exception {
        signIn("10001");
        SalesApi.Sales sales = server.state().part(SalesApi.Sales.class);
        long now = System.currentTimeMillis() / 1000;
        sales.sub("7", "701").endTime = now + 3630;
        sales.sub("7", "702").startTime = now + 7230;

        final MainTabAct act = TebaoyouFragTest.openSalesTab();
        TemaiFrag temai = (TemaiFrag) act.getSupportFragmentManager().findFragmentByTag("temaifrag");
        ((TabHost) temai.getView().findViewById(R.id.fragmenttabhost)).getTabWidget().getChildTabViewAt(2).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Views.all(act.getWindow().getDecorView(), ItemTemiaosha.class).size() == 3;
            }
        });
        List<ItemTemiaosha> rows = Views.all(act.getWindow().getDecorView(), ItemTemiaosha.class);
        ItemTemiaosha running = rows.get(0);
        ItemTemiaosha later = rows.get(1);
        ItemTemiaosha soldOut = rows.get(2);

        assertEquals("手工布鞋", Views.text(running, R.id.mingcheng));
        assertTrue(Views.text(running, R.id.daojishi), Views.text(running, R.id.daojishi).startsWith("倒计时：01:00:"));
        assertEquals("马上秒杀", Views.text(running, R.id.mashanmiaosha));
        assertTrue(Views.text(later, R.id.haishengshijian), Views.text(later, R.id.haishengshijian).startsWith("还有：02:00:"));
        assertEquals("开秒提醒", Views.text(later, R.id.mashanmiaosha));
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.zhegaiceng).getVisibility());
        assertEquals("已售完", Views.text(soldOut, R.id.zhegaiceng_txt));
        assertEquals(View.GONE, soldOut.findViewById(R.id.mashanmiaosha).getVisibility());

        ShadowToast.reset();
        later.findViewById(R.id.mashanmiaosha).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("设置成功，活动开始前会提醒您", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sales.reminds.size());
        assertEquals("10001", sales.reminds.get(0).userId);
        assertEquals("7", sales.reminds.get(0).actId);
        assertEquals("702", sales.reminds.get(0).subId);

        running.findViewById(R.id.mashanmiaosha).performClick();
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(HuoDongDingDanAct.class.getName(), order.getComponent().getClassName());
        assertEquals("7", order.getStringExtra("actid"));
        assertEquals("701", order.getStringExtra("subid"));
        assertEquals("1", order.getStringExtra("nums"));
    }
}
