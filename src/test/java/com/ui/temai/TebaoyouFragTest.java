package com.ui.temai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TabHost;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import storestub.SalesApi;
import storestub.ShoppingApi;

/** 特宝优 and 特特价: the activity rows, like and favourite on and off, share, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TebaoyouFragTest extends AppTest {

    static MainTabAct openSalesTab() {
        MainTabAct act = Robolectric.buildActivity(MainTabAct.class).setup().get();
        TabHost host = (TabHost) act.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(2).performClick();
        return act;
    }

    static Fragment subTab(MainTabAct act, String tag) {
        Fragment temai = act.getSupportFragmentManager().findFragmentByTag("temaifrag");
        return temai.getChildFragmentManager().findFragmentByTag(tag);
    }

    static int favIcon(ItemTebaoyou row) {
        return shadowOf(((ImageView) row.findViewById(R.id.shoucang)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsLikeShareAndRefresh() throws Exception {
        signIn("10001");
        final MainTabAct act = openSalesTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Views.all(act.getWindow().getDecorView(), ItemTebaoyou.class).size() == 2;
            }
        });
        final ItemTebaoyou row = Views.all(act.getWindow().getDecorView(), ItemTebaoyou.class).get(0);
        assertEquals("手织羊毛围巾", Views.text(row, R.id.shangpinming));
        assertEquals("98.00元/条", Views.text(row, R.id.jiage));
        assertEquals("小林的手作铺", Views.text(row, R.id.mingcheng));

        row.findViewById(R.id.zan).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(Views.text(row, R.id.zan));
            }
        });
        assertEquals("赞成功", ShadowToast.getTextOfLatestToast());
        SalesApi.Sales sales = server.state().part(SalesApi.Sales.class);
        assertTrue(sales.likes.get("30001").contains("10001"));
        row.findViewById(R.id.zan).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "0".equals(Views.text(row, R.id.zan));
            }
        });
        assertTrue(sales.likes.get("30001").isEmpty());

        assertEquals(R.drawable.icon_weishoucang, favIcon(row));
        row.findViewById(R.id.shoucang).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return favIcon(row) == R.drawable.icon_shoucang;
            }
        });
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        ShoppingApi.Favorites favs = server.state().part(ShoppingApi.Favorites.class);
        assertNotNull(favs.find("10001", "30001", "1"));
        row.findViewById(R.id.shoucang).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return favIcon(row) == R.drawable.icon_weishoucang;
            }
        });
        assertNull(favs.find("10001", "30001", "1"));

        row.findViewById(R.id.fenxiang).performClick();
        assertTrue(APP.getInstance().getShareBoard().isShowing());
        APP.getInstance().getShareBoard().dismiss();

        // another user likes it, and this user favours it elsewhere; pulling to refresh shows both
        sales.likes.put("30001", new java.util.HashSet<String>(Collections.singleton("10002")));
        ShoppingApi.Favorite fav = new ShoppingApi.Favorite();
        fav.userId = "10001";
        fav.itemId = "30001";
        fav.itemType = "1";
        favs.list.add(fav);
        ((TebaoyouFrag) subTab(act, "frag1")).onRefreshAgain();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<ItemTebaoyou> rows = Views.all(act.getWindow().getDecorView(), ItemTebaoyou.class);
                return rows.size() == 2 && "1".equals(Views.text(rows.get(0), R.id.zan))
                        && favIcon(rows.get(0)) == R.drawable.icon_shoucang;
            }
        });

        TemaiFrag temai = (TemaiFrag) act.getSupportFragmentManager().findFragmentByTag("temaifrag");
        ((TabHost) temai.getView().findViewById(R.id.fragmenttabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Views.all(act.getWindow().getDecorView(), ItemTetejia.class).size() == 1;
            }
        });
        ItemTetejia jia = Views.all(act.getWindow().getDecorView(), ItemTetejia.class).get(0);
        assertEquals("麻辣牛肉干", Views.text(jia, R.id.shangpinming));
        assertEquals("现价：¥29.90/袋", Views.text(jia, R.id.jiage));
        assertEquals("原价：¥39.90", Views.text(jia, R.id.yuanjia));
    }
}
