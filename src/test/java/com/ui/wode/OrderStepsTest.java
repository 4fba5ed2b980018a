package com.ui.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quatenix.R;
import com.quatenix.ShopScreen;

import com.ui.pinglun.PinLunAct;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.OrderApi;
import storestub.State;

/** What a person does with an order after paying, and with one still to pay. */
@RunWith(RobolectricTestRunner.class)
public class OrderStepsTest extends OrdersBase {

    void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static void yes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.core_shezhi_right).performClick();
    }

    @Test
    public void remindShipsThenDetailShowsCarrier() throws Exception {
        signIn("10001");
        State.Order o = order("1", "2", "0", "0");
        WoDeCenterAct act = open(1);
        ShopScreen.find(row(act, 0), "提醒发货").performClick();
        toast("成功提醒卖家发货");
        assertEquals("2", o.transportStatus);

        act = open(1);
        View row = row(act, 0);
        assertNotNull(ShopScreen.find(row, "确认收货"));
        ((android.view.ViewGroup) row.findViewById(R.id.shangpinliebiao)).getChildAt(0).performClick();
        final WoDeCenterAct shown = act;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.find(shown.getWindow().getDecorView(), "物流单号：SF100001") != null;
            }
        });
        View screen = act.getWindow().getDecorView();
        assertNotNull(ShopScreen.find(screen, "物流公司：申通快递"));
    }

    @Test
    public void confirmThenComment() throws Exception {
        signIn("10001");
        State.Order o = order("1", "2", "2", "0");
        WoDeCenterAct act = open(1);
        ShopScreen.find(row(act, 0), "确认收货").performClick();
        yes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "9".equals(o.status);
            }
        });
        assertEquals("3", o.transportStatus);

        // from 全部: after the review the row there turns 已完成 (the result passed back to the list)
        final WoDeCenterAct review = open(3);
        ShopScreen.find(row(review, 0), "我要评价").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return review.findViewById(R.id.so_pingjia_edit) != null;
            }
        });
        ShopScreen.find(review.getWindow().getDecorView(), "发布").performClick();
        assertEquals("没有评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.so_pingjia_edit)).setText("围巾很暖和");
        ShopScreen.find(review.getWindow().getDecorView(), "发布").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(o.isComment) && list(review) != null && list(review).isShown();
            }
        });
        OrderApi.Comment c = OrderApi.commentsOf(server.state(), "30001").get(0);
        assertEquals("10001/围巾很暖和", c.userId + "/" + c.content);
        assertNotNull(ShopScreen.find(row(review, 0), "已完成"));
        final PinLunAct comments = Robolectric.buildActivity(PinLunAct.class,
                new Intent(review, PinLunAct.class).putExtra("goodsid", "30001").putExtra("shopid", "20001")).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.screen(comments).contains("围巾很暖和");
            }
        });
    }

    @Test
    public void activityOrderReviewedFromAllTurnsDone() throws Exception {
        signIn("10001");
        final State.Order o = order("1", "9", "3", "0");
        o.actId = "3001";
        final WoDeCenterAct all = open(3);
        ShopScreen.find(row(all, 0), "我要评价").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return all.findViewById(R.id.edit_pingjia) != null;
            }
        });
        ((EditText) all.findViewById(R.id.edit_pingjia)).setText("特价买到很划算");
        ShopScreen.find(all.getWindow().getDecorView(), "发布").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(o.isComment) && list(all) != null && list(all).isShown();
            }
        });
        assertNotNull(ShopScreen.find(row(all, 0), "已完成"));
    }

    @Test
    public void cancelPending() throws Exception {
        signIn("10001");
        State.Order o = order("0", "1", "0", "0");
        WoDeCenterAct act = open(0);
        row(act, 0).findViewById(R.id.quxiaodingdan).performClick();
        yes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !"1".equals(o.status);
            }
        });
        assertEquals(0, rows(open(0)));
        assertNotNull(ShopScreen.find(row(open(3), 0), "已取消"));
    }

    @Test
    public void returnCallsHotline() throws Exception {
        signIn("10001");
        order("1", "9", "3", "0");
        WoDeCenterAct act = open(2);
        View row = row(act, 0);
        ShopScreen.find(row, "申请退货").performClick();
        yes();
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals("tel:400-1234567", call.getData().toString());
    }

    @Test
    public void contactSellerOpensChat() throws Exception {
        signIn("10001");
        order("0", "1", "0", "0");
        final WoDeCenterAct act = open(0);
        row(act, 0).findViewById(R.id.lianximaijia).performClick();
        final android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(act).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null;
            }
        });
        Intent chat = shadowOf(act).peekNextStartedActivity() != null ? shadowOf(act).getNextStartedActivity()
                : shadowOf(app).getNextStartedActivity();
        assertEquals(com.ui.chat.ChatAct.class.getName(), chat.getComponent().getClassName());
        assertEquals("hx20001/小林的手作铺", chat.getStringExtra("userId") + "/" + chat.getStringExtra("name"));
    }
}
