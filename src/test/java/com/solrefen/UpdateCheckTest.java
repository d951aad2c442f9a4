/*
 * Exercises the version row on the account tab against the server held by AppTest. A newer version
 * yields a dialog whose positive button downloads the file and hands it to the package installer.
 * A forced version yields a dialog that cannot be dismissed, and a version that is not newer
 * yields only a toast. checkUpdate waits for either outcome, then returns the latest dialog, which
 * is null when only a toast appeared.
 */
package com.solrefen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixravel.Looping;
import com.solrefen.ui.activity.HomeActivity;
import com.solrefen.utils.DBUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateCheckTest extends AppTest {

    private HomeActivity accountScreen() {
        HomeActivity home = start(HomeActivity.class, loggedIn());
        home.findViewById(R.id.rb_account).performClick();
        // Lets the tab switch settle so the version row is on screen before it is clicked.
        settle(100);
        return home;
    }

    private static MaterialDialog checkUpdate(HomeActivity home) {
        home.findViewById(R.id.rl_version).performClick();
        // Stops on whichever comes first, a MaterialDialog or any toast, so one helper serves both
        // the offer case and the up-to-date case.
        Looping.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog || ShadowToast.getTextOfLatestToast() != null);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        HomeActivity home = accountScreen();
        MaterialDialog dialog = checkUpdate(home);
        assertEquals("发现新版本 2.3", dialog.getTitleView().getText().toString());
        assertTrue(shadowOf(dialog).isCancelable());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A one-element array lets the lambda keep the started intent, since a lambda can only
        // capture effectively final locals.
        Intent[] installer = {null};
        Looping.until(() -> (installer[0] = shadowOf(home).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The installer receives a content URI from the app's file provider, not a plain file
        // path.
        assertEquals("com.solrefen.fileprovider", installer[0].getData().getAuthority());
        assertEquals("2.3", DBUtil.getDownLoadVersion(home));
        // The saved download must match the served file byte for byte, and its version must be
        // recorded as 2.3.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/download/solrefen-2.3.apk")),
                Files.readAllBytes(new File(DBUtil.getDownLoadFilePath(home)).toPath()));
    }

    @Test
    public void versionsCompareByNumberAndAForcedUpdateCannotBePutOff() {
        // As text, "2.10" sorts before "2.2", so it is offered as newer only if version parts are
        // compared as numbers. An is_forced of "1" makes the update forced.
        server.setAppVersion("2.10", "1");
        MaterialDialog dialog = checkUpdate(accountScreen());
        assertNotNull(dialog);
        assertEquals("发现新版本 2.10", dialog.getTitleView().getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // The forced dialog's negative button has an empty label, so the update offers no way to
        // put it off.
        assertEquals("", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());
    }

    @Test
    public void theInstalledVersionIsUpToDateWhenTheServerHasNoNewer() {
        // 2.2.0 is not treated as newer than the installed version, so the app shows only the
        // up-to-date toast and no dialog.
        server.setAppVersion("2.2.0", "0");
        checkUpdate(accountScreen());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
