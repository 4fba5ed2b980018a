package com.ui.temai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TabHost;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.huodong.HuoDongDingDanAct;
import com.ui.temai.jietijia.JietijiaView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** 特特团: group-buy rows with the price steps reached by the count bought, then the order path. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TetetuanFragTest extends AppTest {

    @Test
    public void priceStepsAndJoin() throws Exception {
        signIn("10001");
        final MainTabAct act = TebaoyouFragTest.openSalesTab();
        TemaiFrag temai = (TemaiFrag) act.getSupportFragmentManager().findFragmentByTag("temaifrag");
        ((TabHost) temai.getView().findViewById(R.id.fragmenttabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Views.all(act.getWindow().getDecorView(), ItemTetetuan.class).size() == 1;
            }
        });
        ItemTetetuan row = Views.all(act.getWindow().getDecorView(), ItemTetetuan.class).get(0);
        assertEquals("手剥山核桃", Views.text(row, R.id.mingcheng));
        assertEquals("已有购买12件(总量50件)", Views.text(row, R.id.yigou));
        assertEquals("限人限购5件", Views.text(row, R.id.xianliang));
        // 12 bought: the 10-piece step applies, the 20-piece step is 8 away
        JietijiaView steps = (JietijiaView) row.findViewById(R.id.jiejitia);
        assertEquals("58.00", ReflectionHelpers.getField(steps, "jiage1"));
        assertEquals("¥50.00", ReflectionHelpers.getField(steps, "jiage2"));
        assertEquals("¥45.00", ReflectionHelpers.getField(steps, "jiage3"));
        assertEquals("¥40.00", ReflectionHelpers.getField(steps, "jiage4"));
        assertEquals("还差8件", ReflectionHelpers.getField(steps, "chajian"));

        assertEquals("我也要团", Views.text(row, R.id.mashanmiaosha));
        row.findViewById(R.id.mashanmiaosha).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.getSupportFragmentManager().findFragmentByTag("shuliang") != null;
            }
        });
        View dialog = ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag("shuliang")).getView();
        assertEquals("选择数量(1-5)", Views.text(dialog, R.id.title));
        dialog.findViewById(R.id.queding_tv).performClick();
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(HuoDongDingDanAct.class.getName(), order.getComponent().getClassName());
        assertEquals("8", order.getStringExtra("actid"));
        assertEquals("801", order.getStringExtra("subid"));
        assertEquals("1", order.getStringExtra("nums"));
    }
}
