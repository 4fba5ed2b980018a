package com.ui.shangpinxiangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.jiesuan.DingDanAct;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.ShoppingApi;
import volley.result.data.DGouWuCheShangPin;

/** The detail's bottom bar: add to cart as guest and signed in, buy now, favourite on and off. */
@RunWith(RobolectricTestRunner.class)
public class ShangPinXiangQingBottomViewTest extends AppTest {

    private ShangPinXiangQingAct open(String goodsId) throws Exception {
        Intent intent = new Intent().setClassName("com.quatenix", ShangPinXiangQingAct.class.getName()).putExtra("goodsid", goodsId);
        final ShangPinXiangQingAct act = Robolectric.buildActivity(ShangPinXiangQingAct.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.screen(act).contains("小林的手作铺");
            }
        });
        return act;
    }

    private static int heart(ShangPinXiangQingAct act) {
        return shadowOf(((ImageView) act.findViewById(R.id.shoucang)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void addsToCartBuysAndFavourites() throws Exception {
        ShangPinXiangQingAct guest = open("30002");
        guest.findViewById(R.id.jiarugouwuche).performClick();
        assertEquals("已经加入购物车", ShadowToast.getTextOfLatestToast());
        List<DGouWuCheShangPin> local = APP.getInstance().getGouWuCheList();
        assertEquals(1, local.size());
        assertEquals("30002", local.get(0).getGoodsId());
        assertEquals("1", ((android.widget.TextView) guest.findViewById(R.id.hongdian)).getText().toString());

        signIn("10001");
        final ShangPinXiangQingAct act = open("30001");
        assertEquals(R.drawable.btn_buy_like, heart(act));
        act.findViewById(R.id.jiarugouwuche).performClick();
        final ShoppingApi.Carts carts = server.state().part(ShoppingApi.Carts.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已添加进购物车".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, carts.of("10001").size());
        assertEquals("30001", carts.of("10001").get(0).goodsId);
        assertEquals(1, carts.of("10001").get(0).num);

        act.findViewById(R.id.lijigoumai).performClick();
        Intent buy = shadowOf(act).getNextStartedActivity();
        assertEquals(DingDanAct.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("buymark", -1));
        List<DGouWuCheShangPin> goods = buy.getExtras().<DGouWuCheShangPin>getParcelableArrayList("goods");
        assertEquals("30001", goods.get(0).getGoodsId());
        assertEquals("1", goods.get(0).getShopCartNum());
        assertEquals("20001", goods.get(0).getShopId());

        final ShoppingApi.Favorites favs = server.state().part(ShoppingApi.Favorites.class);
        act.findViewById(R.id.shoucang).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heart(act) == R.drawable.btn_buy_like_pressed;
            }
        });
        assertNotNull(favs.find("10001", "30001", "1"));
        ShangPinXiangQingAct again = open("30001");
        assertEquals(R.drawable.btn_buy_like_pressed, heart(again));
        assertEquals(true, ShopScreen.screen(again).contains("收藏 2"));

        act.findViewById(R.id.shoucang).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heart(act) == R.drawable.btn_buy_like;
            }
        });
        assertNull(favs.find("10001", "30001", "1"));
    }
}
