package com.ui.jiesuan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quatenix.R;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.State;

/** Checkout paid by balance: the pay password is set on the way, a wrong one is refused, then paid. */
@RunWith(RobolectricTestRunner.class)
public class BalancePayTest extends CheckoutBase {

    /** Types digits into the 6-digit field under v. */
    public static void type(View v, String digits) {
        if (v instanceof EditText) {
            ((EditText) v).setText(digits);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                type(((ViewGroup) v).getChildAt(i), digits);
            }
        }
    }

    @Test
    public void setPasswordThenPayByBalance() throws Exception {
        server.state().user("10001").money = 200;
        signIn("10001");
        addAddress("10001");
        // two shops, so two orders paid at once
        final DingDanAct act = openCheckout(checkoutIntent("30003", "30005"));
        footer(act, 2).performClick();
        Intent choice = shadowOf(act).getNextStartedActivity();
        returnTo(act, choice, choosePayment(choice, 0));
        act.findViewById(R.id.queding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(act).peekNextStartedActivity() != null;
            }
        });
        Intent payIntent = shadowOf(act).getNextStartedActivity();
        assertEquals(YueTetebiZhifuAct.class.getName(), payIntent.getComponent().getClassName());
        final State.Order order = server.state().orders.get(0);
        final State.Order order2 = server.state().orders.get(1);
        assertEquals(89 + 49.9, order.dealPrice + order2.dealPrice, 0.001);

        // no pay password yet: set one (twice the same), back to paying
        final YueTetebiZhifuAct pay = Robolectric.buildActivity(YueTetebiZhifuAct.class, payIntent).setup().get();
        assertEquals("¥138.90", ((android.widget.TextView) pay.findViewById(R.id.zhifujine)).getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.shezhimima).getVisibility());
        pay.findViewById(R.id.btnShezhi).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.findViewById(R.id.shuruxinmima) != null;
            }
        });
        type(pay.findViewById(R.id.shuruxinmima), "135790");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.findViewById(R.id.btnWancheng) != null;
            }
        });
        type(pay.findViewById(R.id.shuruxinmima), "135790");
        pay.findViewById(R.id.btnWancheng).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.findViewById(R.id.zhifumima) != null && pay.findViewById(R.id.zhifumima).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("135790", server.state().user("10001").payPassword);
        assertEquals("123456", server.state().user("10001").password);

        // a wrong password is refused
        type(pay.findViewById(R.id.shuzi), "000000");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "支付密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("0", order.payStatus);

        type(pay.findViewById(R.id.shuzi), "135790");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Intent shown = shadowOf(pay).getNextStartedActivity();
        assertEquals(ZhiFuChengGongAct.class.getName(), shown.getComponent().getClassName());
        assertEquals(0, shown.getIntExtra("type", -1));
        assertEquals("1/2 1/2", order.payStatus + "/" + order.status + " " + order2.payStatus + "/" + order2.status);
        assertEquals(61.1, server.state().user("10001").money, 0.001);
    }

    @Test
    public void backOutOfPaymentThenSubmitAgain() throws Exception {
        server.state().user("10001").money = 200;
        signIn("10001");
        addAddress("10001");
        final DingDanAct act = openCheckout(checkoutIntent("30003"));
        footer(act, 2).performClick();
        Intent choice = shadowOf(act).getNextStartedActivity();
        returnTo(act, choice, choosePayment(choice, 0));
        for (int i = 0; i < 2; i++) {
            act.findViewById(R.id.queding).performClick();
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return shadowOf(act).peekNextStartedActivity() != null;
                }
            });
            Intent payIntent = shadowOf(act).getNextStartedActivity();
            // only the order just placed goes to the payment screen
            assertEquals(Arrays.asList(server.state().orders.get(i).orderId), payIntent.getStringArrayListExtra("orderlist"));
            shadowOf(act).receiveResult(payIntent, Activity.RESULT_CANCELED, null);
        }
    }
}
