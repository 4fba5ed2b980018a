package com.ui.shezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuActTest;
import com.utils.SharePreferUtil;
import com.views.dialog.SheZhiDialog;
import com.views.dialog.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import volley.result.data.User;

/** Settings from the Me tab: version, update check, notifications, cache, about, logout. */
@RunWith(RobolectricTestRunner.class)
public class SheZhiActTest extends AppTest {

    @Test
    public void settingsFromTheMeTab() throws Exception {
        signIn("10001");
        File cached = new File(APP.getInstance().getCacheDir(), "img.cache");
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[3 * 1024]);
        out.close();
        MainTabAct main = DengLuActTest.meTab();
        main.findViewById(R.id.wode_setting_img).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final SheZhiAct act = Robolectric.buildActivity(SheZhiAct.class, intent).setup().get();
        assertEquals("1.0", ((TextView) act.findViewById(R.id.banbenhao)).getText().toString());

        // update: the stand-in's build 1 is this one; a newer build brings the dialog, on settings
        ShadowToast.reset();
        act.findViewById(R.id.shezhi_update).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("已是最新版本");
            }
        });
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        server.state().sys.build = "2";
        server.state().sys.intro = "新版本说明";
        act.findViewById(R.id.shezhi_update).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof UpdateDialog;
            }
        });
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("新版本说明", ((TextView) update.findViewById(R.id.core_update_content)).getText().toString());
        assertSame(act, ((ContextWrapper) update.getContext()).getBaseContext());
        update.dismiss();

        // notifications off, kept for the next time
        act.findViewById(R.id.right_tongzhi).performClick();
        assertEquals(false, SharePreferUtil.getBoolean(act, "tongzhi", true));
        SheZhiAct again = Robolectric.buildActivity(SheZhiAct.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.right_tongzhi_off).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.right_tongzhi).getVisibility());

        // cache
        final TextView size = (TextView) act.findViewById(R.id.neicundaxiao);
        assertEquals("3.00KB", size.getText().toString());
        act.findViewById(R.id.qinglihuancun).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.core_shezhi_right).performClick();
        assertEquals("0KB", size.getText().toString());
        final File file = cached;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !file.exists();
            }
        });

        // about
        act.findViewById(R.id.guanyutete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((TextView) act.findViewById(R.id.tiaokuan)).getText().toString().startsWith("手艺铺子\n手作是一种信仰"));
        act.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // logout
        act.findViewById(R.id.tuichudenglu).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(logout instanceof SheZhiDialog);
        logout.findViewById(R.id.core_shezhi_right).performClick();
        assertTrue(act.isFinishing());
        assertNull(APP.getInstance().getmUser());
        assertNull(DataSupport.findFirst(User.class));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.dengluzhuce).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.wode_xingming).getVisibility());
    }
}
