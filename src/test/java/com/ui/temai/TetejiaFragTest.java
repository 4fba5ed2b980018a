package com.ui.temai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.huodong.HuoDongDingDanAct;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import storestub.SalesApi;

/** 特特价's 秒杀: the limits from the stand-in bound the quantity, confirming opens the activity order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TetejiaFragTest extends AppTest {

    @Test
    public void quantityStaysWithinLimitsThenOrderOpens() throws Exception {
        signIn("10001");
        SalesApi.ActOrder earlier = new SalesApi.ActOrder();
        earlier.userId = "10001";
        earlier.subId = "601";
        earlier.num = 1;
        server.state().part(SalesApi.Sales.class).orders.add(earlier);

        final MainTabAct act = TebaoyouFragTest.openSalesTab();
        TemaiFrag temai = (TemaiFrag) act.getSupportFragmentManager().findFragmentByTag("temaifrag");
        ((TabHost) temai.getView().findViewById(R.id.fragmenttabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Views.all(act.getWindow().getDecorView(), ItemTetejia.class).size() == 1;
            }
        });
        Views.all(act.getWindow().getDecorView(), ItemTetejia.class).get(0).findViewById(R.id.mashanmiaosha).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.getSupportFragmentManager().findFragmentByTag("shuliang") != null;
            }
        });
        View dialog = ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag("shuliang")).getView();
        // limit 3 per user, 1 bought already
        assertEquals("选择数量(1-2)", Views.text(dialog, R.id.title));
        // an emptied field confirms nothing
        ((EditText) dialog.findViewById(R.id.shuliang_ed)).setText("");
        dialog.findViewById(R.id.queding_tv).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.shuliang_zengjia_btn).performClick();
        }
        assertEquals("2", Views.text(dialog, R.id.shuliang_ed));
        dialog.findViewById(R.id.queding_tv).performClick();

        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(HuoDongDingDanAct.class.getName(), order.getComponent().getClassName());
        assertEquals("6", order.getStringExtra("actid"));
        assertEquals("601", order.getStringExtra("subid"));
        assertEquals("2", order.getStringExtra("nums"));
    }
}
