package com.ui.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.sysavio.FabuAct;
import com.ui.H5.MyCircleH5Act;
import com.ui.H5.MyTopicH5Act;
import com.ui.H5.MyTrendsH5Act;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuActTest;
import com.ui.erweima.CodeAct;
import com.ui.gouwuche.GouwucheAct;
import com.ui.redpacket.RedPacketAct;
import com.ui.shangjia.YouHuiQuanAct;
import com.ui.tongxunlu.TongxuluAct;
import com.ui.wode.shoucang.ShouCangAct;
import com.ui.zhanghu.WodezhanghuAct;
import com.views.dialog.SheZhiDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import storestub.ShoppingApi;
import storestub.State;

/** The Me tab: the user's figures from userInfo, and where each entry leads. */
@RunWith(RobolectricTestRunner.class)
public class WoDeFragTest extends AppTest {

    private static String text(View root, int parent, int id) {
        return ((TextView) root.findViewById(parent).findViewById(id)).getText().toString();
    }

    private static String opens(MainTabAct main, int id) {
        main.findViewById(id).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndOpensEachEntry() throws Exception {
        State st = server.state();
        st.user("10001").tags.add("特工");
        State.Order unpaid = new State.Order();
        unpaid.orderId = "1";
        unpaid.userId = "10001";
        unpaid.createTime = State.now();
        st.orders.add(unpaid);
        for (String goodsId : new String[] {"30001", "30002", "30005"}) {
            ShoppingApi.CartRow row = new ShoppingApi.CartRow();
            row.userId = "10001";
            row.goodsId = goodsId;
            row.num = 1;
            st.part(ShoppingApi.Carts.class).rows.add(row);
        }
        signIn("10001");
        st.user("10001").money = 88.5;
        final MainTabAct main = DengLuActTest.meTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "88.50".equals(text(main.getWindow().getDecorView(), R.id.wodezhanghu, R.id.yue_txt));
            }
        });
        View root = main.getWindow().getDecorView();
        assertEquals("小王", text(root, R.id.wode_top, R.id.wode_xingming_txt));
        assertEquals("爱生活，爱手作", text(root, R.id.wode_top, R.id.wode_jianjie_txt));
        assertEquals(View.VISIBLE, main.findViewById(R.id.wode_tegong_img).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wode_shangjia_img).getVisibility());
        assertEquals("20.00", text(root, R.id.wodezhanghu, R.id.tetebi_txt));
        assertEquals("1", text(root, R.id.wodeyouhuiquan, R.id.youhuiquan_txt));
        assertEquals("3", text(root, R.id.wodegouwuche, R.id.gouwuche_txt));
        assertEquals("1", text(root, R.id.wode_center, R.id.ico_daifukuan_hongdian));
        assertEquals(View.GONE, main.findViewById(R.id.ico_daishouhuo_hongdian).getVisibility());

        main.findViewById(R.id.daishouhuo).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(WoDeCenterAct.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("action", -1));
        assertEquals(GouwucheAct.class.getName(), opens(main, R.id.wodegouwuche));
        assertEquals(WodezhanghuAct.class.getName(), opens(main, R.id.wodezhanghu));
        assertEquals(YouHuiQuanAct.class.getName(), opens(main, R.id.wodeyouhuiquan));
        assertEquals(RedPacketAct.class.getName(), opens(main, R.id.wodehongbao));
        assertEquals(ShouCangAct.class.getName(), opens(main, R.id.wodeshoucang));
        assertEquals(TongxuluAct.class.getName(), opens(main, R.id.wodehaoyou));
        assertEquals(CodeAct.class.getName(), opens(main, R.id.wodeerweima));
        assertEquals(MyCircleH5Act.class.getName(), opens(main, R.id.quanzi));
        assertEquals(MyTrendsH5Act.class.getName(), opens(main, R.id.dongtai));
        main.findViewById(R.id.tiezi).performClick();
        MyTopicH5Act posts = Robolectric.buildActivity(MyTopicH5Act.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, posts.findViewById(R.id.fasong).getVisibility());
        posts.findViewById(R.id.fasong).performClick();
        assertEquals(FabuAct.class.getName(), shadowOf(posts).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GuanyuteteAct.class.getName(), opens(main, R.id.guanyutete2));
    }

    @Test
    public void feedbackAndHotline() throws Exception {
        MainTabAct main = DengLuActTest.meTab();
        // feedback asks for login first; signed in, the Umeng stand-in opens nothing
        assertEquals(com.ui.denglu.DengLuAct.class.getName(), opens(main, R.id.yijianfankui));
        signIn("10001");
        main.findViewById(R.id.yijianfankui).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.lianxikefu).performClick();
        SheZhiDialog dialog = (SheZhiDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认拨打电话400-1234567",
                ((TextView) dialog.findViewById(R.id.core_shezhi_message)).getText().toString());
        dialog.findViewById(R.id.core_shezhi_right).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-1234567", call.getDataString());
    }
}
