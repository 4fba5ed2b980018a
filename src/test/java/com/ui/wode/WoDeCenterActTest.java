package com.ui.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatenix.ShopScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four order lists of the Me tab hold exactly the orders in their state, and the badges agree. */
@RunWith(RobolectricTestRunner.class)
public class WoDeCenterActTest extends OrdersBase {

    @Test
    public void listsByStateAgreeWithBadges() throws Exception {
        signIn("10001");
        order("0", "1", "0", "0");   // 待付款
        order("1", "2", "0", "0");   // 未发货
        order("1", "2", "2", "0");   // 待收货
        order("1", "9", "3", "0");   // 待评价
        order("1", "9", "3", "1");   // 已完成
        order("0", "0", "0", "0");   // 已取消

        WoDeCenterAct pay = open(0);
        assertEquals(1, rows(pay));
        WoDeCenterAct receive = open(1);
        assertEquals(2, rows(receive));
        assertNotNull(ShopScreen.find(row(receive, 0), "待收货"));
        assertNotNull(ShopScreen.find(row(receive, 1), "未发货"));
        WoDeCenterAct review = open(2);
        assertEquals(1, rows(review));
        WoDeCenterAct all = open(3);
        assertEquals(6, rows(all));
        assertNotNull(ShopScreen.find(row(all, 0), "已取消"));
        assertNotNull(ShopScreen.find(row(all, 1), "已完成"));

        JsonObject user = JsonParser.parseString(server.userJson("10001")).getAsJsonObject();
        assertEquals("1/2/1", user.get("notPayCount").getAsString() + "/" + user.get("notRevCount").getAsString()
                + "/" + user.get("notCommCount").getAsString());
    }
}
