package com.ui.temai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TabHost;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.H5.BaomingH5Act;
import com.ui.MainTabAct;
import com.ui.gouwuche.GouwucheAct;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The special sales tab itself: 特特券's page and the header's cart and 报名. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TemaiFragTest extends AppTest {

    @Test
    public void tetequanLoadsItsPage() throws Exception {
        final MainTabAct act = TebaoyouFragTest.openSalesTab();
        TemaiFrag temai = (TemaiFrag) act.getSupportFragmentManager().findFragmentByTag("temaifrag");
        ((TabHost) temai.getView().findViewById(R.id.fragmenttabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TebaoyouFragTest.subTab(act, "frag5") != null && TebaoyouFragTest.subTab(act, "frag5").isResumed();
            }
        });
        WebView web = Views.all(TebaoyouFragTest.subTab(act, "frag5").getView(), WebView.class).get(0);
        assertEquals("http://m.store.example/html/page/special/special-ticket.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void headerOpensCartAndRegister() throws Exception {
        final MainTabAct act = TebaoyouFragTest.openSalesTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Views.all(act.getWindow().getDecorView(), ItemTebaoyou.class).size() == 2;
            }
        });
        act.findViewById(R.id.img_xiaoxi).performClick();
        assertEquals(GouwucheAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        act.findViewById(R.id.img_baoming).performClick();
        Intent register = shadowOf(act).getNextStartedActivity();
        assertEquals(BaomingH5Act.class.getName(), register.getComponent().getClassName());
        BaomingH5Act page = Robolectric.buildActivity(BaomingH5Act.class, register).setup().get();
        WebView web = Views.all(page.getWindow().getDecorView(), WebView.class).get(0);
        // the register page of the activity shown (特宝优, actId 5)
        assertEquals("http://m.store.example/html/page/live/shop-register.html?ActiveId=5", shadowOf(web).getLastLoadedUrl());
    }
}
