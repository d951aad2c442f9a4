/*
 * Tests the login screen. A correct login fills preferences and the local supplier database and
 * starts HomeActivity. Empty fields or a wrong password leave the user id empty and start nothing.
 * Checks read the latest toast through ShadowToast and stored values through PreferencesUtil.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixravel.Looping;
import com.solrefen.ui.activity.HomeActivity;
import com.solrefen.ui.activity.LoginActivity;
import com.solrefen.utils.DBUtil;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheUserAndTheFirstBusinessAndCategoryThenOpensHome() {
        Intent home = loggedIn();

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        PreferencesUtil preferences = PreferencesUtil.getInstance();
        assertEquals("291", preferences.getString(KeyUtil.USER_ID));
        assertNotEquals("", preferences.getString(KeyUtil.LOGIN_ENCODE));
        // The first supplier of the login reply becomes the current business, together with its
        // first category.
        assertEquals("1", preferences.getString(KeyUtil.SUPPLIERS_ID));
        assertEquals("11", preferences.getString(KeyUtil.BUSINESS_ID));
        assertEquals("星光羽毛球馆", preferences.getString(KeyUtil.BUSINESS_NAME));
        assertEquals("1", preferences.getString(KeyUtil.CATEGORY_ID));
        assertEquals("羽毛球", preferences.getString(KeyUtil.CATEGORY_NAME));
        // The whole supplier list from the reply, two entries, is saved to the database that the
        // business picker later reads.
        assertEquals(2, DBUtil.getSuppliersData(RuntimeEnvironment.getApplication()).size());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.btn_login).performClick();
        // With both fields empty the user name is checked first, and its toast appears at once on
        // the click.
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_user_name)).setText("admin");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Nothing would signal a stray request, so allow 300 ms for one before asserting that no
        // activity started.
        settle(300);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsStored() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("admin");
        ((EditText) activity.findViewById(R.id.et_password)).setText("654321");
        activity.findViewById(R.id.btn_login).performClick();
        // The refusal toast appears only after the server replies, so wait for any toast.
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("", PreferencesUtil.getInstance().getString(KeyUtil.USER_ID));
    }
}
