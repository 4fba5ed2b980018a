package com.sysavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quatenix.AppTest;
import com.quatenix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.SocialApi;
import storestub.State;

/** Publishing from the circles tab: a post with up to nine pictures, a trend with photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FabuTest extends AppTest {
    int files;

    /** A photo in the gallery. */
    File photo(Activity act, String ext) throws Exception {
        File f = new File(act.getCacheDir(), "photo" + (files++) + ext);
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 80, 10 * files));
        FileOutputStream out = new FileOutputStream(f);
        b.compress(ext.equals(".gif") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return f;
    }

    /** Taps the add tile, chooses the gallery and picks the file there. */
    void pick(Activity act, File f) {
        GridView grid = (GridView) act.findViewById(R.id.view_gridview);
        ListAdapter tiles = grid.getAdapter();
        tiles.getView(tiles.getCount() - 1, null, grid).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    Callable<Boolean> tiles(final Activity act, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ((GridView) act.findViewById(R.id.view_gridview)).getAdapter().getCount() == n;
            }
        };
    }

    /** The n-th tile shows an uploaded picture. */
    Callable<Boolean> uploaded(final Activity act, final int n) {
        return new Callable<Boolean>() {
            public Boolean call() {
                ListAdapter tiles = ((GridView) act.findViewById(R.id.view_gridview)).getAdapter();
                return tiles.getCount() >= n && ((String) tiles.getItem(n - 1)).startsWith("http://");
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

    @Test
    public void aPostWithNinePicturesIsPublishedInTheChosenCircle() throws Exception {
        signIn("10001");
        Activity parent = Robolectric.buildActivity(FabuParentAct.class).setup().get();
        parent.findViewById(R.id.guangchangtie).performClick();
        Activity fabu = Robolectric.buildActivity(FabuAct.class, shadowOf(parent).getNextStartedActivityForResult().intent).setup().get();

        pick(fabu, photo(fabu, ".gif"));
        assertEquals("gif", ShadowToast.getTextOfLatestToast());
        for (int i = 1; i <= 9; i++) {
            pick(fabu, photo(fabu, ".jpg"));
            waitFor(uploaded(fabu, i));
        }
        // nine pictures: the add tile is gone
        assertEquals(9, ((GridView) fabu.findViewById(R.id.view_gridview)).getAdapter().getCount());

        fabu.findViewById(R.id.wrap).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(fabu).getNextStartedActivityForResult();
        Activity choose = Robolectric.buildActivity(QuanZiXuanZeAct.class, asked.intent).setup().get();
        final ListView circles = QuanziTest.list(choose.getWindow().getDecorView());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return circles.getAdapter() != null && QuanziTest.rows(circles) == 3;
            }
        });
        circles.performItemClick(null, 0, 0);
        shadowOf(fabu).receiveResult(asked.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        ((EditText) fabu.findViewById(R.id.edit_biaoti)).setText("第一件毛衣");
        ((EditText) fabu.findViewById(R.id.edit_neirong)).setText("用了三周，配色参考了图九");
        fabu.findViewById(R.id.top_right_txt).performClick();
        waitFor(finishing(fabu));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        State st = server.state();
        State.Article post = st.articles.get(st.articles.size() - 1);
        assertEquals("第一件毛衣", post.title);
        assertEquals("501", post.circleId);
        assertEquals("10001", post.userId);
        SocialApi.Social so = st.part(SocialApi.Social.class);
        assertEquals("用了三周，配色参考了图九", so.articleTexts.get(post.articleId));
        List<String> pics = so.articlePics.get(post.articleId);
        assertEquals(9, pics.size());
        assertEquals(9, so.pictures.size());
        assertTrue(so.pictures.keySet().containsAll(pics));
    }

    @Test
    public void aTrendIsPublishedThenItsPhotosInOrder() throws Exception {
        signIn("10002");
        Activity parent = Robolectric.buildActivity(FabuParentAct.class).setup().get();
        parent.findViewById(R.id.dongtaitie).performClick();
        Activity fabu = Robolectric.buildActivity(FabuDongTaiAct.class, shadowOf(parent).getNextStartedActivityForResult().intent).setup().get();
        pick(fabu, photo(fabu, ".jpg"));
        pick(fabu, photo(fabu, ".gif"));
        assertEquals("gif", ShadowToast.getTextOfLatestToast());
        pick(fabu, photo(fabu, ".jpg"));
        waitFor(tiles(fabu, 3));

        ((EditText) fabu.findViewById(R.id.edit_neirong)).setText("周末去采风");
        Thread.sleep(900);
        fabu.findViewById(R.id.top_right_txt).performClick();
        waitFor(finishing(fabu));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        State st = server.state();
        State.Dynamic trend = st.dynamics.get(st.dynamics.size() - 1);
        assertEquals("周末去采风", trend.content);
        assertEquals("10002", trend.userId);
        Map<Integer, String> pics = st.part(SocialApi.Social.class).dynamicPics.get(trend.msgId);
        assertEquals(2, pics.size());
        assertTrue(pics.containsKey(0) && pics.containsKey(1));
    }

    @Test
    public void typingInsideThePostBodyKeepsTheCursorThere() throws Exception {
        signIn("10001");
        Activity fabu = Robolectric.buildActivity(FabuAct.class).setup().get();
        EditText body = (EditText) fabu.findViewById(R.id.edit_neirong);
        body.setText("用了三周，参考了图九");
        body.setSelection(5);
        body.getText().insert(body.getSelectionStart(), "配");
        body.getText().insert(body.getSelectionStart(), "色");
        assertEquals("用了三周，配色参考了图九", body.getText().toString());
        assertEquals(7, body.getSelectionStart());
    }
}
