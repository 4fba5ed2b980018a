package com.ui.wode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.jiesuan.BalancePayTest;
import com.ui.jiesuan.CheckoutBase;
import com.ui.jiesuan.YueTetebiZhifuAct;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storestub.OrderApi;
import storestub.State;

/** An order left unpaid at Alipay, paid later from 待付款 by balance. */
@RunWith(RobolectricTestRunner.class)
public class PayLaterTest extends OrdersBase {

    @Test
    public void payPendingOrderByBalance() throws Exception {
        server.state().user("10001").payPassword = "135790";
        server.state().user("10001").money = 200;
        signIn("10001");
        final State.Order o = order("0", "1", "0", "0");
        final OrderApi.Detail d = server.state().part(OrderApi.Orders.class).details.get(o.orderId);
        d.payType = "1";

        final WoDeCenterAct act = open(0);
        row(act, 0).findViewById(R.id.quzhifu).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.find(act.getWindow().getDecorView(), "支付宝支付") != null;
            }
        });
        ((android.view.View) ShopScreen.find(act.getWindow().getDecorView(), "支付宝支付").getParent()).performClick();
        Intent choice = shadowOf(act).getNextStartedActivity();
        CheckoutBase.returnTo(act, choice, CheckoutBase.choosePayment(choice, 0));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "4".equals(d.payType);
            }
        });

        act.findViewById(R.id.queding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(act).peekNextStartedActivity() != null;
            }
        });
        Intent payIntent = shadowOf(act).getNextStartedActivity();
        assertEquals(YueTetebiZhifuAct.class.getName(), payIntent.getComponent().getClassName());
        final YueTetebiZhifuAct pay = Robolectric.buildActivity(YueTetebiZhifuAct.class, payIntent).setup().get();
        BalancePayTest.type(pay.findViewById(R.id.shuzi), "135790");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals("1/2", o.payStatus + "/" + o.status);
        assertEquals(62.0, server.state().user("10001").money, 0.001);
    }
}
