/*
 * Walks the app's screens in one Robolectric run. It builds the launcher activity, advances the
 * main looper, prints the visible view tree and saves a PNG. It then repeats with whatever
 * activity that screen started, stopping when a screen starts none. Each intent comes from the
 * previous activity's shadow, so only screens opened without user input are followed.
 */
package com.solrefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a *Test: run by RunApp (JUnitCore). Starts the launcher activity and follows each screen the
 * app opens by itself, printing its visible views and writing a PNG of it to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 1; intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // let animations run and replies arrive
            for (int i = 0; i < 120; i++) {
                // 120 steps of 16 ms move the looper clock about 1.9 s forward. The 5 ms real
                // sleeps add about 0.6 s of wall time for replies from other threads to be posted.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                Thread.sleep(5);
            }
            System.out.println("== screen " + screen + ": " + type.getSimpleName());
            dump(activity.getWindow().getDecorView(), "");
            save(activity.getWindow().getDecorView(), "app-run-" + screen + "-" + type.getSimpleName() + ".png");
            // This is null when the screen opened nothing, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void save(View v, String name) throws Exception {
        // Needs a laid-out view, since createBitmap throws on a zero width or height.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // The path is relative to the working directory, so the target directory must exist or the
        // stream fails to open.
        File f = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + f.getAbsolutePath() + " (" + v.getWidth() + "x" + v.getHeight() + ")");
    }

    private static void dump(View v, String indent) {
        // Returning here skips the whole subtree of a view that is invisible or gone.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
