/*
 * Shares one server across all tests and points SdkConfig.baseUrl at it, clearing its record of
 * received requests each time so a test sees only its own. await drives the Robolectric main
 * looper, where b_2 posts its callbacks, until a condition holds.
 */
package com.welvaren.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.StandInServer;

/** Starts the stand-in server once, on port 80, and points the SDK at it. */
public final class TestSupport {
    private static StandInServer server;

    public static void startServer() throws IOException {
        // The static field keeps the server across tests, so its port is bound only once.
        if (server == null) {
            server = new StandInServer(80, "src/test/resources/ads_conf.properties", "apm.example=127.0.0.1");
        }
        SdkConfig.baseUrl = "http://127.0.0.1/";
        StandInServer.received.clear();
    }

    /** Runs the main looper until done holds; fails after 10 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 10_000_000_000 nanoseconds is the 10 second limit; nanoTime does not jump with the wall
        // clock.
        long end = System.nanoTime() + 10_000_000_000L;
        // Idling runs the callbacks posted so far before each check; between checks the thread
        // sleeps 20 ms so background requests can finish.
        for (shadowOf(Looper.getMainLooper()).idle(); !done.getAsBoolean(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }
}
