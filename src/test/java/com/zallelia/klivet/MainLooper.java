package com.zallelia.klivet;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the main looper until what a background thread (splash timer, web service request) hands
 * back to it has happened, for at most ten seconds.
 */
public class MainLooper {

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("waited ten seconds in vain", condition.getAsBoolean());
    }
}
