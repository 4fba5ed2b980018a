package com.ui.tongxunlu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ExpandableListAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.contentprovider.ContentProviderAct;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import storestub.MessageApi;
import storestub.State;

/** Contacts: new friends (add a stranger, accept a request), search in the list, search users. */
@RunWith(RobolectricTestRunner.class)
public class TongxuluActTest extends AppTest {

    static View child(ExpandableListView list, int group, String name) {
        for (int i = 0; i < list.getExpandableListAdapter().getChildrenCount(group); i++) {
            View row = list.getExpandableListAdapter().getChildView(group, i, false, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.txt_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no " + name);
    }

    String status(String userId, String friendId) {
        for (State.Friend f : server.state().friends) {
            if (f.userId.equals(userId) && f.friendId.equals(friendId)) {
                return f.status;
            }
        }
        return null;
    }

    @Test
    public void newFriendsAndSearch() throws Exception {
        signIn("10001");
        TongxuluAct act = Robolectric.buildActivity(TongxuluAct.class).setup().get();
        final ExpandableListView list = (ExpandableListView) act.findViewById(R.id.fenleiliebiao);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter().getGroupCount() == 6;
            }
        });
        assertEquals("新的朋友", ((TextView) list.getExpandableListAdapter().getGroupView(2, true, null, list)
                .findViewById(R.id.img_left)).getText().toString());

        // 阿梅 wrote a letter but is no friend: add her
        final TextView add = (TextView) child(list, 2, "阿梅").findViewById(R.id.caozuo);
        assertEquals("加好友", add.getText().toString());
        add.performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "好友申请已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("3", status("10001", "20002"));
        assertEquals("4", status("20002", "10001"));

        // 小李 asked: accept in the bottom sheet
        final TextView ask = (TextView) child(list, 2, "小李").findViewById(R.id.caozuo);
        assertEquals("待审核", ask.getText().toString());
        ask.performClick();
        Field f = TongxuluAct.class.getDeclaredField("bottompopupWindow");
        f.setAccessible(true);
        ((PopupWindow) f.get(act)).getContentView().findViewById(R.id.tongyi).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "已添加".equals(ask.getText().toString());
            }
        });
        assertEquals("2", status("10001", "10002"));
        assertEquals("2", status("10002", "10001"));

        // search in the loaded list
        act.findViewById(R.id.search).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        ZhanneiSearchAct search = Robolectric.buildActivity(ZhanneiSearchAct.class, intent).setup().get();
        ListView found = (ListView) search.findViewById(R.id.searchList);
        assertEquals(1, found.getAdapter().getCount());
        ((TextView) search.findViewById(R.id.shurusousuo)).setText("小王");
        search.findViewById(R.id.searchBtn).performClick();
        assertEquals(0, found.getAdapter().getCount());
        assertEquals("没有检索到相关数据", ShadowToast.getTextOfLatestToast());

        // search users of the store by name
        ZhanneiSousuoAct users = Robolectric.buildActivity(ZhanneiSousuoAct.class).setup().get();
        ((TextView) users.findViewById(R.id.shurusousuo)).setText("小");
        users.findViewById(R.id.searchBtn).performClick();
        final ListView result = findList(users.getWindow().getDecorView());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result.getAdapter().getCount() > result.getHeaderViewsCount() + result.getFooterViewsCount();
            }
        });
        int rows = result.getAdapter().getCount() - result.getHeaderViewsCount() - result.getFooterViewsCount();
        assertEquals(3, rows); // 小李, 小林, 小陈
    }

    @Test
    public void aSheetClosedByAnOutsideTouchThenAnotherRowsSheet() throws Exception {
        signIn("10001");
        State.Friend ask = new State.Friend(); // 小陈 asks too
        ask.userId = "10001";
        ask.friendId = "10003";
        ask.status = "4";
        server.state().friends.add(ask);
        // search before the main looper has handled the group list's reply: nothing to search yet
        ActivityController<TongxuluAct> ctl = Robolectric.buildActivity(TongxuluAct.class).create();
        ctl.get().findViewById(R.id.search).performClick();
        TongxuluAct act = ctl.start().postCreate(null).resume().visible().get();
        assertNull(shadowOf(act).getNextStartedActivity());
        final ExpandableListView list = (ExpandableListView) act.findViewById(R.id.fenleiliebiao);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter().getGroupCount() == 6;
            }
        });
        Field f = TongxuluAct.class.getDeclaredField("bottompopupWindow");
        f.setAccessible(true);
        // 小李's sheet, closed by a touch outside it
        child(list, 2, "小李").findViewById(R.id.caozuo).performClick();
        PopupWindow first = (PopupWindow) f.get(act);
        first.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -10, -10, 0));
        assertFalse(first.isShowing());
        // 小陈's sheet: 同意 accepts 小陈, not 小李
        child(list, 2, "小陈").findViewById(R.id.caozuo).performClick();
        ((PopupWindow) f.get(act)).getContentView().findViewById(R.id.tongyi).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !"4".equals(status("10001", "10003")) || !"4".equals(status("10001", "10002"));
            }
        });
        assertEquals("2", status("10001", "10003"));
        assertEquals("4", status("10001", "10002"));
    }

    /** The phone book: one registered contact, one not. */
    public static class PhoneBook extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[] {"张三", "139 0000 0002"});
            c.addRow(new Object[] {"李四", "137-0000-0000"});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsGroupedByPinyin() throws Exception {
        signIn("10001");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        TongxuluAct act = Robolectric.buildActivity(TongxuluAct.class).setup().get();
        act.findViewById(R.id.top_right).performClick();
        Field f = TongxuluAct.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        ((PopupWindow) f.get(act)).getContentView().findViewById(R.id.shoujitongxunlu).performClick();
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals(ContentProviderAct.class.getName(), intent.getComponent().getClassName());

        ContentProviderAct phone = Robolectric.buildActivity(ContentProviderAct.class, intent).setup().get();
        final ExpandableListView list = (ExpandableListView) phone.findViewById(R.id.sc_lianxiren_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getExpandableListAdapter() != null;
            }
        });
        ExpandableListAdapter a = list.getExpandableListAdapter();
        assertEquals(2, a.getGroupCount());
        assertEquals("L", ((TextView) a.getGroupView(0, true, null, list).findViewById(R.id.name)).getText().toString());
        assertEquals("Z", ((TextView) a.getGroupView(1, true, null, list).findViewById(R.id.name)).getText().toString());
        View li = a.getChildView(0, 0, false, null, list);
        assertEquals("李四", ((TextView) li.findViewById(R.id.name)).getText().toString());
        assertEquals("邀请", ((TextView) li.findViewById(R.id.addfriend)).getText().toString());
        View zhang = a.getChildView(1, 0, false, null, list);
        assertEquals("阿梅", ((TextView) zhang.findViewById(R.id.name)).getText().toString());
        assertEquals("已是巧手特特用户", ((TextView) zhang.findViewById(R.id.type)).getText().toString());
        assertEquals("13900000002", server.state().part(MessageApi.PhoneBooks.class).byUser.get("10001").get("张三"));

        zhang.findViewById(R.id.addfriend).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "好友申请已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("4", status("20002", "10001"));
        li.findViewById(R.id.addfriend).performClick();
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("13700000000", sms.getStringExtra("address"));
    }

    static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
