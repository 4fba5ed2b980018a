package com.ui.jiesuan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.views.MyRadioGroup;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

import storestub.OrderApi;
import storestub.State;
import volley.result.data.DGouWuCheShangPin;

/** Shared steps of the checkout tests: an address on file, the goods as the callers send them, the payment choice. */
public abstract class CheckoutBase extends AppTest {

    /** An address of userId in 杭州 (the city of shop 20001). */
    protected OrderApi.Address addAddress(String userId) {
        OrderApi.Address a = new OrderApi.Address();
        a.addressId = "81000";
        a.userId = userId;
        a.contact = "王小明";
        a.mobile = "13900000009";
        a.province = "浙江省";
        a.city = "杭州市";
        a.county = "西湖区";
        a.street = "文三路一百号";
        a.isDefault = "1";
        server.state().part(OrderApi.Orders.class).addresses.add(a);
        return a;
    }

    /** The Intent the cart's 结算 sends for these goods (one of each), as the cart rows hold them. */
    protected Intent checkoutIntent(String... goodsIds) {
        ArrayList<DGouWuCheShangPin> list = new ArrayList<DGouWuCheShangPin>();
        for (String id : goodsIds) {
            for (State.Goods g : server.state().goods) {
                if (g.goodsId.equals(id)) {
                    DGouWuCheShangPin sp = new DGouWuCheShangPin();
                    sp.setGoodsId(g.goodsId);
                    sp.setGoodsName(g.goodsName);
                    sp.setShopId(g.shopId);
                    sp.setShopName(g.shopId.equals("20001") ? "小林的手作铺" : "阿梅零食屋");
                    sp.setPrice(String.valueOf(g.price));
                    sp.setDealPrice(String.valueOf(g.price));
                    sp.setShopCartNum("1");
                    sp.setStockCount(String.valueOf(g.stockCount));
                    sp.setStatus("1");
                    sp.setIsChecked("1");
                    list.add(sp);
                }
            }
        }
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DingDanAct.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("goods", list);
        bundle.putInt("buymark", 0);
        intent.putExtras(bundle);
        return intent;
    }

    /** Checkout open with its prices in. */
    protected DingDanAct openCheckout(Intent intent) throws Exception {
        final DingDanAct act = Robolectric.buildActivity(DingDanAct.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return act.findViewById(R.id.view_loading).getVisibility() != View.VISIBLE;
            }
        });
        return act;
    }

    /** The checkout's bottom total. */
    protected static TextView heji(DingDanAct act) {
        return (TextView) ((View) act.findViewById(R.id.queding).getParent()).findViewById(R.id.heji);
    }

    /** A footer row of the checkout list counted from the end: 1 the coupon, 2 the payment choice. */
    protected static View footer(DingDanAct act, int fromEnd) {
        android.widget.ListView list = (android.widget.ListView) act.findViewById(R.id.dingdanlistview);
        return list.getAdapter().getView(list.getAdapter().getCount() - fromEnd, null, list);
    }

    /** Taps a row of the payment choice (0 balance, 1 TT coin, 2 Alipay, 3 WeChat) and 确定. */
    public static ZhiFuFangShiAct choosePayment(Intent intent, int position) {
        ZhiFuFangShiAct pay = Robolectric.buildActivity(ZhiFuFangShiAct.class, intent).setup().get();
        MyRadioGroup group = (MyRadioGroup) pay.findViewById(R.id.group_zhifu);
        View row = group.getChildAt(0);
        int found = -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof com.views.MyRadioButton && ++found == position) {
                row = group.getChildAt(i);
            }
        }
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        group.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        group.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        pay.findViewById(R.id.btn_queding).performClick();
        return pay;
    }

    /** Hands the finished screen's result to the screen that started it. */
    public static void returnTo(android.app.Activity parent, Intent started, android.app.Activity child) {
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
