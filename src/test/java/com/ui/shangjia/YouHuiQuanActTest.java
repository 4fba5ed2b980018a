package com.ui.shangjia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.MainTabAct;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import storestub.State;
import volley.result.data.DYouHuiQuanList;

/** Coupons: my coupons from the Me tab, getting one by code, picking one at checkout. */
@RunWith(RobolectricTestRunner.class)
public class YouHuiQuanActTest extends AppTest {

    static List<String> coupons(Activity act) {
        ShopScreen.layout(act.getWindow().getDecorView());
        return ShopScreen.rows((ListView) act.findViewById(R.id.youhuiquan_list));
    }

    static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void listsGetsAndPicksCoupons() throws Exception {
        signIn("10001");
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        TabHost host = (TabHost) main.findViewById(android.R.id.tabhost);
        host.getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShopScreen.layout(main.getWindow().getDecorView());
        clickable(ShopScreen.find(main.getWindow().getDecorView(), "我的优惠券")).performClick();
        Intent mine = shadowOf(main).getNextStartedActivity();
        assertEquals("0", mine.getStringExtra("wodeyhq"));

        ActivityController<YouHuiQuanAct> ctl = Robolectric.buildActivity(YouHuiQuanAct.class, mine).setup();
        final YouHuiQuanAct act = ctl.get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return coupons(act).containsAll(Arrays.asList("满100减10", "满50减5"));
            }
        });

        ShopScreen.find(act.getWindow().getDecorView(), "领券").performClick();
        Intent get = shadowOf(act).getNextStartedActivity();
        final GetCouponAct getAct = Robolectric.buildActivity(GetCouponAct.class, get).setup().get();
        ((EditText) getAct.findViewById(R.id.so_getcoupon_code)).setText("HELLO20");
        getAct.findViewById(R.id.so_getcoupon_btn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return getAct.isFinishing();
            }
        });
        assertEquals("领取成功：满200减20", ShadowToast.getTextOfLatestToast());
        int mineNow = 0;
        for (State.Coupon c : server.state().coupons) {
            if (c.userId.equals("10001")) {
                mineNow++;
            }
        }
        assertEquals(3, mineNow);
        ctl.pause().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return coupons(act).contains("满200减20");
            }
        });

        // at checkout only usable coupons are offered, and the picked one goes back
        Intent pick = new Intent(main, YouHuiQuanAct.class).putExtra("wodeyhq", "1");
        final YouHuiQuanAct picker = Robolectric.buildActivity(YouHuiQuanAct.class, pick).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return coupons(picker).contains("满200减20");
            }
        });
        assertTrue(!coupons(picker).contains("满50减5"));
        ListView list = (ListView) picker.findViewById(R.id.youhuiquan_list);
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("满200减20".equals(((DYouHuiQuanList) list.getAdapter().getItem(i)).getCouponName())) {
                row = i;
            }
        }
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        picker.findViewById(R.id.coupon_start).performClick();
        assertEquals(-1, shadowOf(picker).getResultCode());
        DYouHuiQuanList chosen = (DYouHuiQuanList) shadowOf(picker).getResultIntent().getSerializableExtra("coupon");
        assertEquals("503", chosen.getCouponId());
    }
}
