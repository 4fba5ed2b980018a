package com.ui.fenlei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.MainTabAct;
import com.ui.shouye.tuijianliebiao.FenLeiJieGuoAct;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Category pane: a category opens its goods by default and by price both ways; a tag opens its goods. */
@RunWith(RobolectricTestRunner.class)
public class FenLeiFragTest extends AppTest {

    private View openPane(final MainTabAct main) throws Exception {
        main.findViewById(R.id.img_sousuo).performClick();
        final View pane = main.findViewById(R.id.fragment_behind);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShopScreen.layout(main.getWindow().getDecorView());
                return ShopScreen.find(pane, "巧手推荐") != null;
            }
        });
        return pane;
    }

    /** The grid cell (ItemSX / ItemCJ) showing text. */
    private static View cell(View pane, String text) {
        View v = ShopScreen.find(pane, text);
        while (!(v instanceof ItemSX) && !(v instanceof ItemCJ)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static List<String> shown(final FenLeiJieGuoAct act) {
        View root = act.getWindow().getDecorView();
        ShopScreen.layout(root);
        return ShopScreen.texts(root.findViewById(R.id.refresh_listview) != null
                ? root.findViewById(R.id.refresh_listview) : root);
    }

    @Test
    public void categoryListsGoodsByDefaultAndByPrice() throws Exception {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        View pane = openPane(main);
        cell(pane, "零食").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FenLeiJieGuoAct.class.getName(), intent.getComponent().getClassName());

        final FenLeiJieGuoAct act = Robolectric.buildActivity(FenLeiJieGuoAct.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(act).containsAll(java.util.Arrays.asList("麻辣牛肉干", "手剥山核桃"));
            }
        });
        assertEquals("零食", ((android.widget.TextView) act.findViewById(R.id.fenleijieguo_tv)).getText().toString());

        final View priceTab = ((TabHost) act.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1);
        ShopScreen.tap(priceTab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> t = shown(act);
                return "jiage".equals(((TabHost) act.findViewById(android.R.id.tabhost)).getCurrentTabTag())
                        && t.indexOf("¥ 39.90") >= 0 && t.indexOf("¥ 39.90") < t.indexOf("¥ 58.00");
            }
        });
        ShopScreen.tap(priceTab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> t = shown(act);
                return t.indexOf("¥ 58.00") >= 0 && t.indexOf("¥ 58.00") < t.indexOf("¥ 39.90");
            }
        });
    }

    @Test
    public void tagOpensItsGoods() throws Exception {
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        View pane = openPane(main);
        cell(pane, "巧手推荐").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShouYeLabelAct.class.getName(), intent.getComponent().getClassName());
        final ShouYeLabelAct act = Robolectric.buildActivity(ShouYeLabelAct.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                View root = act.getWindow().getDecorView();
                ShopScreen.layout(root);
                List<String> t = ShopScreen.texts(root);
                return t.contains("巧手推荐") && t.contains("手织羊毛围巾") && t.contains("钩针毛衣 女款");
            }
        });
    }
}
