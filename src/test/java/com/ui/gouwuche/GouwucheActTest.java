package com.ui.gouwuche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.MainTabAct;
import com.ui.jiesuan.DingDanAct;
import com.views.dialog.SheZhiDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.ShoppingApi;
import volley.result.data.DGouWuCheShangPin;

/** The signed-in cart from the Me tab: by shop, checks, quantity, delete, total, checkout. */
@RunWith(RobolectricTestRunner.class)
public class GouwucheActTest extends AppTest {

    private GouwucheAct act;
    private ShoppingApi.Carts carts;

    /** Row i of the list as it is drawn. */
    private View row(int i) {
        ListView list = (ListView) act.findViewById(R.id.refresh_listview);
        return list.getAdapter().getView(i, null, list);
    }

    private String total() {
        return ((TextView) act.findViewById(R.id.heji)).getText().toString();
    }

    private void waitTotal(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return total().equals(text);
            }
        });
    }

    private String checked(String goodsId) {
        return carts.find("10001", goodsId).isChecked;
    }

    @Test
    public void cartByShopChecksQuantityDeleteAndCheckout() throws Exception {
        signIn("10001");
        carts = server.state().part(ShoppingApi.Carts.class);
        carts.add("10001", "30005", 1, "1");
        carts.add("10001", "30003", 2, "1");
        carts.add("10001", "30001", 1, "1");

        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShopScreen.layout(main.getWindow().getDecorView());
        View entry = ShopScreen.find(main.getWindow().getDecorView(), "我的购物车");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        act = Robolectric.buildActivity(GouwucheAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitTotal("合计： ¥345.90");
        final ListView list = (ListView) act.findViewById(R.id.refresh_listview);
        List<String> rows = ShopScreen.rows(list);
        assertEquals(rows.toString(), Arrays.asList("小林的手作铺", "手织羊毛围巾", "¥128.00", "¥168.00", "1",
                "手工布鞋", "¥89.00", "¥109.00", "2", "阿梅零食屋", "麻辣牛肉干", "¥39.90", "¥49.90", "1"), rows);

        // a row off, then its shop on again
        row(2).findViewById(R.id.check_shangpin).performClick();
        waitTotal("合计： ¥306.00");
        assertEquals("0", checked("30005"));
        row(2).findViewById(R.id.check_shangjia).performClick();
        waitTotal("合计： ¥345.90");
        assertEquals("1", checked("30005"));

        // all off, all on
        act.findViewById(R.id.check_quanxuan).performClick();
        waitTotal("合计： ¥0.00");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return checked("30001").equals("0") && checked("30003").equals("0") && checked("30005").equals("0");
            }
        });
        act.findViewById(R.id.check_quanxuan).performClick();
        waitTotal("合计： ¥345.90");

        // one more scarf
        row(0).findViewById(R.id.shuliang_zengjia_btn).performClick();
        waitTotal("合计： ¥473.90");
        assertEquals(2, carts.find("10001", "30001").num);

        // the quantity field emptied: minus changes nothing
        View scarf = row(0);
        ((EditText) scarf.findViewById(R.id.shuliang_ed)).setText("");
        scarf.findViewById(R.id.shuliang_jianshao_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return GouWuCheFrag.gouwuche_loading.getVisibility() == View.GONE;
            }
        });
        assertNotEquals("数量至少为1", ShadowToast.getTextOfLatestToast());
        assertEquals(2, carts.find("10001", "30001").num);
        waitTotal("合计： ¥473.90");

        // the shoes go
        row(1).findViewById(R.id.shangpin_shanchu).performClick();
        ((SheZhiDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.core_shezhi_right).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertNull(carts.find("10001", "30003"));
        waitTotal("合计： ¥295.90");

        act.findViewById(R.id.jiesuan).performClick();
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(DingDanAct.class.getName(), order.getComponent().getClassName());
        assertEquals(0, order.getIntExtra("buymark", -1));
        List<DGouWuCheShangPin> goods = order.getExtras().<DGouWuCheShangPin>getParcelableArrayList("goods");
        assertEquals(2, goods.size());
        assertEquals("30001", goods.get(0).getGoodsId());
        assertEquals("2", goods.get(0).getShopCartNum());
        assertTrue(goods.get(1).getShopCartId().equals(carts.find("10001", "30005").shopCartId));
    }

    @Test
    public void outOfStockRowLeavesShopAndAllChecked() throws Exception {
        signIn("10001");
        carts = server.state().part(ShoppingApi.Carts.class);
        carts.add("10001", "30001", 1, "1");
        carts.add("10001", "30004", 1, "0");
        act = Robolectric.buildActivity(GouwucheAct.class).setup().get();
        waitTotal("合计： ¥128.00");
        assertTrue(((CheckBox) row(0).findViewById(R.id.check_shangjia)).isChecked());
        assertTrue(((CheckBox) act.findViewById(R.id.check_quanxuan)).isChecked());
    }
}
