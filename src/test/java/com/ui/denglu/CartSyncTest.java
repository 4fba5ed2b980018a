package com.ui.denglu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.gouwuche.GouwucheAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.ShoppingApi;

/** A guest fills the local cart, goes to checkout, signs in: the guest cart joins the user's. */
@RunWith(RobolectricTestRunner.class)
public class CartSyncTest extends AppTest {

    private void addAsGuest(String goodsId) throws Exception {
        Intent intent = new Intent().setClassName("com.quatenix", ShangPinXiangQingAct.class.getName()).putExtra("goodsid", goodsId);
        final ShangPinXiangQingAct act = Robolectric.buildActivity(ShangPinXiangQingAct.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ShopScreen.layout(act.getWindow().getDecorView());
                return ShopScreen.find(act.getWindow().getDecorView(), "商品数：4") != null
                        || ShopScreen.find(act.getWindow().getDecorView(), "商品数：3") != null;
            }
        });
        act.findViewById(R.id.jiarugouwuche).performClick();
    }

    @Test
    public void guestCartJoinsTheUsersAtLogin() throws Exception {
        final ShoppingApi.Carts carts = server.state().part(ShoppingApi.Carts.class);
        carts.add("10001", "30005", 3, "1");
        addAsGuest("30002");
        addAsGuest("30005");

        GouwucheAct cart = Robolectric.buildActivity(GouwucheAct.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> rows = ShopScreen.rows((ListView) cart.findViewById(R.id.refresh_listview));
        assertEquals(rows.toString(), true, rows.contains("钩针毛衣 女款") && rows.contains("麻辣牛肉干"));
        cart.findViewById(R.id.jiesuan).performClick();
        Intent login = shadowOf(cart).getNextStartedActivity();
        assertEquals(DengLuAct.class.getName(), login.getComponent().getClassName());

        final DengLuAct act = Robolectric.buildActivity(DengLuAct.class, login).setup().get();
        ((EditText) act.findViewById(R.id.denglu_edittext)).setText("13800000001");
        ((EditText) act.findViewById(R.id.denglu_password)).setText("123456");
        act.findViewById(R.id.denglu_lijidenglutv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.isFinishing();
            }
        });
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, carts.of("10001").size());
        assertEquals(1, carts.find("10001", "30002").num);
        assertEquals(3, carts.find("10001", "30005").num);
    }
}
