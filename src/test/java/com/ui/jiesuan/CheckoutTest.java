package com.ui.jiesuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pay.alipay.AliPayAct;
import com.quatenix.R;
import com.utils.SharePreferUtil;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.ShoppingApi;
import storestub.State;
import volley.result.data.DYouHuiQuanList;

/** Checkout of goods from two shops with a coupon, paid by Alipay, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends CheckoutBase {

    @Test
    public void twoShopsWithCouponByAlipay() throws Exception {
        signIn("10001");
        addAddress("10001");
        // the goods come from the user's cart (buymark 0), beside a row not bought
        ShoppingApi.Carts carts = server.state().part(ShoppingApi.Carts.class);
        for (String goodsId : new String[] {"30001", "30005", "30002"}) {
            ShoppingApi.CartRow row = new ShoppingApi.CartRow();
            row.shopCartId = goodsId;
            row.userId = "10001";
            row.goodsId = goodsId;
            row.num = 1;
            carts.rows.add(row);
        }
        final DingDanAct act = openCheckout(checkoutIntent("30001", "30005"));
        final TextView heji = heji(act);
        // 128 (shop in the address's city: no postage) + 39.90 + 10 postage
        assertEquals("合计：¥177.90", heji.getText().toString());

        // the coupon picked in the coupon list (满100减10)
        DYouHuiQuanList coupon = new com.google.gson.Gson().fromJson(
                "{userCouponId:'50001',couponId:'501',couponType:'1',discount:'10',status:'2'}", DYouHuiQuanList.class);
        Intent picked = new Intent();
        picked.putExtra("coupon", coupon);
        // (userCouponList, which shows the coupon row, is served by the shopping area's endpoints)
        View couponRow = footer(act, 1);
        couponRow.findViewById(R.id.youhuiquan).setVisibility(View.VISIBLE);
        couponRow.performClick();
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), -1, picked);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heji.getText().toString().equals("合计：¥167.90");
            }
        });

        // WeChat is refused (not installed); Alipay is taken and remembered
        footer(act, 2).performClick();
        Intent choice = shadowOf(act).getNextStartedActivity();
        ZhiFuFangShiAct wx = choosePayment(choice, 3);
        assertEquals("本地未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(!wx.isFinishing());
        ZhiFuFangShiAct ali = choosePayment(choice, 2);
        returnTo(act, choice, ali);
        assertEquals(1, SharePreferUtil.getInt(act, "zhifufangshi", -1));

        // a message typed for the first shop and deleted again, one left for the second shop
        android.widget.ListView list = (android.widget.ListView) act.findViewById(R.id.dingdanlistview);
        android.widget.EditText message = (android.widget.EditText) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.liuyan);
        message.setText("请包装好");
        message.setText("");
        ((android.widget.EditText) list.getAdapter().getView(2, null, list).findViewById(R.id.liuyan))
                .setText("请尽快发货");

        act.findViewById(R.id.queding).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(act).peekNextStartedActivity();
                return next != null && next.getComponent().getClassName().equals(AliPayAct.class.getName());
            }
        });
        assertEquals(2, server.state().orders.size());
        State.Order first = server.state().orders.get(0);
        State.Order second = server.state().orders.get(1);
        assertEquals("20001/118.0/0/1", first.shopId + "/" + first.dealPrice + "/" + first.payStatus + "/" + first.status);
        assertEquals("20002/49.9/0/1", second.shopId + "/" + second.dealPrice + "/" + second.payStatus + "/" + second.status);
        assertEquals("", server.state().part(storestub.OrderApi.Orders.class).details.get(first.orderId).userMsg);
        assertEquals("请尽快发货", server.state().part(storestub.OrderApi.Orders.class).details.get(second.orderId).userMsg);
        assertEquals("3", server.state().coupons.get(0).status);
        assertEquals(1, carts.of("10001").size());
        assertEquals("30002", carts.of("10001").get(0).goodsId);

        // Alipay answers unpaid: the failure screen, the orders stay to pay
        Intent aliIntent = shadowOf(act).getNextStartedActivity();
        final AliPayAct pay = Robolectric.buildActivity(AliPayAct.class, aliIntent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        assertEquals(1000, shadowOf(pay).getResultCode());
        Intent shown = shadowOf(pay).getNextStartedActivity();
        assertEquals(1, shown.getIntExtra("type", -1));
        assertEquals("0", first.payStatus);
        assertEquals(first.orderId + "ad" + second.orderId,
                server.state().part(storestub.OrderApi.Orders.class).payments.get(0).orderIds);
        assertEquals(100.0, server.state().user("10001").money, 0.001);
    }

    @Test
    public void choosingAnotherAddressMovesThePostage() throws Exception {
        signIn("10001");
        addAddress("10001");
        storestub.OrderApi.Address beijing = new storestub.OrderApi.Address();
        beijing.addressId = "81001";
        beijing.userId = "10001";
        beijing.contact = "王小明";
        beijing.mobile = "13900000009";
        beijing.province = "北京市";
        beijing.city = "北京市";
        beijing.county = "海淀区";
        beijing.street = "中关村大街一号";
        server.state().part(storestub.OrderApi.Orders.class).addresses.add(beijing);
        final DingDanAct act = openCheckout(checkoutIntent("30001"));
        final TextView heji = heji(act);
        assertEquals("合计：¥128.00", heji.getText().toString());

        android.widget.ListView list = (android.widget.ListView) act.findViewById(R.id.dingdanlistview);
        list.getAdapter().getView(0, null, list).performClick();
        Intent pickIntent = shadowOf(act).getNextStartedActivity();
        final com.ui.dizhiguanli.DingDanAddress pick = Robolectric.buildActivity(
                com.ui.dizhiguanli.DingDanAddress.class, pickIntent).setup().get();
        final android.widget.ListView rows = (android.widget.ListView) pick.findViewById(R.id.address_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
            }
        });
        rows.getAdapter().getView(1, null, rows).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pick.isFinishing();
            }
        });
        assertEquals("1", beijing.isLastUsed);
        returnTo(act, pickIntent, pick);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heji.getText().toString().equals("合计：¥138.00");
            }
        });
    }

    @Test
    public void theOrderFragmentTotalsAtTheServersShopPricesWithTheCoupon() throws Exception {
        signIn("10001");
        addAddress("10001");
        Bundle args = checkoutIntent("30001").getExtras();
        ((volley.result.data.DGouWuCheShangPin) args.getParcelableArrayList("goods").get(0)).setPostage("10");
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        WanShanDingDanFrag frag = new WanShanDingDanFrag();
        frag.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        final TextView heji = (TextView) frag.getView().findViewById(R.id.heji);
        // the amount check's first reply (no coupon) lands before the coupon is picked
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heji.getText().toString().equals("合计： ¥ 128.00");
            }
        });
        android.widget.ListView list = (android.widget.ListView) frag.getView().findViewById(R.id.dingdanlistview);
        View couponRow = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        couponRow.findViewById(R.id.youhuiquan).setVisibility(View.VISIBLE);
        couponRow.performClick();
        Intent picked = new Intent().putExtra("coupon", new com.google.gson.Gson().fromJson(
                "{userCouponId:'50001',couponId:'501',couponType:'1',discount:'10',status:'2'}", DYouHuiQuanList.class));
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), -1, picked);
        // 128 less the coupon's 10, and no postage to the address's city
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heji.getText().toString().equals("合计： ¥ 118.00");
            }
        });
    }
}
