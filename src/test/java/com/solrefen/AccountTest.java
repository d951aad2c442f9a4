/*
 * Tests the home screen's account tab against the test server: switching business through a wheel
 * picker, calling the hotline, and logging out. Most tests reach the tab through accountScreen.
 * One test instead logs in, edits the stored supplier list and starts HomeActivity itself. Dialogs
 * are read with ShadowDialog.getLatestDialog right after the click that opens them. Results are
 * checked in preferences, in the supplier database and in the server's push-token map, which is
 * keyed by device id.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixravel.Looping;
import com.ixravel.ViewFinder;
import com.solrefen.bean.LoginEntry;
import com.solrefen.ui.activity.HomeActivity;
import com.solrefen.ui.activity.LoginActivity;
import com.solrefen.utils.DBUtil;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;
import com.zennovio.OptionsDialog;
import com.zennovio.lib.TimeWheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class AccountTest extends AppTest {

    /** Home, with the sessions tab loaded once, then the account tab. */
    private static HomeActivity accountScreen() {
        HomeActivity home = home();
        // The grid gains children only after the sessions tab's data has come back, so the account
        // tab opens only once that load is done.
        home.findViewById(R.id.rb_manager).performClick();
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.llt_data);
        Looping.until(() -> grid.getChildCount() > 0);
        home.findViewById(R.id.rb_account).performClick();
        Looping.until(() -> true);
        return home;
    }

    /**
     * Stores both push ids; tests that call this expect a push-token request, and the test that
     * skips it expects none.
     */
    private static void storePushIds() {
        PreferencesUtil.getInstance().putString(KeyUtil.DEVICE_ID, "dev-1");
        PreferencesUtil.getInstance().putString(KeyUtil.REGISTRATION_ID, "reg-1");
    }

    /**
     * Opens the row's dialog and presses its positive button; the cast fails if the latest dialog
     * is not a MaterialDialog.
     */
    private static void confirm(HomeActivity home, int row) {
        home.findViewById(row).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void pickBusiness(HomeActivity home, int row) {
        home.findViewById(R.id.rl_business).performClick();
        OptionsDialog picker = (OptionsDialog) ShadowDialog.getLatestDialog();
        // row is a zero-based index on the first wheel; the confirm button has no id, so it is
        // found by its label.
        List<TimeWheelView> wheels = ViewFinder.all(picker.getWindow().getDecorView(), TimeWheelView.class);
        wheels.get(0).setCurrentItem(row);
        ViewFinder.withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void switchingBusinessStoresItReloadsOrdersAndSessionsAndSendsThePushToken() {
        HomeActivity home = accountScreen();
        storePushIds();
        // Row 1 is the second business, which is stored as supplier 2, business 12 and category 3.
        pickBusiness(home, 1);

        assertEquals("海湾游泳中心", ((TextView) home.findViewById(R.id.tv_business)).getText().toString());
        assertEquals("游泳", ((TextView) home.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("2", PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID));
        assertEquals("12", PreferencesUtil.getInstance().getString(KeyUtil.BUSINESS_ID));
        assertEquals("3", PreferencesUtil.getInstance().getString(KeyUtil.CATEGORY_ID));

        ListView orders = (ListView) home.findViewById(R.id.lv_order);
        ViewGroup courts = (ViewGroup) home.findViewById(R.id.llt_place_num);
        // Both lists reload after the switch, so wait for 3 orders and 2 court rows.
        Looping.until(() -> orders.getAdapter().getCount() == 3 && courts.getChildCount() == 2);
        assertEquals("1号泳道", ((TextView) courts.getChildAt(0)).getText().toString());
        // The push-token request arrives on its own, so wait until the server has recorded this
        // device.
        Looping.until(() -> server.getPushTokens().containsKey("dev-1"));
        assertEquals("2", server.getPushTokens().get("dev-1").get("suppliers_id"));
        assertEquals("reg-1", server.getPushTokens().get("dev-1").get("registration_id"));
    }

    @Test
    public void aBusinessWithNoCategoriesIsNotSwitchedTo() {
        Intent intent = loggedIn();
        List<LoginEntry.DataEntity.SuppliersMsgEntity> suppliers = DBUtil.getSuppliersData(RuntimeEnvironment.getApplication());
        // Empties the second supplier's categories in the database before HomeActivity starts and
        // reads it.
        suppliers.get(1).getCategories().clear();
        DBUtil.saveSuppliersData(RuntimeEnvironment.getApplication(), suppliers);
        HomeActivity home = start(HomeActivity.class, intent);
        home.findViewById(R.id.rb_account).performClick();
        pickBusiness(home, 1);
        // Supplier 1 and the first category remain, so the switch was refused.
        assertEquals("1", PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID));
        assertEquals("羽毛球", ((TextView) home.findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void theHotlineIsCalledAfterConfirming() {
        HomeActivity home = accountScreen();
        confirm(home, R.id.rl_phone);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + home.getString(R.string.kefu_phone_str), call.getDataString());
    }

    @Test
    public void logoutClearsTheUserUnbindsThePushTokenAndOpensLogin() {
        HomeActivity home = accountScreen();
        storePushIds();
        confirm(home, R.id.bt_exit);

        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout blanks these preferences and removes the stored supplier list.
        assertEquals("", PreferencesUtil.getInstance().getString(KeyUtil.USER_ID));
        assertEquals("", PreferencesUtil.getInstance().getString(KeyUtil.SUPPLIERS_ID));
        assertEquals("", PreferencesUtil.getInstance().getString(KeyUtil.LOGIN_ENCODE));
        assertNull(DBUtil.getSuppliersData(RuntimeEnvironment.getApplication()));
        Looping.until(() -> server.getPushTokens().containsKey("dev-1"));
        // The push token is sent again, with an empty user id, for this device.
        assertEquals("", server.getPushTokens().get("dev-1").get("user_id"));
    }

    @Test
    public void logoutWithoutPushIdsKeepsTheRegistrationIdForLater() {
        HomeActivity home = accountScreen();
        confirm(home, R.id.bt_exit);
        // With no push ids stored, the registration id stays and no request reaches the server.
        assertNotEquals("", PreferencesUtil.getInstance().getString(KeyUtil.REGISTRATION_ID));
        // No request would leave a mark to wait on, so pause 300 ms before checking that the
        // server saw none.
        settle(300);
        assertEquals(0, server.getPushTokens().size());
    }
}
