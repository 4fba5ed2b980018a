package com.ui.shangpinxiangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.chat.ChatAct;
import com.ui.pinglun.PinLunAct;
import com.views.CustomShareBoard;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Goods detail: what it shows, the parameters page, comments, share, contact. */
@RunWith(RobolectricTestRunner.class)
public class ShangPinXiangQingActTest extends AppTest {


    /** A finger pulling the page up, from near the bottom of v to near its top. */
    public static void pullUp(View v) {
        long t = SystemClock.uptimeMillis();
        int h = v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, h * 0.9f, 0));
        for (int i = 1; i <= 40; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, h * 0.9f - i * h * 0.02f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, h * 0.1f, 0));
    }

    @Test
    public void showsGoodsCommentsShareAndContact() throws Exception {
        signIn("10001");
        Intent intent = new Intent().putExtra("goodsid", "30001");
        final ShangPinXiangQingAct act = Robolectric.buildActivity(ShangPinXiangQingAct.class,
                intent.setClassName("com.quatenix", ShangPinXiangQingAct.class.getName())).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.screen(act).contains("手织羊毛围巾");
            }
        });
        List<String> t = ShopScreen.screen(act);
        // no address in the shop's city (杭州) yet: postage as checkout charges it
        assertTrue(t.toString(), t.containsAll(Arrays.asList("¥ 128.00", "市场价：¥168.00", "同城包邮", "运费¥10.00",
                "7.6折", "销量 5笔", "库存 20笔", "收藏 1", "评论(2条)", "织得很细致，送人合适", "小王", "小林的手作铺", "商品数：4", "总销量：25")));

        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                pullUp(act.findViewById(R.id.scrollviewcontainer));
                return ShopScreen.screen(act).containsAll(Arrays.asList("分类", "手工艺", "发货地", "浙江省杭州市"));
            }
        });
        WebView web = (WebView) act.findViewById(R.id.web);
        assertEquals("http://m.store.example/html/page/goods/detail.html?goodsId=30001", shadowOf(web).getLastLoadedUrl());

        act.findViewById(R.id.chakanpinglun).performClick();
        Intent comments = shadowOf(act).getNextStartedActivity();
        assertEquals(PinLunAct.class.getName(), comments.getComponent().getClassName());
        final PinLunAct pinglun = Robolectric.buildActivity(PinLunAct.class, comments).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> c = ShopScreen.screen(pinglun);
                return c.contains("围巾很软，颜色也好看") && c.contains("织得很细致，送人合适") && c.contains("小李");
            }
        });

        act.findViewById(R.id.top_right1).performClick();
        assertTrue(shadowOf(act.getApplication()).getLatestPopupWindow() instanceof CustomShareBoard);
        assertTrue(shadowOf(act.getApplication()).getLatestPopupWindow().isShowing());

        act.findViewById(R.id.lianxishangjia).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = shadowOf(act).peekNextStartedActivity();
                return next != null && ChatAct.class.getName().equals(next.getComponent().getClassName());
            }
        });
        Intent chat = shadowOf(act).getNextStartedActivity();
        assertEquals("hx20001", chat.getStringExtra("userId"));
        assertEquals("小林的手作铺", chat.getStringExtra("name"));
        assertEquals("2", chat.getStringExtra("userType"));
    }
}
