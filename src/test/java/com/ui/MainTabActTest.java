package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.views.SlidingPaneLayout;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The start: APP, then the launcher with its five tabs and the category pane. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTabActTest extends AppTest {


    /** One frame: the screen drawn, which also moves the sliding pane along. */
    static Bitmap frame(MainTabAct act) {
        View root = act.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void startsWithTabsAndCategoryPane() throws Exception {
        final MainTabAct act = Robolectric.buildActivity(MainTabAct.class).setup().get();
        final TextView title = (TextView) act.findViewById(R.id.img_logo);
        assertEquals("首页", title.getText().toString());
        WebView home = (WebView) act.getSupportFragmentManager().findFragmentByTag("shouyefrag").getView().findViewById(R.id.webView);
        assertEquals("http://m.store.example/index.html", shadowOf(home).getLastLoadedUrl());

        act.findViewById(R.id.img_sousuo).performClick();
        final View pane = act.findViewById(R.id.fragment_behind);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                frame(act);
                List<String> t = ShopScreen.texts(pane);
                return t.contains("服饰鞋包") && t.contains("女装") && t.contains("巧手推荐")
                        && ((SlidingPaneLayout) act.findViewById(R.id.sliding_pane_layout)).isOpen();
            }
        });
        Bitmap shot = frame(act);
        FileOutputStream out = new FileOutputStream("target/screen.png");
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen (target/screen.png): " + ShopScreen.texts(act.getWindow().getDecorView()));
        ((SlidingPaneLayout) act.findViewById(R.id.sliding_pane_layout)).closePane();

        TabHost host = (TabHost) act.findViewById(android.R.id.tabhost);
        String[] tags = {"shouyefrag", "quanzifrag", "temaifrag", "xiaoxifrag", "wodefrag"};
        String[] titles = {"首页", null, "特卖", "消息", null};
        for (int i = tags.length - 1; i >= 0; i--) {
            host.getTabWidget().getChildTabViewAt(i).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(tags[i], host.getCurrentTabTag());
            assertTrue(act.getSupportFragmentManager().findFragmentByTag(tags[i]).isResumed());
            View top = act.findViewById(R.id.topview);
            assertEquals(titles[i] != null, top.getVisibility() == View.VISIBLE);
            if (titles[i] != null) {
                assertEquals(titles[i], title.getText().toString());
            }
        }
    }

    @Test
    public void sendsTheSavedCrashOnTheNextStart() throws Exception {
        Thread crashing = new Thread(new Runnable() {
            public void run() {
                throw new IllegalStateException("boom");
            }
        });
        crashing.start();
        crashing.join();
        Robolectric.buildActivity(MainTabAct.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return APP.getInstance().getCrashInfos() == null;
            }
        });
        assertEquals(1, server.state().crashes.size());
        assertTrue(server.state().crashes.get(0).info.contains("IllegalStateException: boom"));
    }

    @Test
    public void backTwiceLeaves() {
        MainTabAct act = Robolectric.buildActivity(MainTabAct.class).setup().get();
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(act.isFinishing());
    }
}
