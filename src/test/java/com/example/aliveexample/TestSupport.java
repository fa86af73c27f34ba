/*
 * Shared helpers for the app's Robolectric tests: a polling wait that keeps draining the main
 * looper, a lookup in the latest dialog, and license seeding. It also builds the main screen after
 * resetting static engine and wrapper state, so one test's leftovers do not reach the next.
 */
package com.example.aliveexample;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import app.compat.CompatWrapper;

import info.evromex.alive.NativeClient;

import java.time.Duration;
import java.time.Instant;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the app's tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper until the condition holds, while background work goes on (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit; the looper is drained before each check so
        // posted callbacks can make the condition true, and the condition is checked once before
        // any sleep.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** The view with this id in the dialog shown last, or null when none shows. */
    public static <T extends View> T inDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    /** Stores a license that expires in the given number of days, as a registration would. */
    public static void seedLicense(Context context, long days) {
        String expiresAt = Instant.now().plus(Duration.ofDays(days)).toString();
        new DemoLicenseManager(context).storeLicense("DEMO-KEY-1", expiresAt, "user@example.com", "User");
    }

    /**
     * The main screen as setupLayout binds it behind a seeded license, with the engine that an
     * earlier test's screen left created freed (as its destroy would) and a new stats store.
     */
    public static ActivityController<MainActivity> mainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // initialize runs before instance() so destroy has an object to act on, and
        // CompatWrapper.instance is cleared before setup so the new activity cannot pick up the
        // wrapper an earlier test left.
        NativeClient.initialize(app);
        NativeClient.instance().destroy();
        CompatWrapper.instance = null;
        seedLicense(app, 30);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.setupLayout(controller.get());
        return controller;
    }
}
