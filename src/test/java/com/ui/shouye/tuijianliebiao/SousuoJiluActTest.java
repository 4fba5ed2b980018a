package com.ui.shouye.tuijianliebiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.quatenix.ShopScreen;
import com.ui.MainTabAct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import volley.result.data.NSousuoJiLu;

/** Search from the home header: goods, shops, the history of five words, clearing it. */
@RunWith(RobolectricTestRunner.class)
public class SousuoJiluActTest extends AppTest {

    private static List<String> history(SousuoJiluAct act) {
        ListView list = (ListView) act.findViewById(R.id.sousuojilu_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((NSousuoJiLu) list.getAdapter().getItem(i)).getKeyword());
        }
        return out;
    }


    @Test
    public void searchesGoodsAndShopsKeepsFiveWordsAndClears() throws Exception {
        List<NSousuoJiLu> old = new ArrayList<>();
        for (String w : new String[] {"w5", "w4", "w3", "w2", "w1"}) {
            NSousuoJiLu j = new NSousuoJiLu();
            j.setKeyword(w);
            old.add(j);
        }
        APP.getInstance().setSouSuoJiLuList(old);

        MainTabAct main = Robolectric.buildActivity(MainTabAct.class).setup().get();
        main.findViewById(R.id.img_xiaoxi).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        final SousuoJiluAct act = Robolectric.buildActivity(SousuoJiluAct.class, intent).setup().get();
        EditText box = (EditText) act.findViewById(R.id.sousuojilu_edittext);

        // an empty word searches nothing
        act.findViewById(R.id.sousuo_tv).performClick();
        assertNull(shadowOf(act).getNextStartedActivity());

        box.setText("围巾");
        act.findViewById(R.id.sousuo_tv).performClick();
        final FenLeiJieGuoAct goods = Robolectric.buildActivity(FenLeiJieGuoAct.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.screen(goods).containsAll(Arrays.asList("围巾", "手织羊毛围巾", "¥ 128.00"));
            }
        });

        act.findViewById(R.id.leixingswitch).performClick();
        PopupWindow pop = shadowOf(act.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.dianpu).performClick();
        box.setText("零食");
        act.findViewById(R.id.sousuo_tv).performClick();
        final SouSuoDianPuAct shops = Robolectric.buildActivity(SouSuoDianPuAct.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShopScreen.screen(shops).contains("阿梅零食屋") && !ShopScreen.screen(shops).contains("小林的手作铺");
            }
        });

        assertEquals(Arrays.asList("零食", "围巾", "w5", "w4", "w3"), history(act));
        assertEquals(1, APP.getInstance().getSouSuoJiLuList().get(0).getType());

        act.findViewById(R.id.clean_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要清除历史记录吗？", ((android.widget.TextView) dialog.findViewById(R.id.core_shezhi_message)).getText().toString());
        dialog.findViewById(R.id.core_shezhi_right).performClick();
        assertEquals(0, history(act).size());
        assertEquals(0, APP.getInstance().getSouSuoJiLuList().size());
    }
}
