package com.sysavio;

import static com.ui.H5.H5PagesTest.call;
import static com.ui.H5.H5PagesTest.url;
import static com.ui.H5.H5PagesTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltetor.QuanziSelectAct;
import com.eltetor.ScrollerNumberPicker;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.H5.MyCircleH5Act;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import storestub.SocialApi;
import storestub.State;
import volley.result.data.DCircle;

/** Circles: chosen for a post (with a search by name), created and modified. */
@RunWith(RobolectricTestRunner.class)
public class QuanziTest extends AppTest {

    static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    static int rows(ListView l) {
        return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    Callable<Boolean> is(final Activity act, final int id, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(act, id));
            }
        };
    }

    Callable<Boolean> finishing(final Activity act) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return act.isFinishing();
            }
        };
    }

    /** The screen opened for a result, and what it gives back once the person is done with it. */
    void answer(Activity from, ShadowActivity.IntentForResult asked, Activity done) {
        shadowOf(from).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    @Test
    public void aCircleIsChosenForAPostBySearchingItsName() throws Exception {
        signIn("10001");
        Activity fabu = Robolectric.buildActivity(FabuAct.class).setup().get();
        fabu.findViewById(R.id.wrap).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(fabu).getNextStartedActivityForResult();
        Activity choose = Robolectric.buildActivity(QuanZiXuanZeAct.class, asked.intent).setup().get();
        final ListView circles = list(choose.getWindow().getDecorView());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return circles.getAdapter() != null && rows(circles) == 3;
            }
        });
        ((EditText) choose.findViewById(R.id.shurusousuo)).setText("手作");
        choose.findViewById(R.id.searchBtn).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(circles) == 2;
            }
        });
        assertEquals("手作零食", ((DCircle) circles.getAdapter().getItem(1)).getName());
        circles.performItemClick(null, 1, 1);
        assertTrue(choose.isFinishing());
        answer(fabu, asked, choose);
        assertEquals("手作零食", text(fabu, R.id.quanzi));
    }

    @Test
    public void aCircleIsCreatedThenModified() throws Exception {
        signIn("10001");
        Activity mine = Robolectric.buildActivity(MyCircleH5Act.class, new Intent().putExtra("isMe", true).putExtra("title", "我的圈子")
                .putExtra("url", "http://m.store.example/html/page/mine/my-group.html?userid=10001")).setup().get();
        mine.findViewById(R.id.top_right).performClick();
        Activity create = Robolectric.buildActivity(ChuangJianQuanziAct.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        waitFor(is(create, R.id.xuanzequyu_txt, "杭州"));
        assertEquals("家常菜", text(create, R.id.xuanzemeishileixing_txt));
        assertEquals("清淡", text(create, R.id.xuanzemeishikouwei_txt));

        // the person picks the second city
        create.findViewById(R.id.xuanzequyu).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(create).getNextStartedActivityForResult();
        Activity pick = Robolectric.buildActivity(QuanziSelectAct.class, asked.intent).setup().get();
        ((ScrollerNumberPicker) pick.findViewById(R.id.province)).setDefault(1);
        pick.findViewById(R.id.sc_quanzi_queding).performClick();
        answer(create, asked, pick);
        assertEquals("成都", text(create, R.id.xuanzequyu_txt));

        ((EditText) create.findViewById(R.id.quanzimingcheng)).setText("毛");
        ((EditText) create.findViewById(R.id.quanzijianjie)).setText("一起织毛衣");
        create.findViewById(R.id.chuangjian).performClick();
        assertEquals("圈子名称最少为2个文字", ShadowToast.getTextOfLatestToast());
        // a full name of 12: the end selected and typed over
        EditText name = (EditText) create.findViewById(R.id.quanzimingcheng);
        name.setText("");
        name.setText("毛线团的大家庭一起织毛衣");
        assertEquals(12, name.length());
        name.setSelection(7, 12);
        name.getText().replace(name.getSelectionStart(), name.getSelectionEnd(), "织围巾");
        assertEquals("毛线团的大家庭织围巾", name.getText().toString());
        ((EditText) create.findViewById(R.id.quanzimingcheng)).setText("毛线团");
        create.findViewById(R.id.chuangjian).performClick();
        waitFor(finishing(create));
        State st = server.state();
        State.Circle made = st.circles.get(st.circles.size() - 1);
        assertEquals("毛线团", made.name);
        assertEquals("10001", made.ownerId);
        SocialApi.CircleMore more = st.part(SocialApi.Social.class).circles.get(made.circleId);
        assertEquals("成都", more.cityName);
        assertEquals("1", more.circleType);
        assertEquals("1", more.taste);
        assertEquals("1", more.icon);
        assertEquals("一起织毛衣", more.introdu);

        // the circle's page offers to modify it
        call(web(mine), "UpdateCircleAction", "{\"params\":[\"" + made.circleId + "\"]}", "cb");
        Activity modify = Robolectric.buildActivity(XiugaiquanziAct.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        waitFor(is(modify, R.id.quanzimingcheng, "毛线团"));
        assertEquals("成都", text(modify, R.id.xuanzequyu_txt));
        ((EditText) modify.findViewById(R.id.quanzijianjie)).setText("一起织围巾");
        modify.findViewById(R.id.chuangjian).performClick();
        waitFor(finishing(modify));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("一起织围巾", st.part(SocialApi.Social.class).circles.get(made.circleId).introdu);
        assertEquals("http://m.store.example/html/page/mine/my-group.html?userid=10001", url(web(mine)));
    }
}
