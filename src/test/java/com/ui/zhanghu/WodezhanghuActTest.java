package com.ui.zhanghu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.alipay.AliPayAct;
import com.quatenix.AppTest;
import com.quatenix.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storestub.OrderApi;

/** The account screen: balance and TT coin; a recharge goes to Alipay and stays unpaid, then the account page shows again. */
@RunWith(RobolectricTestRunner.class)
public class WodezhanghuActTest extends AppTest {

    @Test
    public void balanceAndUnpaidRecharge() throws Exception {
        signIn("10001");
        final WodezhanghuAct act = Robolectric.buildActivity(WodezhanghuAct.class).setup().get();
        final TextView yue = (TextView) act.findViewById(R.id.so_zhanghu_yue);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return yue.getText().toString().equals("100.00");
            }
        });
        assertEquals("20.00", ((TextView) act.findViewById(R.id.so_zhanghu_tetebi)).getText().toString());

        act.findViewById(R.id.so_zhanghu_chongzhi).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.findViewById(R.id.btnGoumai) != null;
            }
        });
        ((EditText) act.findViewById(R.id.extMianzhi)).setText("50");
        act.findViewById(R.id.btnGoumai).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(act).peekNextStartedActivity() != null;
            }
        });
        Intent aliIntent = shadowOf(act).getNextStartedActivity();
        assertEquals(AliPayAct.class.getName(), aliIntent.getComponent().getClassName());
        assertEquals(2, aliIntent.getIntExtra("paytype", -1));
        OrderApi.Recharge r = server.state().part(OrderApi.Orders.class).recharges.get(0);
        assertEquals(50.0, r.price, 0.001);

        final AliPayAct pay = Robolectric.buildActivity(AliPayAct.class, aliIntent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        shadowOf(act).receiveResult(aliIntent, shadowOf(pay).getResultCode(), null);
        assertEquals(1000, shadowOf(pay).getResultCode());
        assertFalse(r.paid);
        assertEquals(100.0, server.state().user("10001").money, 0.001);

        // back on a fresh account page that reads the balance again; back from it leaves
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView fresh = (TextView) act.findViewById(R.id.so_zhanghu_yue);
                return fresh != null && fresh != yue && fresh.getText().toString().equals("100.00");
            }
        });
        assertFalse(act.isFinishing());
        assertNull(act.findViewById(R.id.btnGoumai));
        act.onBackPressed();
        assertTrue(act.isFinishing());
    }
}
