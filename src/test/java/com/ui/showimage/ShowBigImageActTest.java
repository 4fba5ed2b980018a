package com.ui.showimage;

import static com.ui.H5.H5PagesTest.call;
import static com.ui.H5.H5PagesTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.H5.JinrituijianH5Act;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The image viewer: the pictures a page gives it, paged from the one tapped, with the dots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowBigImageActTest extends AppTest {

    /** The dots as drawn: their number and which one is lit (opaque), as {count, lit}. */
    static int[] dots(View indicator) {
        Bitmap b = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(b));
        int y = indicator.getPaddingTop() + (indicator.getHeight() - indicator.getPaddingTop() - indicator.getPaddingBottom()) / 2;
        int count = 0;
        int lit = -1;
        boolean in = false;
        for (int x = 0; x < b.getWidth(); x++) {
            int alpha = b.getPixel(x, y) >>> 24;
            if (alpha > 0 && !in) {
                count++;
            }
            if (alpha == 0xFF) {
                lit = count - 1;
            }
            in = alpha > 0;
        }
        return new int[] {count, lit};
    }

    @Test
    public void showsThePicturesFromTheTappedOneWithTheDots() throws Exception {
        Activity page = Robolectric.buildActivity(JinrituijianH5Act.class).setup().get();
        call(web(page), "getImagesUrl", "{\"params\":[\"http://m.store.example/upload/p1.jpg\",\"http://m.store.example/upload/p2.jpg\","
                + "\"http://m.store.example/upload/p3.jpg\",\"1\"]}", "cb");
        Activity viewer = Robolectric.buildActivity(ShowBigImageAct.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        View indicator = viewer.findViewById(R.id.viewpager_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getChildCount());
        assertEquals(1, dots(indicator)[1]);
        assertEquals(3, dots(indicator)[0]);

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dots(indicator)[1]);

        // a tap on the picture closes the viewer
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
