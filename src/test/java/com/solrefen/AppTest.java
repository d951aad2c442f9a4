package com.solrefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixravel.Looping;
import com.solrefen.stub.ApiServer;
import com.solrefen.ui.activity.HomeActivity;
import com.solrefen.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's screen tests: each runs against a fresh API server stand-in on the configured port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new server is started for every test, so no test sees another's tokens or sent messages.
     */
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.startFromProjectFiles();
    }

    @After
    public void stopServer() {
        // Stopped after each test so that the next test's server can take the same port.
        server.stop();
    }

    /** Fills in the login form, sends it and returns the activity it opens. */
    protected static Intent login(LoginActivity activity, String userName, String password) {
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(userName);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // This waits only for a login that succeeds; a refused login does not finish the activity.
        Looping.until(activity::isFinishing);
        // This is null if the login opened nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Logs in as the data file's user, as a user would, and returns the home screen's intent. */
    protected static Intent loggedIn() {
        // The credentials must match the user in the server's data.
        return login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "admin", "123456");
    }

    /** Waits a little for requests that leave no mark to wait on. */
    protected static void settle(long millis) {
        // Uses wall-clock time: the deadline passes in real time while main-thread work keeps
        // running.
        long end = System.currentTimeMillis() + millis;
        Looping.until(() -> System.currentTimeMillis() >= end);
    }

    /** The home screen a logged-in user reaches, once its first order page has arrived. */
    protected static HomeActivity home() {
        HomeActivity home = start(HomeActivity.class, loggedIn());
        ListView orders = (ListView) home.findViewById(R.id.lv_order);
        // Waits for the first order page, so callers start from a loaded list.
        Looping.until(() -> orders.getAdapter().getCount() > 0);
        return home;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Fails early if setup did not attach the window.
        assertTrue(activity.getWindow().getDecorView().isAttachedToWindow());
        return activity;
    }
}
