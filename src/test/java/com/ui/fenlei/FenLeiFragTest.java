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

    /** The prices the list shows, top to bottom. */
    private static List<String> prices(FenLeiJieGuoAct act) {
        List<String> out = new java.util.ArrayList<>();
        for (String t : shown(act)) {
            if (t.startsWith("¥ ")) {
                out.add(t);
            }
        }
        return out;
    }

    @Test
    public void categoryListsGoodsByDefaultAndByPrice() throws Exception {
        for (int i = 0; i < 4; i++) {
            storestub.State.Goods g = new storestub.State.Goods();
            g.goodsId = "3010" + i;
            g.goodsName = "零食" + i;
            g.cateId = "201";
            g.shopId = "20002";
            g.price = 40 + i;
            g.stockCount = 5;
            server.state().goods.add(g);
        }
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        View pane = openPane(main);
        cell(pane, "零食").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FenLeiJieGuoAct.class.getName(), intent.getComponent().getClassName());

        final FenLeiJieGuoAct act = Robolectric.buildActivity(FenLeiJieGuoAct.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.rows((ListView) act.findViewById(R.id.refresh_listview))
                        .containsAll(java.util.Arrays.asList("麻辣牛肉干", "手剥山核桃", "零食2"));
            }
        });
        // five a page: the sixth comes when the list is pulled to its end
        final ListView list = (ListView) act.findViewById(R.id.refresh_listview);
        org.junit.Assert.assertFalse(ShopScreen.rows(list).contains("零食3"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                com.ui.shangpinxiangqing.ShangPinXiangQingActTest.pullUp(list);
                return ShopScreen.rows(list).contains("零食3");
            }
        });
        assertEquals("零食", ((android.widget.TextView) act.findViewById(R.id.fenleijieguo_tv)).getText().toString());
        // after page 2, a row of page 1 still opens its own goods
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("30005", shadowOf(act).getNextStartedActivity().getStringExtra("goodsid"));

        final View priceTab = ((TabHost) act.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1);
        ShopScreen.tap(priceTab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "jiage".equals(((TabHost) act.findViewById(android.R.id.tabhost)).getCurrentTabTag())
                        && prices(act).size() > 1 && prices(act).get(0).equals("¥ 39.90") && prices(act).get(1).equals("¥ 40.00");
            }
        });
        ShopScreen.tap(priceTab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return prices(act).size() > 1 && prices(act).get(0).equals("¥ 58.00") && prices(act).get(1).equals("¥ 43.00");
            }
        });

        // 默认, then 价格 again: low to high, the next page goes on up, and the next tap flips it
        ShopScreen.tap(((TabHost) act.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShopScreen.tap(priceTab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "jiage".equals(((TabHost) act.findViewById(android.R.id.tabhost)).getCurrentTabTag())
                        && prices(act).size() > 1 && prices(act).get(0).equals("¥ 39.90");
            }
        });
        final ListView byPrice = (ListView) act.findViewById(R.id.refresh_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                com.ui.shangpinxiangqing.ShangPinXiangQingActTest.pullUp(byPrice);
                return ShopScreen.rows(byPrice).contains("手剥山核桃");
            }
        });
        // and by price too: the first row is still the cheapest goods
        byPrice.performItemClick(byPrice.getAdapter().getView(0, null, byPrice), 0, 0);
        assertEquals("30005", shadowOf(act).getNextStartedActivity().getStringExtra("goodsid"));
        ShopScreen.tap(priceTab);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.rows(byPrice).get(0).equals("手剥山核桃");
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
