package com.ui.wode.shoucang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuActTest;
import com.views.GridWrapView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import storestub.AccountApi;
import storestub.ShoppingApi;
import storestub.State;

/** My favourites: goods and shops from the stand-in, edit mode deletes the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class ShouCangActTest extends AppTest {

    private List<String> held(String type) {
        List<String> ids = new ArrayList<>();
        for (ShoppingApi.Favorite f : server.state().part(ShoppingApi.Favorites.class).list) {
            if (f.userId.equals("10002") && f.itemType.equals(type)) {
                ids.add(f.itemId);
            }
        }
        return ids;
    }

    @Test
    public void listsAndDeletesFavourites() throws Exception {
        signIn("10002");
        MainTabAct main = DengLuActTest.meTab();
        main.findViewById(R.id.wodeshoucang).performClick();
        final ShouCangAct act = Robolectric.buildActivity(ShouCangAct.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final TabHost host = (TabHost) act.findViewById(android.R.id.tabhost);

        host.setCurrentTabByTag("dianpufrag");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView name = (TextView) act.getSupportFragmentManager().findFragmentByTag("dianpufrag")
                        .getView().findViewById(R.id.dianming);
                return name != null && "小林的手作铺".equals(name.getText().toString());
            }
        });

        host.setCurrentTabByTag("shangpinfrag");
        final GridView grid = ((GridWrapView) act.findViewById(R.id.gridWrapView)).getGridView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getChildCount() == 2;
            }
        });
        View first = grid.getChildAt(0);
        assertEquals("麻辣牛肉干", ((TextView) first.findViewById(R.id.txt_sp_text1)).getText().toString());
        assertEquals("手织羊毛围巾", ((TextView) grid.getChildAt(1).findViewById(R.id.txt_sp_text1)).getText().toString());

        TextView edit = (TextView) act.findViewById(R.id.top_right_txt);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View check = grid.getChildAt(0).findViewById(R.id.bianji);
        assertEquals(View.VISIBLE, check.getVisibility());
        check.performClick();
        act.findViewById(R.id.shanchu_wrap).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("删除成功") && grid.getChildCount() == 1;
            }
        });
        assertEquals("手织羊毛围巾", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_sp_text1)).getText().toString());
        assertEquals(List.of("30001"), held("1"));
        assertEquals(List.of("20001"), held("2"));
    }

    private static View tab(ShouCangAct act, String tag) {
        return act.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Rows of the list's own adapter (without its header and footer). */
    private static int rows(ListView list) {
        shadowOf(list).populateItems();
        return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String rowText(View list, int row, int id) {
        return ((TextView) ((ListView) list).getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void postsAndTopicsCollected() throws Exception {
        signIn("10001");
        final ShouCangAct act = Robolectric.buildActivity(ShouCangAct.class).setup().get();
        final ListView posts = (ListView) tab(act, "tiezifrag").findViewById(R.id.list_dianpu);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(posts) == 2;
            }
        });
        assertEquals("牛肉干怎么做才香", rowText(posts, 1, R.id.title));
        assertEquals("阿梅", rowText(posts, 1, R.id.name));
        assertEquals("围巾的三种织法", rowText(posts, 2, R.id.title));

        act.findViewById(R.id.top_right_txt).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        posts.getChildAt(1).findViewById(R.id.bianji).performClick();
        tab(act, "tiezifrag").findViewById(R.id.shanchu_wrap).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("删除成功") && rows(posts) == 1;
            }
        });
        assertEquals("围巾的三种织法", rowText(posts, 1, R.id.title));
        List<AccountApi.CollectedArticle> heldPosts = server.state().part(AccountApi.Account.class).collectedArticles;
        assertEquals(1, heldPosts.size());
        assertEquals("81001", heldPosts.get(0).articleId);

        ShadowToast.reset();
        ((TabHost) act.findViewById(android.R.id.tabhost)).setCurrentTabByTag("dongtaifrag");
        final ListView topics = (ListView) tab(act, "dongtaifrag").findViewById(R.id.list_dianpu);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(topics) == 1;
            }
        });
        assertEquals("我的第一件手作", rowText(topics, 1, R.id.name));
        tab(act, "dongtaifrag").findViewById(R.id.quanxuan_wrap).performClick();
        tab(act, "dongtaifrag").findViewById(R.id.shanchu_wrap).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("删除成功");
            }
        });
        assertEquals(0, server.state().part(AccountApi.Account.class).collectedTopics.size());
    }

    @Test
    public void aShopRowReusedAfterAShopWithoutGoodsShowsTheGoods() throws Exception {
        // a newly opened shop, without goods yet, is the user's newest favourite
        State.Shop fresh = new State.Shop();
        fresh.shopId = "20003";
        fresh.shopName = "新开的布艺店";
        server.state().shops.add(fresh);
        ShoppingApi.Favorite f = new ShoppingApi.Favorite();
        f.userId = "10002";
        f.itemType = "2";
        f.itemId = "20003";
        f.createTime = "2024-06-04 10:00:00";
        server.state().part(ShoppingApi.Favorites.class).list.add(f);
        signIn("10002");
        ShouCangAct act = Robolectric.buildActivity(ShouCangAct.class).setup().get();
        ((TabHost) act.findViewById(android.R.id.tabhost)).setCurrentTabByTag("dianpufrag");
        final ListView shops = (ListView) tab(act, "dianpufrag").findViewById(R.id.list_dianpu);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(shops) == 2;
            }
        });
        // the row that showed the new shop is scrolled off and reused for 小林的手作铺
        View row = shops.getAdapter().getView(1, null, shops);
        assertEquals(View.GONE, row.findViewById(R.id.duotuview).getVisibility());
        row = shops.getAdapter().getView(2, row, shops);
        assertEquals("小林的手作铺", ((TextView) row.findViewById(R.id.dianming)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.duotuview).getVisibility());
    }
}
