/*
 * Shared test helpers: one ApiStubServer held in a static field for the whole test run, and a loop
 * that drives Robolectric's main looper until a condition holds or a deadline passes.
 */
package com.braritor.shoppingguide;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apistub.ApiStubServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The API stand-in on loopback for every test, and waiting for the app's background calls. */
public final class AppTestSupport {
    public static ApiStubServer server;

    /** Starts the API stand-in once and points the app's base URL at it. */
    public static ApiStubServer startServer() throws Exception {
        if (server == null) {
            server = new ApiStubServer(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        // Reset on every call so that a failing mode set by an earlier test does not carry into
        // the next one.
        server.setFailing(false);
        return server;
    }

    /** Runs the main looper until the condition holds (background answers arrive), at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each pass advances the main looper's clock by 20 ms, then sleeps 20 ms of real time
            // so background threads can post their answers. The condition is checked before the
            // deadline, so one that turns true on the last pass still passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            Thread.sleep(20);
        }
    }
}
