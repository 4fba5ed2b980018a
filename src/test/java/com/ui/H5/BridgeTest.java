package com.ui.H5;

import static com.ui.H5.H5PagesTest.answer;
import static com.ui.H5.H5PagesTest.call;
import static com.ui.H5.H5PagesTest.url;
import static com.ui.H5.H5PagesTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.sysavio.FabuAct;
import com.sysavio.XiugaiquanziAct;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuAct;
import com.ui.shangjia.ShangJiaAct;
import com.ui.shangjia.YouHuiQuanAct;
import com.ui.shangpinxiangqing.ShangPinXiangQingAct;
import com.ui.shouye.tuijianliebiao.FenLeiJieGuoAct;
import com.ui.showimage.ShowBigImageAct;
import com.ui.tongxunlu.TongxuluAct;
import com.ui.wode.shoucang.ShouCangAct;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.SalesApi;
import storestub.SocialApi;
import storestub.State;

/** The pages' calls into the app: screens opened with the page's ids, sharing, and the confirmed actions. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends AppTest {
    MainTabAct main;
    WebView home;

    @Before
    public void openHome() throws Exception {
        signIn("10001");
        main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        home = web(main.getSupportFragmentManager().findFragmentByTag("shouyefrag").getView());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "http://m.store.example/index.html".equals(url(home));
            }
        });
    }

    /** The home page calls name; the screen it opens. */
    Intent opens(String name, String data, Class<?> screen) {
        call(home, name, data, "cb");
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(name, screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The web screen the intent starts, once its page is loaded. */
    Activity page(Class<? extends Activity> screen, Intent i, final String url) throws Exception {
        Activity act = Robolectric.buildActivity(screen, i).setup().get();
        final WebView w = web(act);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return url.equals(url(w));
            }
        });
        return act;
    }

    String p(String... params) {
        StringBuilder sb = new StringBuilder("{\"params\":[");
        for (int i = 0; i < params.length; i++) {
            sb.append(i == 0 ? "" : ",").append('"').append(params[i]).append('"');
        }
        return sb.append("]}").toString();
    }

    @Test
    public void pagesOpenScreensWithTheirIds() throws Exception {
        assertEquals("30001", opens("enterGoodsDetail", p("30001"), ShangPinXiangQingAct.class).getStringExtra("goodsid"));
        assertEquals("20001", opens("enterShopsDetail", p("20001"), ShangJiaAct.class).getStringExtra("shopid"));
        assertEquals("fenlei", opens("homeCategoryTopic", p("101", "女装"), FenLeiJieGuoAct.class).getStringExtra("search"));
        assertEquals("101", APP.fenleiId);
        assertEquals("0", opens("enterCouponList", "", YouHuiQuanAct.class).getStringExtra("wodeyhq"));
        Intent fav = opens("enterH5Favorite", p("20001"), ShouCangAct.class);
        assertEquals(1, fav.getIntExtra("other", -1));
        assertEquals("20001", fav.getStringExtra("otherid"));
        opens("enterMyFriend", "", TongxuluAct.class);
        opens("publish", "", FabuAct.class);
        assertEquals("502", opens("UpdateCircleAction", p("502"), XiugaiquanziAct.class).getStringExtra("circleid"));
        Intent img = opens("viewImg", p("http://m.store.example/a.jpg", "http://m.store.example/b.jpg", "1"), ShowBigImageAct.class);
        assertEquals(Arrays.asList("http://m.store.example/a.jpg", "http://m.store.example/b.jpg"), img.getStringArrayListExtra("photolist"));
        assertEquals(1, img.getIntExtra("index", -1));

        String h5 = "http://m.store.example/html/page";
        page(QuanziLiebiaoH5Act.class, opens("enterCircleList", p(h5 + "/group/group-list.html?userid=10001"), QuanziLiebiaoH5Act.class),
                h5 + "/group/group-list.html?userid=10001");
        page(TieziliebiaoH5Act.class, opens("ArticleListAction", p("501", "手作交流"), TieziliebiaoH5Act.class),
                h5 + "/group/post-sub-list.html?groupid=501");
        page(TiezixiangqingH5Act.class, opens("enterArticleDetail", p("601"), TiezixiangqingH5Act.class),
                h5 + "/group/post-detail.html?articleid=601");
        page(DongTaixiangqingH5Act.class, opens("trendsMsg", p("10001", "701"), DongTaixiangqingH5Act.class),
                h5 + "/group/trends-detail.html?msgid=701&msgUserid=10001");
        page(JinrituijianH5Act.class, opens("todayRecommend", "", JinrituijianH5Act.class), h5 + "/recommend/recommend-today.html");
        page(UserDomainH5Act.class, opens("enterUserDetail", p("20001"), UserDomainH5Act.class),
                h5 + "/profiles/profiles-index.html?userId=20001");
        Activity mine = page(MyCircleH5Act.class, opens("enterH5Circle", p("10001"), MyCircleH5Act.class),
                h5 + "/mine/my-group.html?userid=10001");
        assertEquals("我的圈子", ((TextView) mine.findViewById(R.id.top_text_center)).getText().toString());
        page(MyTrendsH5Act.class, opens("enterH5Trends", p("20001"), MyTrendsH5Act.class), h5 + "/mine/he-trends.html?userid=20001");
        Activity enroll = page(BaomingH5Act.class, opens("enroll", "", BaomingH5Act.class), h5 + "/live/shop-register.html");
        page(MyTopicH5Act.class, new Intent(main, MyTopicH5Act.class).putExtra("title", "我的帖子")
                .putExtra("url", h5 + "/mine/my-post-list.html?userid=10001"), h5 + "/mine/my-post-list.html?userid=10001");
        page(TongzhixiangqingH5Act.class, new Intent(main, TongzhixiangqingH5Act.class).putExtra("noticeid", "3"),
                h5 + "/message/message-detail.html?noticeId=3");

        call(web(enroll), "showMsg", p("报名成功"), "cb");
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        call(web(enroll), "finishH5", "", "cb");
        assertTrue(enroll.isFinishing());

        call(home, "share", "{\"tit\":\"巧手\",\"desc\":\"好物\",\"img\":\"http://m.store.example/s.png\",\"link\":\"http://m.store.example/s\"}", "cb");
        assertTrue(APP.getInstance().getShareBoard().isShowing());
        APP.getInstance().getShareBoard().dismiss();

        // the page finds its cookie stale: the app gets a fresh one, reloads the pages and asks to try again
        call(home, "getTopicID", "", "t");
        assertTrue(url(home).startsWith("javascript:"));
        call(home, "isLogin", "", "cb");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "http://m.store.example/index.html".equals(url(home));
            }
        });
        assertEquals("操作失败，请重新执行", ShadowToast.getTextOfLatestToast());

        // a guest is asked to log in first
        APP.getInstance().setmUser(null);
        call(home, "loginshare", "{\"tit\":\"巧手\",\"desc\":\"好物\",\"img\":\"http://m.store.example/s.png\",\"link\":\"x\"}", "cb");
        assertFalse(APP.getInstance().getShareBoard().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您尚未登录，请先登录", ((TextView) ask.findViewById(R.id.core_shezhi_message)).getText().toString());
        ask.findViewById(R.id.core_shezhi_right).performClick();
        assertEquals(DengLuAct.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The page asks, the person confirms in the dialog; the stand-in changes and the page gets the answer. */
    String confirm(String name, String data, final String callbackId) throws Exception {
        ShadowToast.reset();
        call(home, name, data, callbackId);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.core_shezhi_right).performClick();
        assertFalse(d.isShowing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return url(home).contains("\"" + callbackId + "\"") || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return url(home);
    }

    @Test
    public void confirmedActionsChangeTheStandInAndAnswerThePage() throws Exception {
        State st = server.state();
        SocialApi.Comment mine = new SocialApi.Comment();
        mine.commentId = "900";
        mine.kind = "topic";
        mine.targetId = "88";
        mine.userId = "10001";
        mine.content = "好看";
        st.part(SocialApi.Social.class).comments.add(mine);

        assertEquals(answer("c1", "删除成功"), confirm("DelCircleAction", p("502"), "c1"));
        assertNull(SocialApi.circle(st, "502"));
        assertEquals(answer("c2", "退出成功"), confirm("CancelJoinAction", p("501"), "c2"));
        assertFalse(SocialApi.circle(st, "501").memberIds.contains("10001"));
        assertEquals(answer("c3", "删除成功"), confirm("delArticle", p("601"), "c3"));
        assertNull(SocialApi.article(st, "601"));
        assertEquals(answer("c4", "删除成功"), confirm("delTopicCommit", p("900"), "c4"));
        assertTrue(st.part(SocialApi.Social.class).comments.isEmpty());
        assertEquals(answer("c5", "删除成功"), confirm("delMsg", p("10001", "701"), "c5"));
        assertNull(SocialApi.dynamic(st, "701"));

        // only its owner deletes a circle
        confirm("DelCircleAction", p("503"), "c6");
        assertEquals("只有圈主可以删除圈子", ShadowToast.getTextOfLatestToast());
        assertNotNull(SocialApi.circle(st, "503"));
    }

    @Test
    public void remindForAnActivityIsRecorded() throws Exception {
        ShadowToast.reset();
        call(home, "RemindAction", p("", "7", "702"), "r1");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        SalesApi.Remind r = server.state().part(SalesApi.Sales.class).reminds.get(0);
        assertEquals("10001 7 702", r.userId + " " + r.actId + " " + r.subId);
    }
}
