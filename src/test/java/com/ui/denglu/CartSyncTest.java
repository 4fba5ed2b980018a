package com.ui.denglu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.MainTabAct;
import com.ui.gouwuche.GouwucheAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.utils.SharePreferUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private void logIn(Intent login) throws Exception {
        final DengLuAct act = Robolectric.buildActivity(DengLuAct.class, login).setup().get();
        ((EditText) act.findViewById(R.id.denglu_edittext)).setText("13800000001");
        ((EditText) act.findViewById(R.id.denglu_password)).setText("123456");
        act.findViewById(R.id.denglu_lijidenglutv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.isFinishing();
            }
        });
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

        logIn(login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, carts.of("10001").size());
        assertEquals(1, carts.find("10001", "30002").num);
        assertEquals(3, carts.find("10001", "30005").num);
    }

    @Test
    public void guestCartOfAnEarlierRunShowsAndJoinsAtLogin() throws Exception {
        // the cart a guest left in an earlier run of the app
        SharePreferUtil.putString(RuntimeEnvironment.getApplication(), "gouwuche", "[{\"shopId\":\"20002\",\"shopName\":\"阿梅零食屋\","
                + "\"goodsId\":\"30005\",\"goodsName\":\"麻辣牛肉干\",\"price\":\"39.90\",\"dealPrice\":\"39.90\","
                + "\"marketPrice\":\"49.90\",\"stockCount\":\"100\",\"status\":\"1\",\"isChecked\":\"1\",\"shopCartNum\":\"2\"}]");
        MainTabAct main = DengLuActTest.meTab();
        main.findViewById(R.id.wodegouwuche).performClick();
        GouwucheAct cart = Robolectric.buildActivity(GouwucheAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("合计： ¥79.80", ((TextView) cart.findViewById(R.id.heji)).getText().toString());
        cart.findViewById(R.id.jiesuan).performClick();
        logIn(shadowOf(cart).getNextStartedActivity());
        assertEquals(2, server.state().part(ShoppingApi.Carts.class).find("10001", "30005").num);
    }
}
