/*
 * Checks the swipe-back gesture of BaseSwipeBackCompatActivity on a minimal subclass. drag feeds
 * the decor view a left-to-right touch gesture: one down, ten evenly spaced moves 100 ms apart,
 * then an up. settle then lets any animation run, and the tests check whether the activity is
 * finishing afterwards.
 */
package com.ixravel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixravel.base.BaseSwipeBackCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackTest {

    public static class SwipeActivity extends BaseSwipeBackCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that it is in effect for the window and
            // every view created from then on.
            setTheme(com.solrefen.R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(new TextView(this));
        }
    }

    private static void settle() {
        // 60 steps of 16 ms move the clock 960 ms forward, one frame at a time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void drag(View decor, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int i = 1; i <= 10; i++) {
            // Each step covers a tenth of the distance, so a drag from x 2 to 300 moves to 31.8,
            // then 61.6, and so on up to 300.
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, 200, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, toX, 200, 0));
        settle();
    }

    @Test
    public void draggingFromTheLeftEdgeFinishesUnlessTheGestureIsOff() {
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The width after setup's layout; the drags are measured as fractions of it.
        int width = decor.getWidth();

        activity.setSwipeBackEnable(false);
        drag(decor, 2, width * 0.6f);
        assertFalse(activity.isFinishing());

        activity.setSwipeBackEnable(true);
        // Starts 2 px from the left edge and ends at a tenth of the width.
        drag(decor, 2, width * 0.1f);
        assertFalse("a short drag springs back", activity.isFinishing());

        drag(decor, 2, width * 0.6f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollToFinishActivitySlidesTheContentOutAndFinishes() {
        SwipeActivity activity = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        activity.scrollToFinishActivity();
        settle();
        assertTrue(activity.isFinishing());
    }
}
