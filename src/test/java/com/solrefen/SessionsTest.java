/*
 * Drives the home screen's session tab end to end against the server held by AppTest. It covers
 * choosing free cells, locking them under a name and phone, unlocking one, losing a race for a
 * cell to a second screen, switching day to open a booked order, and the refresh path after the
 * server is stopped. Helpers open the tab and wait for its grid, address a cell by court and hour
 * index, and fill the lock dialog. Looping.until waits wherever an answer arrives asynchronously.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixravel.Looping;
import com.solrefen.ui.activity.HomeActivity;
import com.solrefen.ui.activity.OrderDetailActivity;
import com.solrefen.utils.KeyUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SessionsTest extends AppTest {

    private static HomeActivity sessions() {
        HomeActivity home = home();
        home.findViewById(R.id.rb_manager).performClick();
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.llt_data);
        // Waits until the grid has at least one court and lv_session has been hidden, which the
        // tests take as the day having loaded.
        Looping.until(() -> grid.getChildCount() > 0 && home.findViewById(R.id.lv_session).getVisibility() == View.GONE);
        return home;
    }

    private static TextView cell(HomeActivity home, int court, int hour) {
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.llt_data);
        // Courts are the grid's children and hours are each court's children, so cell(home, 1, 2)
        // is the third hour of the second court.
        return (TextView) ((ViewGroup) grid.getChildAt(court)).getChildAt(hour);
    }

    /** Clicks the lock button and fills in the lock dialog. */
    private static void lockSelected(HomeActivity home, String name, String phone) {
        home.findViewById(R.id.btn_submit).performClick();
        // The lock dialog is taken as the most recently shown dialog, so this must run straight
        // after the click that opens it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.getCustomView().findViewById(R.id.et_phone)).setText(phone);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void twoFreeCellsAreLockedWithANameAndPhoneThenOneIsUnlocked() {
        HomeActivity home = sessions();
        cell(home, 0, 0).performClick();
        cell(home, 0, 1).performClick();
        // A selected free cell shows a check mark. Two selections put two entries in llt_selected
        // and make llt_to_select visible.
        assertEquals("✓", cell(home, 0, 1).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.llt_to_select).getVisibility());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.llt_selected)).getChildCount());

        lockSelected(home, "张教练", "13900001111");
        // The lock answer comes back asynchronously, so the test waits for the lock mark before
        // checking the other cell and the hidden selection bar.
        Looping.until(() -> "锁".contentEquals(cell(home, 0, 1).getText()));
        assertEquals("锁", cell(home, 0, 0).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.llt_to_select).getVisibility());

        cell(home, 0, 0).performClick();
        MaterialDialog unlock = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Clicking a locked cell opens a dialog that shows the name and phone given when locking,
        // so both were stored with the lock and returned with the day.
        assertEquals("名字      张教练\n\n电话      13900001111", unlock.getContentView().getText().toString());
        unlock.getActionButton(DialogAction.POSITIVE).performClick();
        // Only the clicked cell becomes empty after the unlock; its neighbour keeps its lock mark.
        Looping.until(() -> "".contentEquals(cell(home, 0, 0).getText()));
        assertEquals("锁", cell(home, 0, 1).getText().toString());
    }

    @Test
    public void aCellTakenMeanwhileIsRefusedWith0121AndTheDayReloads() {
        // Two home screens share one server. A lock made from one is not shown on the other until
        // that screen reloads.
        HomeActivity other = sessions();
        HomeActivity home = sessions();
        cell(home, 1, 2).performClick();

        cell(other, 1, 2).performClick();
        lockSelected(other, "李四", "13700002222");
        Looping.until(() -> "锁".contentEquals(cell(other, 1, 2).getText()));

        // home still holds its earlier selection of the same cell, now locked by other, so its
        // request is refused with code 0121 and a toast.
        lockSelected(home, "王五", "13600003333");
        Looping.until(() -> "场次已被占用，请刷新后重试".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Right after the refusal the cell still shows the check mark. The reload that follows
        // turns it into the lock mark.
        assertEquals("✓", cell(home, 1, 2).getText().toString());
        Looping.until(() -> "锁".contentEquals(cell(home, 1, 2).getText()));
    }

    @Test
    public void anotherDayShowsItsBookingsAndABookedCellOpensItsOrder() {
        HomeActivity home = sessions();
        ViewGroup dates = (ViewGroup) home.findViewById(R.id.llt_date);
        // The date row offers seven days. Index 1 is the day after the first one shown.
        assertEquals(7, dates.getChildCount());
        dates.getChildAt(1).performClick();
        // court 1 at 12:00 is booked tomorrow by order 1002
        Looping.until(() -> cell(home, 0, 3).getText().length() > 0);
        cell(home, 0, 3).performClick();
        // A booked cell does not toggle selection. It starts OrderDetailActivity with that order's
        // id under KeyUtil.ORDER_ID.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra(KeyUtil.ORDER_ID));
    }

    @Test
    public void refreshWarnsOnceAfterANetworkErrorThenTriesAgain() {
        HomeActivity home = sessions();
        // With the server stopped, the refresh menu item fails: tv_ex shows the refresh prompt and
        // session_view is hidden.
        server.stop();
        shadowOf(home).clickMenuItem(R.id.action_manager);
        TextView message = (TextView) home.findViewById(R.id.tv_ex);
        Looping.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("请刷新!", message.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.session_view).getVisibility());

        // Right after the error the second refresh only shows the network warning toast. The third
        // refresh tries again, which brings lv_session back.
        shadowOf(home).clickMenuItem(R.id.action_manager);
        assertEquals(home.getString(R.string.netword_warning), ShadowToast.getTextOfLatestToast());
        shadowOf(home).clickMenuItem(R.id.action_manager);
        assertTrue(home.findViewById(R.id.lv_session).getVisibility() == View.VISIBLE);
    }
}
