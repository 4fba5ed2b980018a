package com.ui.shangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingTopView;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storestub.ShoppingApi;

/** The shop page from the goods detail's "进入店铺": head, goods, favourite on and off. */
@RunWith(RobolectricTestRunner.class)
public class ShangJiaActTest extends AppTest {


    static List<String> rows(ShangJiaAct act) {
        ShopScreen.layout(act.getWindow().getDecorView());
        return ShopScreen.rows((android.widget.ListView) act.findViewById(R.id.refresh_listview));
    }

    @Test
    public void showsShopAndItsGoodsAndFavourites() throws Exception {
        signIn("10001");
        Intent intent = new Intent().setClassName("com.quatenix", ShangPinXiangQingAct.class.getName()).putExtra("goodsid", "30003");
        final ShangPinXiangQingAct detail = Robolectric.buildActivity(ShangPinXiangQingAct.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.screen(detail).contains("小林的手作铺");
            }
        });
        detail.findViewById(R.id.jinrushangpu).performClick();
        Intent shop = shadowOf(detail).getNextStartedActivity();
        assertEquals("20001", shop.getStringExtra("shopid"));

        org.robolectric.android.controller.ActivityController<ShangJiaAct> ctl = Robolectric.buildActivity(ShangJiaAct.class, shop).setup();
        final ShangJiaAct act = ctl.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(act).containsAll(Arrays.asList("小林的手作铺", "浙江省 杭州市", "同城包邮，外地运费¥10.00", "商家商品",
                        "手织羊毛围巾", "手工布鞋"));
            }
        });
        assertTrue(rows(act).toString(), !rows(act).contains("麻辣牛肉干"));

        final View heart = ((ShangPinXiangQingTopView) act.findViewById(R.id.topview).getParent()).getRightImage1();
        assertEquals(R.drawable.bg_buy_like, shadowOf(heart.getBackground()).getCreatedFromResId());
        final ShoppingApi.Favorites favs = server.state().part(ShoppingApi.Favorites.class);
        heart.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.bg_buy_like_press;
            }
        });
        assertNotNull(favs.find("10001", "20001", "2"));
        heart.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(heart.getBackground()).getCreatedFromResId() == R.drawable.bg_buy_like;
            }
        });
        assertNull(favs.find("10001", "20001", "2"));
        ctl.pause(); // stops the page's title timer
    }
}
