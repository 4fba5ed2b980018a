package com.ui.erweima;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.APP;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuActTest;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import storestub.State;

/** My QR code from the Me tab, its share, and the rewards counted from the invited users. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class CodeActTest extends AppTest {

    @Test
    public void showsTheInviteCodeAndRewards() throws Exception {
        // 10002 registered with A10001 and has paid an order
        State.Order paid = new State.Order();
        paid.orderId = "1";
        paid.userId = "10002";
        paid.shopId = "20001";
        paid.payStatus = "1";
        paid.status = "9";
        paid.createTime = "2024-07-01 10:00:00";
        server.state().orders.add(paid);
        signIn("10001");
        MainTabAct main = DengLuActTest.meTab();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return APP.getInstance().getInviteUrl() != null;
            }
        });
        main.findViewById(R.id.wodeerweima).performClick();
        CodeAct act = Robolectric.buildActivity(CodeAct.class, shadowOf(main).getNextStartedActivity()).setup().get();

        Bitmap qr = ((BitmapDrawable) ((ImageView) act.findViewById(R.id.code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("http://m.store.example/html/page/invite/register.html?inviteCode=A10001", text);

        act.findViewById(R.id.btnFenxiang).performClick();
        Object controller = APP.getInstance().getShareBoard().mController;
        assertEquals("http://m.store.example/html/page/invite/qr.html?inviteCode=A10001",
                ReflectionHelpers.getField(controller, "targetUrl"));

        act.findViewById(R.id.top_right_txt).performClick();
        final Activity rewards = Robolectric.buildActivity(JiangLiAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1人".equals(((TextView) rewards.findViewById(R.id.firstRewardCount)).getText().toString());
            }
        });
        assertEquals("1人", ((TextView) rewards.findViewById(R.id.secondRewardCount)).getText().toString());
        assertEquals("5.00", ((TextView) rewards.findViewById(R.id.firstRewardPrice)).getText().toString());
        assertEquals("10.00", ((TextView) rewards.findViewById(R.id.secondRewardPrice)).getText().toString());
        assertEquals("20.00", ((TextView) rewards.findViewById(R.id.tTCoin)).getText().toString());
        assertEquals("1", ((TextView) rewards.findViewById(R.id.jianglimingxi)).getText().toString());
    }
}
