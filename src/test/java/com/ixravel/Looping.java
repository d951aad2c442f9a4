package com.ixravel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, its clock moving with real time, until a background request's callback
 * (or a delayed post) has arrived.
 */
public final class Looping {
    private Looping() {
    }

    /**
     * Fails after 15 s of wall time instead of hanging. Each pass moves the looper clock 10 ms and
     * sleeps 10 ms, so background threads get real time to post.
     */
    public static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Runs whatever became due as the condition turned true, so until(() -> true) drains the
        // queue once.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
