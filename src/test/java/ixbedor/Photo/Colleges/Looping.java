/*
 * Polls a condition while advancing the paused main looper, and returns whether it held before the
 * time ran out.
 */
package ixbedor.Photo.Colleges;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the paused main looper until a condition holds, for results that arrive from other threads. */
public final class Looping {
    private Looping() {
    }

    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            // Each round runs 50 ms of main-looper time before testing the condition.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            try {
                // A real sleep gives background threads time to post their results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // One last check after the deadline.
        return condition.getAsBoolean();
    }
}
