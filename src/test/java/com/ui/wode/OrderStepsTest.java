package com.ui.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quatenix.R;
import com.quatenix.ShopScreen;

import com.ui.huodong.HuoDongDingDanActTest;
import com.ui.jiesuan.BalancePayTest;
import com.ui.jiesuan.YueTetebiZhifuAct;
import com.ui.pinglun.PinLunAct;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.OrderApi;
import storestub.SalesApi;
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

    /** An activity order of 10001 for two 麻辣牛肉干 placed as the app places it (特特价, balance chosen), unpaid. */
    State.Order placeActivityOrder() throws Exception {
        HuoDongDingDanActTest.open(this, "10001", "6", "601", "2").findViewById(R.id.queding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.state().orders.size() == 1;
            }
        });
        return server.state().orders.get(0);
    }

    @Test
    public void activityOrderPaidLaterShippedConfirmedAndReviewed() throws Exception {
        server.state().user("10001").payPassword = "135790";
        server.state().user("10001").money = 200;
        final State.Order o = placeActivityOrder();
        final WoDeCenterAct pending = open(0);
        List<String> t = ShopScreen.texts(row(pending, 0));
        assertTrue(t.toString(), t.containsAll(Arrays.asList("特特价：麻辣牛肉干", "麻辣牛肉干", "原价：¥39.90", "¥29.90",
                "共2件商品", "运费：¥5.00", "应付：¥64.80")));
        row(pending, 0).findViewById(R.id.quzhifu).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.find(pending.getWindow().getDecorView(), "余额支付") != null
                        && ShopScreen.find(pending.getWindow().getDecorView(), "合计： ¥ 64.80") != null;
            }
        });
        pending.findViewById(R.id.queding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pending).peekNextStartedActivity() != null;
            }
        });
        YueTetebiZhifuAct pay = Robolectric.buildActivity(YueTetebiZhifuAct.class, shadowOf(pending).getNextStartedActivity()).setup().get();
        BalancePayTest.type(pay.findViewById(R.id.shuzi), "135790");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(o.payStatus);
            }
        });

        ShopScreen.find(row(open(1), 0), "提醒发货").performClick();
        toast("成功提醒卖家发货");
        ShopScreen.find(row(open(1), 0), "确认收货").performClick();
        yes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "9".equals(o.status);
            }
        });
        final WoDeCenterAct detail = open(3);
        row(detail, 0).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.find(detail.getWindow().getDecorView(), "收货人：王小明") != null;
            }
        });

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
        assertEquals("特价买到很划算", OrderApi.commentsOf(server.state(), "30005").get(0).content);
    }

    @Test
    public void cancelledActivityOrderGivesItsCountBack() throws Exception {
        final State.Order o = placeActivityOrder();
        SalesApi.Sales sales = server.state().part(SalesApi.Sales.class);
        assertEquals(18, sales.sub("6", "601").stock);
        row(open(0), 0).findViewById(R.id.quxiaodingdan).performClick();
        yes();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "0".equals(o.status);
            }
        });
        assertEquals(20, sales.sub("6", "601").stock);
        assertEquals(0, sales.bought("10001", "601"));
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
        assertEquals("hx20001/小林的手作铺/2", chat.getStringExtra("userId") + "/" + chat.getStringExtra("name")
                + "/" + chat.getStringExtra("userType"));
    }
}
