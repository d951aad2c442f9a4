/*
 * Tests the SMS screen opened from the sessions tab's menu. An administrator is picked from a
 * wheel dialog, and a booking message is sent after a confirmation dialog. A missing phone number
 * stops the send before any dialog opens. The server's recorded SMS list shows the fields that
 * were submitted.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixravel.Looping;
import com.ixravel.ViewFinder;
import com.solrefen.ui.activity.HomeActivity;
import com.solrefen.ui.activity.SendMessageActivity;
import com.zennovio.OptionsDialog;
import com.zennovio.lib.TimeWheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class SendMessageTest extends AppTest {

    /** Opens the SMS screen from the sessions menu and waits for its administrators. */
    private static SendMessageActivity smsScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.rb_manager).performClick();
        Looping.until(() -> true);
        shadowOf(home).clickMenuItem(R.id.send_message);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SendMessageActivity sms = start(SendMessageActivity.class, intent);
        // The admin label starts with its placeholder text and changes once the administrator list
        // has arrived.
        Looping.until(() -> !"管理员".contentEquals(sms.tvAdmin.getText()));
        return sms;
    }

    @Test
    public void aPickedAdminSendsTheBookingSmsToThePhoneAfterConfirming() {
        SendMessageActivity sms = smsScreen();
        assertEquals("王经理", sms.tvAdmin.getText().toString());

        sms.rlAdmin.performClick();
        OptionsDialog picker = (OptionsDialog) ShadowDialog.getLatestDialog();
        // Item 1 on the first wheel is the second administrator, whose id is 8 in the recorded
        // request.
        ViewFinder.all(picker.getWindow().getDecorView(), TimeWheelView.class).get(0).setCurrentItem(1);
        ViewFinder.withText(picker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("李主管", sms.tvAdmin.getText().toString());

        sms.edtPhoneNumber.setText("13811112222");
        sms.btnSend.performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The confirmation text names the current category.
        assertEquals("发送羽毛球预定信息", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        // String.valueOf turns a missing toast into "null", so the check simply fails until a
        // toast arrives.
        Looping.until(() -> "发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertEquals(1, server.getSmsSent().size());
        Map<String, String> sent = server.getSmsSent().get(0);
        assertEquals("8", sent.get("admin_id"));
        assertEquals("李主管", sent.get("admin_name"));
        assertEquals("13811112222", sent.get("phone"));
        assertEquals("1", sent.get("category_id"));
        // The loading view is hidden again once the reply has come back.
        assertEquals(View.GONE, sms.mLoadingView.getVisibility());
    }

    @Test
    public void aMissingPhoneIsRefusedWithoutAsking() {
        SendMessageActivity sms = smsScreen();
        // Clears earlier dialogs, so a null latest dialog shows that the click opened none.
        ShadowDialog.reset();
        sms.btnSend.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(server.getSmsSent().isEmpty());
    }
}
