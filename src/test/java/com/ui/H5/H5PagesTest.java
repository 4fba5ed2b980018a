package com.ui.H5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TabHost;

import com.APP;
import com.fangjian.WebViewJavascriptBridge;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuAct;
import com.ui.huodong.HuoDongH5Act;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web screens load their pages (with the user's cookie refreshed first), and reload on a pull. */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest extends AppTest {

    public static WebView web(View root) {
        return (WebView) root.findViewById(R.id.webView);
    }

    public static WebView web(Activity act) {
        return web(act.getWindow().getDecorView());
    }

    public static String url(WebView w) {
        return shadowOf(w).getLastLoadedUrl();
    }

    /** What the page's script does with callHandler(name, data, callback). */
    public static void call(WebView w, String name, String data, String callbackId) {
        ((WebViewJavascriptBridge) shadowOf(w).getJavascriptInterface("_WebViewJavascriptBridgeJava"))
                .handle(name, data, callbackId);
    }

    /** The script the bridge runs in the page to hand data to the page's callback. */
    public static String answer(String callbackId, String data) {
        return "javascript:window.WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(callbackId) + ","
                + JSONObject.quote(data) + ");";
    }

    Callable<Boolean> loaded(final WebView w, final String url) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return url.equals(url(w));
            }
        };
    }

    @Test
    public void circlesTabShowsTheSquareAndAsksAGuestToLogInForTrends() throws Exception {
        MainTabAct act = Robolectric.buildActivity(MainTabAct.class).setup().get();
        ((TabHost) act.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment wrap = act.getSupportFragmentManager().findFragmentByTag("quanzifrag");
        Fragment square = wrap.getChildFragmentManager().findFragmentByTag("tag1");
        assertEquals("http://m.store.example/html/page/group/tete-piazza.html", url(web(square.getView())));

        ((TabHost) wrap.getView().findViewById(R.id.fragmenttabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment trends = wrap.getChildFragmentManager().findFragmentByTag("tag2");
        assertEquals(View.VISIBLE, trends.getView().findViewById(R.id.core_h5_denglu).getVisibility());
        assertNull(url(web(trends.getView())));
        trends.getView().findViewById(R.id.core_h5_denglu_btn).performClick();
        assertEquals(DengLuAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        wrap.getView().findViewById(R.id.right_action).performClick();
        Activity list = Robolectric.buildActivity(QuanziLiebiaoH5Act.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertEquals("http://m.store.example/html/page/group/group-list.html?userid=0", url(web(list)));
    }

    @Test
    public void aSignedInPageRefreshesTheCookieFirstAndReloadsOnPull() throws Exception {
        String old = signIn("10001").getCookieTokens().getCookieToken();
        server.state().user("10001").cookieTokenExp = "2000-01-01 00:00:00";
        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        WebView home = web(main.getSupportFragmentManager().findFragmentByTag("shouyefrag").getView());
        waitFor(loaded(home, "http://m.store.example/index.html"));
        String token = server.state().user("10001").cookieToken;
        assertNotEquals(old, token);
        assertEquals(token, APP.getInstance().getmUser().getCookieTokens().getCookieToken());
        assertTrue(CookieManager.getInstance().getCookie("http://m.store.example/").contains("cookieToken=" + token));

        // signed in, the trends tab shows its page
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment wrap = main.getSupportFragmentManager().findFragmentByTag("quanzifrag");
        ((TabHost) wrap.getView().findViewById(R.id.fragmenttabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View trends = wrap.getChildFragmentManager().findFragmentByTag("tag2").getView();
        waitFor(loaded(web(trends), "http://m.store.example/html/page/group/trends.html"));
        assertEquals(View.GONE, trends.findViewById(R.id.core_h5_denglu).getVisibility());

        // the home page opens a topic; the topic page asks for its id, then the person pulls to refresh
        call(home, "enterTopicDetail", "{\"params\":[\"88\"]}", "cb_1");
        Activity topic = Robolectric.buildActivity(HuatixiangqingAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView w = web(topic);
        String page = "http://m.store.example/html/page/topic/topic-detail.html?topicid=88";
        waitFor(loaded(w, page));
        call(w, "getTopicID", "", "cb_2");
        assertEquals(answer("cb_2", "88"), url(w));
        SwipeRefreshLayout pull = (SwipeRefreshLayout) topic.findViewById(R.id.swiperefreshlayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor(loaded(w, page));
    }

    @Test
    public void anActivityPageWithAFullHttpsLinkLoadsThatLink() throws Exception {
        // what a home row (ShouYeTwoItem) sends when the server gives the row a link
        String link = "https://m.store.example/html/page/activity/spring-fair.html?Aid=6";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuoDongH5Act.class)
                .putExtra("title", "春季手作节").putExtra("url", link)
                .putExtra("image", "http://m.store.example/img/activity/6.png");
        Activity act = Robolectric.buildActivity(HuoDongH5Act.class, intent).setup().get();
        assertEquals(link, url(web(act)));
    }
}
