package com.ui.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.dizhiguanli.DingDanAddress;
import com.ui.jiesuan.YueTetebiZhifuAct;
import com.ui.jiesuan.ZhiFuFangShiAct;
import com.ui.temai.Views;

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
import volley.result.data.DGetAddress;

/** The activity order: goods, quantity, address, total with postage, payment; placing it in the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HuoDongDingDanActTest extends AppTest {

    /** The screen as 秒杀 opens it, with an address picked and balance chosen to pay. */
    public static HuoDongDingDanAct open(AppTest test, String userId, String actId, String subId, String nums) throws Exception {
        test.signIn(userId);
        Intent intent = new Intent().setClassName("com.quatenix", HuoDongDingDanAct.class.getName());
        intent.putExtra("actid", actId).putExtra("subid", subId).putExtra("nums", nums);
        final HuoDongDingDanAct act = Robolectric.buildActivity(HuoDongDingDanAct.class, intent).setup().get();
        test.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.findViewById(R.id.view_loading).getVisibility() == View.GONE;
            }
        });

        Views.all(act.getWindow().getDecorView(), com.ui.jiesuan.DingDanGeRenXinXiView.class).get(0).performClick();
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(DingDanAddress.class.getName(), pick.getComponent().getClassName());
        DGetAddress home = new Gson().fromJson("{\"addressId\":\"1\",\"contact\":\"王小明\",\"mobile\":\"13800000001\","
                + "\"province\":\"浙江省\",\"city\":\"杭州市\",\"county\":\"西湖区\",\"street\":\"文三路1号\"}", DGetAddress.class);
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("dz", home));

        act.findViewById(R.id.zhifufangshi).performClick();
        Intent pay = shadowOf(act).getNextStartedActivity();
        assertEquals(ZhiFuFangShiAct.class.getName(), pay.getComponent().getClassName());
        shadowOf(act).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("position", 0));
        assertEquals("余额支付", Views.text(act.getWindow().getDecorView(), R.id.txt_zhifufangshi));
        ShadowToast.reset();
        return act;
    }

    @Test
    public void placesTheOrder() throws Exception {
        final HuoDongDingDanAct act = open(this, "10001", "6", "601", "2");
        View screen = act.getWindow().getDecorView();
        assertEquals("特特价：麻辣牛肉干", Views.text(screen, R.id.txt_title));
        assertEquals("麻辣牛肉干", Views.text(screen, R.id.mingcheng));
        assertEquals("¥29.90", Views.text(screen, R.id.xianjia));
        assertEquals("x2", Views.text(screen, R.id.shuliang));
        assertEquals("邮费：¥5.00", Views.text(screen, R.id.youfei));
        assertEquals("合计：¥64.80", Views.text(screen, R.id.heji));
        assertTrue(Views.text(screen, R.id.shouhuodizhi).contains("文三路1号"));

        act.findViewById(R.id.queding).performClick();
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(act).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(YueTetebiZhifuAct.class.getName(), next[0].getComponent().getClassName());
        assertEquals("64.80", next[0].getStringExtra("payprice"));

        State st = server.state();
        assertEquals(1, st.orders.size());
        State.Order order = st.orders.get(0);
        assertEquals(order.orderId, next[0].getStringArrayListExtra("orderlist").get(0));
        assertEquals("10001", order.userId);
        assertEquals("6", order.actId);
        assertEquals("20002", order.shopId);
        assertEquals("0", order.payStatus);
        assertEquals(64.8, order.dealPrice, 0.001);
        SalesApi.Sales sales = st.part(SalesApi.Sales.class);
        assertEquals(18, sales.sub("6", "601").stock);
        assertEquals(2, sales.orders.get(0).num);
        OrderApi.Detail d = st.part(OrderApi.Orders.class).details.get(order.orderId);
        assertEquals("王小明/4/30005x2", d.consignee + "/" + d.payType + "/" + d.lines.get(0).goodsId + "x" + d.lines.get(0).count);
    }

    @Test
    public void quantityOutsideTheLimitsIsRefused() throws Exception {
        // typed into the quantity dialog past its limit of 3 (a user whose balance covers it)
        final HuoDongDingDanAct act = open(this, "20001", "6", "601", "5");
        act.findViewById(R.id.queding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("购买数量须在1-3件之间", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state().orders.isEmpty());
        assertEquals(20, server.state().part(SalesApi.Sales.class).sub("6", "601").stock);
    }

    @Test
    public void soldOutOffersTheReminder() throws Exception {
        final HuoDongDingDanAct act = open(this, "10001", "7", "703", "1");
        act.findViewById(R.id.queding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("试吃提醒", Views.text(dialog.getWindow().getDecorView(), R.id.core_shezhi_left));
        assertEquals("原价购买", Views.text(dialog.getWindow().getDecorView(), R.id.core_shezhi_right));
        dialog.findViewById(R.id.core_shezhi_left).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("设置成功，活动开始前会提醒您", ShadowToast.getTextOfLatestToast());
        SalesApi.Remind remind = server.state().part(SalesApi.Sales.class).reminds.get(0);
        assertEquals("703", remind.subId);
        assertEquals("7", remind.actId);
        assertTrue(server.state().orders.isEmpty());
    }
}
