/*
 * Runs DialogUtil's call dialog and ToastUtils' centre toast under Robolectric. The call test
 * checks that cancel only closes the dialog and that commit starts a call intent. The toast test
 * moves the paused main looper clock forward to show that the toast closes between 2000 and 2600
 * ms after it is shown.
 */
package com.ixravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixravel.util.DialogUtil;
import com.ixravel.util.ToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import gosport.library.R;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @Test
    public void callDialogDialsOnlyOnCommit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogUtil.getCallPhoneDialog(activity, "拨打客服电话？", "4008001234");
        // getLatestDialog is the dialog most recently shown, so the call above must have shown it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拨打客服电话？", ((TextView) dialog.findViewById(R.id.text1)).getText().toString());

        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        // No started activity means that cancel did not dial.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // A fresh dialog is needed because the first one was dismissed.
        DialogUtil.getCallPhoneDialog(activity, "拨打客服电话？", "4008001234");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_commit).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void centreToastShowsItsTextThenClosesAfterItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ToastUtils.getInstance().showCenterToast(activity, "已锁定");
        Dialog toast = ToastUtils.getInstance().getToastDialog();
        assertTrue(toast.isShowing());
        assertEquals("已锁定", ((TextView) toast.findViewById(R.id.textview_content)).getText().toString());

        // idleFor moves the main looper's clock forward and runs whatever falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(toast.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(toast.isShowing());
    }
}
