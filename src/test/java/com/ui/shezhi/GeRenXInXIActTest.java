package com.ui.shezhi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.APP;
import com.quatenix.AppTest;
import com.quatenix.R;
import com.ui.MainTabAct;
import com.ui.denglu.DengLuActTest;
import com.ui.dizhiguanli.AddressManageAct;
import com.ui.wode.ShenfenshuomingAct;
import com.ui.wode.XiuGaiNiChengAct;
import com.ui.wode.XiugaiqianmingAct;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.AccountApi;
import storestub.OrderApi;
import storestub.State;

/** The profile from the Me tab: avatar, nickname, signature, identity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GeRenXInXIActTest extends AppTest {

    private void toast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
        ShadowToast.reset();
    }

    @Test
    public void editsTheProfile() throws Exception {
        signIn("10002");
        OrderApi.Address home = new OrderApi.Address();
        home.addressId = "1";
        home.userId = "10002";
        home.province = "浙江省";
        home.city = "杭州市";
        home.county = "西湖区";
        home.isDefault = "1";
        server.state().part(OrderApi.Orders.class).addresses.add(home);
        MainTabAct main = DengLuActTest.meTab();
        main.findViewById(R.id.wode_bianji_img).performClick();
        final GeRenXInXIAct act = Robolectric.buildActivity(GeRenXInXIAct.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final TextView name = (TextView) act.findViewById(R.id.nicheng_txt);
        final TextView sign = (TextView) act.findViewById(R.id.qianming_txt);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "小李".equals(name.getText().toString());
            }
        });
        assertEquals("这个人很懒，什么都没有留下", sign.getText().toString());
        assertEquals("浙江省 杭州市", ((TextView) act.findViewById(R.id.shouhuodizhi_txt)).getText().toString());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tegong).getVisibility());
        State.User held = server.state().user("10002");

        // nickname
        act.findViewById(R.id.nicheng).performClick();
        Intent nameIntent = shadowOf(act).getNextStartedActivity();
        final Activity nameAct = Robolectric.buildActivity(XiuGaiNiChengAct.class, nameIntent).setup().get();
        EditText nameEdit = (EditText) nameAct.findViewById(R.id.shuru);
        // typing past 16 characters keeps the first 16
        nameEdit.setText("一二三四五六七八九十一二三四五六七八");
        assertEquals("一二三四五六七八九十一二三四五六", nameEdit.getText().toString());
        EditText otherSign = (EditText) Robolectric.buildActivity(XiugaiqianmingAct.class).setup().get().findViewById(R.id.shuru);
        otherSign.setText("一二三四五六七八九十一二三四五六七八");
        assertEquals(16, otherSign.length());
        nameEdit.setText("小李子");
        nameAct.findViewById(R.id.save_tv).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return nameAct.isFinishing();
            }
        });
        assertEquals("小李子", held.userName);
        shadowOf(act).receiveResult(nameIntent, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "小李子".equals(name.getText().toString());
            }
        });

        // signature: its rules, then a good one
        act.findViewById(R.id.qianming).performClick();
        Intent signIntent = shadowOf(act).getNextStartedActivity();
        final SignatureAct signAct = Robolectric.buildActivity(SignatureAct.class, signIntent).setup().get();
        EditText edit = (EditText) signAct.findViewById(R.id.edittext);
        edit.setText("一二三四五六七八九十一二三四五六七八九十一");
        signAct.findViewById(R.id.save_tv).performClick();
        assertEquals("签名字数不符合要求", ShadowToast.getTextOfLatestToast());
        edit.setText("开心!");
        signAct.findViewById(R.id.save_tv).performClick();
        assertEquals("昵称中不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        edit.setText("今天很开心");
        signAct.findViewById(R.id.save_tv).performClick();
        toast("保存成功");
        assertTrue(signAct.isFinishing());
        assertEquals("今天很开心", held.autograph);
        shadowOf(act).receiveResult(signIntent, Activity.RESULT_OK, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "今天很开心".equals(sign.getText().toString());
            }
        });

        // avatar from a picked picture
        File pic = new File(APP.getInstance().getCacheDir(), "pick.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(pic);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        byte[] picked = Files.readAllBytes(pic.toPath());
        act.findViewById(R.id.touxiang).performClick();
        AlertDialog choose = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(choose).clickOnItem(1);
        Intent pick = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        toast("头像修改成功");
        assertTrue(held.headImg.startsWith("http://m.store.example/img/head/10002_"));
        // the resized JPEG is sent, and the picked picture stays as it was
        assertArrayEquals(picked, Files.readAllBytes(pic.toPath()));
        byte[] sent = server.state().part(AccountApi.Account.class).headImgs.get("10002");
        assertEquals(0xFFD8, (sent[0] & 0xFF) << 8 | (sent[1] & 0xFF));
        final String url = held.headImg;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return url.equals(APP.getInstance().getmUser().getHeadImg());
            }
        });

        // the address book entry opens the address manager
        act.findViewById(R.id.shouhuodizhi).performClick();
        assertEquals(AddressManageAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // identity explanation
        act.findViewById(R.id.wodeshenfen).performClick();
        Activity who = Robolectric.buildActivity(ShenfenshuomingAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) who.findViewById(R.id.so_shenfen_content)).getText().toString().startsWith("特工\n"));
    }
}
