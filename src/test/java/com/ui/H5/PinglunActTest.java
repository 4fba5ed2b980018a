package com.ui.H5;

import static com.ui.H5.H5PagesTest.call;
import static com.ui.H5.H5PagesTest.url;
import static com.ui.H5.H5PagesTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.SocialApi;

/** Comments written from a page: kept by the stand-in and handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class PinglunActTest extends AppTest {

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

    /** The page asks to comment; the person writes text and publishes; what the page is handed. */
    JSONObject comment(Activity page, String name, String params, String text) throws Exception {
        final WebView w = web(page);
        call(w, name, "{\"params\":" + params + "}", "cb_9");
        final Activity pinglun = Robolectric.buildActivity(PinglunAct.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) pinglun.findViewById(R.id.shuru_pinglun)).setText(text);
        Thread.sleep(900);
        pinglun.findViewById(R.id.fabu_pinglun).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pinglun.isFinishing();
            }
        });
        String prefix = "javascript:window.WebViewJavascriptBridge._handleMessageFromJava(\"cb_9\",";
        assertTrue(url(w), url(w).startsWith(prefix));
        String quoted = url(w).substring(prefix.length(), url(w).length() - 2);
        return new JSONObject(new JSONObject("{\"v\":" + quoted + "}").getString("v"));
    }

    List<SocialApi.Comment> comments() {
        return server.state().part(SocialApi.Social.class).comments;
    }

    @Test
    public void aTrendCommentIsKeptAndHandedToThePage() throws Exception {
        signIn("10002");
        Activity trend = page(DongTaixiangqingH5Act.class, new Intent().putExtra("userid", "10001").putExtra("trendid", "701"),
                "http://m.store.example/html/page/group/trends-detail.html?msgid=701&msgUserid=10001");
        call(web(trend), "trendsComment", "{\"params\":[\"10001\",\"701\"]}", "cb_1");
        Activity pinglun = Robolectric.buildActivity(PinglunAct.class, shadowOf(trend).getNextStartedActivity()).setup().get();
        assertEquals("动态评论", ((TextView) pinglun.findViewById(R.id.top_text)).getText().toString());

        // nothing written: refused on the spot
        Thread.sleep(900);
        pinglun.findViewById(R.id.fabu_pinglun).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // more than 140 characters are cut to 140
        EditText text = (EditText) pinglun.findViewById(R.id.shuru_pinglun);
        text.setText(new String(new char[150]).replace('\0', '好'));
        assertEquals(140, text.length());
        assertEquals("140/140", ((TextView) pinglun.findViewById(R.id.zishu)).getText().toString());
        assertTrue(comments().isEmpty());
        pinglun.finish();

        JSONObject handed = comment(trend, "trendsComment", "[\"10001\",\"701\"]", "织得真好");
        assertEquals("织得真好", handed.getString("content"));
        assertEquals("小李", handed.getString("username"));
        assertEquals("评论成功", handed.getString("sucMsg"));
        SocialApi.Comment kept = comments().get(0);
        assertEquals("dynamic", kept.kind);
        assertEquals("701", kept.targetId);
        assertEquals("10002", kept.userId);
        assertEquals("织得真好", kept.content);
    }

    @Test
    public void topicAndPostCommentsAreKeptAndHandedToThePage() throws Exception {
        signIn("10001");
        Activity topic = page(HuatixiangqingAct.class, new Intent().putExtra("id", "88"),
                "http://m.store.example/html/page/topic/topic-detail.html?topicid=88");
        JSONObject handed = comment(topic, "TopicComment", "[\"88\"]", "学到了");
        SocialApi.Comment kept = comments().get(0);
        assertEquals("topic", kept.kind);
        assertEquals("88", kept.targetId);
        assertEquals(kept.commentId, handed.getString("id"));
        assertEquals("学到了", handed.getString("content"));

        Activity post = page(TiezixiangqingH5Act.class, new Intent().putExtra("articleid", "601"),
                "http://m.store.example/html/page/group/post-detail.html?articleid=601");
        handed = comment(post, "ArticleCommentAction", "[\"601\"]", "收藏了");
        kept = comments().get(1);
        assertEquals("article", kept.kind);
        assertEquals("601", kept.targetId);
        assertEquals("收藏了", handed.getString("content"));
        assertEquals("http://m.store.example/img/head/10001.png", handed.getString("headimg"));
    }
}
