package com.ui.wode;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quatenix.AppTest;
import com.quatenix.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import storestub.OrderApi;
import storestub.State;

/** My orders: orders of user 10001 in the stand-in, the order screens as the Me tab opens them. */
public abstract class OrdersBase extends AppTest {
    private int next = 71000;

    /** An order of 10001 for one 手织羊毛围巾 (128) from shop 20001, postage 10, in the given state. */
    protected State.Order order(String payStatus, String status, String transportStatus, String isComment) {
        State.Order o = new State.Order();
        o.orderId = String.valueOf(next++);
        o.userId = "10001";
        o.shopId = "20001";
        o.payStatus = payStatus;
        o.status = status;
        o.transportStatus = transportStatus;
        o.isComment = isComment;
        o.dealPrice = 138;
        o.createTime = "2024-07-01 10:00:00";
        server.state().orders.add(o);
        OrderApi.Detail d = new OrderApi.Detail();
        d.orderId = o.orderId;
        OrderApi.Line line = new OrderApi.Line();
        line.goodsId = "30001";
        line.count = 1;
        line.price = 128;
        d.lines.add(line);
        d.price = 128;
        d.mailPrice = 10;
        d.payType = "4";
        d.userMsg = "请包装好";
        d.consignee = "王小明";
        d.mobile = "13900000009";
        d.province = "浙江省";
        d.city = "杭州市";
        d.county = "西湖区";
        d.street = "文三路一百号";
        server.state().part(OrderApi.Orders.class).details.put(o.orderId, d);
        return o;
    }

    /** WoDeCenterAct as WoDeCenterView starts it (action 0 待付款, 1 待收货, 2 待评价, 3 全部), its list loaded. */
    protected WoDeCenterAct open(int action) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoDeCenterAct.class);
        intent.putExtra("action", action);
        final WoDeCenterAct act = Robolectric.buildActivity(WoDeCenterAct.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = list(act);
                return list != null && list.getAdapter() != null && !loading(act.getWindow().getDecorView());
            }
        });
        return act;
    }

    static boolean loading(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v.getId() == R.id.view_loading || v.getId() == R.id.daifukuan_loading) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (loading(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static ListView list(WoDeCenterAct act) {
        return find(act.getWindow().getDecorView(), ListView.class);
    }

    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The rows of the list (without header and footer views). */
    static int rows(WoDeCenterAct act) {
        ListView list = list(act);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i of the list as the screen shows it. */
    static View row(WoDeCenterAct act, int i) {
        ListView list = list(act);
        View v = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        v.layout(0, 0, 480, v.getMeasuredHeight());
        return v;
    }

}
