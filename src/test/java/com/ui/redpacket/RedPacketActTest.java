package com.ui.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuActTest;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.AccountApi;
import storestub.State;

/** Red packets from the Me tab: ordinary and lucky ones off the balance, then my packets. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketActTest extends AppTest {

    private Intent send(final Activity form, int count, int amount, int button, String geshu, String jine) throws Exception {
        ((EditText) form.findViewById(count)).setText(geshu);
        ((EditText) form.findViewById(amount)).setText(jine);
        ShadowToast.reset();
        form.findViewById(button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return shadowOf(form).getNextStartedActivity();
    }

    @Test
    public void sendsPacketsOffTheBalance() throws Exception {
        signIn("10001");
        State.User me = server.state().user("10001");
        List<AccountApi.Bonus> held = server.state().part(AccountApi.Account.class).bonuses;
        MainTabAct main = DengLuActTest.meTab();
        main.findViewById(R.id.wodehongbao).performClick();
        RedPacketAct menu = Robolectric.buildActivity(RedPacketAct.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // ordinary: 5 x 30 is more than the 100 held
        menu.findViewById(R.id.putong_tv).performClick();
        Activity normal = Robolectric.buildActivity(NormalPacket.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Intent share = send(normal, R.id.normal_geshu, R.id.normal_jine, R.id.send_tv, "5", "30");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(100.0, me.money, 0.001);
        // clearing the count switches sending off
        ((EditText) normal.findViewById(R.id.normal_geshu)).setText("");
        assertFalse(normal.findViewById(R.id.send_tv).isEnabled());
        share = send(normal, R.id.normal_geshu, R.id.normal_jine, R.id.send_tv, "5", "10");
        assertEquals(SharePacketAct.class.getName(), share.getComponent().getClassName());
        AccountApi.Bonus sent = held.get(held.size() - 1);
        assertEquals(50.0, sent.price, 0.001);
        assertEquals(50.0, me.money, 0.001);
        assertEquals("http://m.store.example/html/page/bonus/bonus.html?bonusId=" + sent.bonusId,
                share.getStringExtra("packet_url"));
        Activity shareAct = Robolectric.buildActivity(SharePacketAct.class, share).setup().get();
        assertEquals("恭喜发财，大吉大利!", ((TextView) shareAct.findViewById(R.id.so_sharepacket_title)).getText().toString());

        // lucky: 20 split in 2
        menu.findViewById(R.id.renqi_tv).performClick();
        Activity lucky = Robolectric.buildActivity(RPPacket.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        // a count cleared or above 100 switches sending off
        ((EditText) lucky.findViewById(R.id.rp_jine)).setText("20");
        ((EditText) lucky.findViewById(R.id.rp_geshu)).setText("2");
        assertTrue(lucky.findViewById(R.id.rp_send_tv).isEnabled());
        ((EditText) lucky.findViewById(R.id.rp_geshu)).setText("");
        assertFalse(lucky.findViewById(R.id.rp_send_tv).isEnabled());
        ((EditText) lucky.findViewById(R.id.rp_geshu)).setText("101");
        assertFalse(lucky.findViewById(R.id.rp_send_tv).isEnabled());
        share = send(lucky, R.id.rp_geshu, R.id.rp_jine, R.id.rp_send_tv, "2", "20");
        assertEquals(SharePacketAct.class.getName(), share.getComponent().getClassName());
        assertEquals(30.0, me.money, 0.001);
        assertEquals("1", held.get(held.size() - 1).type);

        // my packets: the two sent; then the one received
        menu.findViewById(R.id.rp_top_right_txt).performClick();
        final Activity mine = Robolectric.buildActivity(WoDeRedPacketAct.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(((TextView) mine.findViewById(R.id.receivegeshu)).getText().toString());
            }
        });
        assertEquals("70.00", ((TextView) mine.findViewById(R.id.receivemoney)).getText().toString());
        assertEquals(2, ((ListView) mine.findViewById(R.id.receivelistview)).getAdapter().getCount());
        mine.findViewById(R.id.top_right_txt).performClick();
        final Activity got = Robolectric.buildActivity(ReceivePacketAct.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(((TextView) got.findViewById(R.id.receivegeshu)).getText().toString());
            }
        });
        assertEquals("6.60", ((TextView) got.findViewById(R.id.receivemoney)).getText().toString());
        assertTrue(((ListView) got.findViewById(R.id.receivelistview)).getAdapter().getCount() == 1);
    }
}
