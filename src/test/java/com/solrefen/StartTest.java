/*
 * Checks where the launcher activity leads once its start-up animation ends. A device with no
 * stored user goes to login and has its ANDROID_ID saved; a saved user id goes to home.
 */
package com.solrefen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.solrefen.ui.activity.HomeActivity;
import com.solrefen.ui.activity.LoginActivity;
import com.solrefen.ui.activity.SplashActivity;
import com.solrefen.utils.KeyUtil;
import com.solrefen.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartTest extends AppTest {

    /** Starts the launcher activity and returns what it opens once its animation has ended. */
    private static Intent launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Confirms the manifest's launch entry is SplashActivity before the test drives that class
        // directly.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // 150 steps of 16 ms advance the main looper by 2.4 seconds, frame by frame, so the splash
        // animation runs to its end and starts the next screen.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void aNewUserLandsOnTheLoginScreenWithTheDeviceIdStored() {
        // A fixed ANDROID_ID is written so the test can check that the same value is saved under
        // KeyUtil.DEVICE_ID.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("9774d56d682e549c", PreferencesUtil.getInstance().getString(KeyUtil.DEVICE_ID));
    }

    @Test
    public void aStoredUserLandsOnHome() {
        // A stored user id is the only difference from the new-user case.
        PreferencesUtil.getInstance().putString(KeyUtil.USER_ID, "291");
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
