package com.ui.dizhiguanli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.eltetor.Act_Address;
import com.quatenix.AppTest;
import com.quatenix.R;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import storestub.OrderApi;

/** Addresses from the profile screen: add with the region picker, edit to default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressManageActTest extends AppTest {

    @Test
    public void addEditDeleteAddress() throws Exception {
        signIn("10001");
        final AddressManageAct manage = Robolectric.buildActivity(AddressManageAct.class).setup().get();
        final ListView list = (ListView) manage.findViewById(R.id.address_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return manage.findViewById(R.id.address_loading).getVisibility() != 0;
            }
        });
        assertEquals(0, list.getAdapter().getCount());

        manage.findViewById(R.id.address_add).performClick();
        Intent addIntent = shadowOf(manage).getNextStartedActivity();
        final AddAddressAct add = Robolectric.buildActivity(AddAddressAct.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.edit_shouhuoren)).setText("王小明");
        // a street with a space, a dash and a number sign (kept when the address is edited below)
        ((EditText) add.findViewById(R.id.edit_xiangxidizhi)).setText("文三路100号 3幢-2单元#101");
        add.findViewById(R.id.edit_suozaidiqu).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        Act_Address pick = Robolectric.buildActivity(Act_Address.class, pickIntent).setup().get();
        pick.findViewById(R.id.button).performClick();
        shadowOf(add).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());

        // no phone number: refused by the form
        add.findViewById(R.id.update_save).performClick();
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.edit_lianxifangshi)).setText("13900000009");
        add.findViewById(R.id.update_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        OrderApi.Address stored = server.state().part(OrderApi.Orders.class).addresses.get(0);
        assertEquals("北京市/北京市/东城区/13900000009/1", stored.province + "/" + stored.city + "/" + stored.county
                + "/" + stored.mobile + "/" + stored.isDefault);

        // back in the list: the new address shows; tap it to edit
        shadowOf(manage).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        list.getAdapter().getView(0, null, list).performClick();
        Intent editIntent = shadowOf(manage).getNextStartedActivity();
        final EditAddressAct edit = Robolectric.buildActivity(EditAddressAct.class, editIntent).setup().get();
        final EditText name = (EditText) edit.findViewById(R.id.edit_shouhuoren);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return name.getText().toString().equals("王小明");
            }
        });
        name.setText("王大明");
        edit.findViewById(R.id.update_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        assertEquals("王大明/文三路100号 3幢-2单元#101", stored.contact + "/" + stored.street);

        // delete it after the dialog
        final EditAddressAct del = Robolectric.buildActivity(EditAddressAct.class, editIntent).setup().get();
        del.findViewById(R.id.deladdress).performClick();
        ((com.views.dialog.SheZhiDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.core_shezhi_right).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return del.isFinishing();
            }
        });
        assertTrue(server.state().part(OrderApi.Orders.class).addresses.isEmpty());

        // the deleted address opened again: it does not load; filled in and saved, the server's answer shows
        final EditAddressAct gone = Robolectric.buildActivity(EditAddressAct.class, editIntent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "地址不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ((EditText) gone.findViewById(R.id.edit_shouhuoren)).setText("王小明");
        ((EditText) gone.findViewById(R.id.edit_lianxifangshi)).setText("13900000009");
        ((EditText) gone.findViewById(R.id.edit_xiangxidizhi)).setText("文三路一百号");
        gone.findViewById(R.id.edit_suozaidiqu).performClick();
        pickIntent = shadowOf(gone).getNextStartedActivity();
        pick = Robolectric.buildActivity(Act_Address.class, pickIntent).setup().get();
        pick.findViewById(R.id.button).performClick();
        shadowOf(gone).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        ShadowToast.reset();
        gone.findViewById(R.id.update_save).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "地址不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(gone.isFinishing());
    }
}
