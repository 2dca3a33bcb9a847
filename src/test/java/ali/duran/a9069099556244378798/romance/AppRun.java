/*
 * Shared helpers for the Robolectric tests, kept as static state and methods. A test serves data
 * (or lets openMainPage do it), launches or opens a screen, calls until to pump the main looper
 * while answers come back from real threads, and stops the server in its teardown. The dialog
 * helpers always act on the latest dialog that Robolectric recorded, and exits traps System.exit
 * for the length of one action.
 */
package ali.duran.a9069099556244378798.romance;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import videoserver.VideoServer;

/**
 * Runs the app under Robolectric against the server replacement, as the program joins it.
 */
final class AppRun {
    /**
     * Only one server lives at a time: serve replaces it and stop clears it, so a test that skips
     * stop leaves the next test's openMainPage reusing this one and its data.
     */
    static VideoServer server;

    static JsonObject data() throws IOException {
        // The path is relative to the working directory, so the tests must run from the project
        // root.
        return VideoServer.readData(Paths.get("stubs/videos.json"));
    }

    /** Starts the server replacement on a free port and points the networking stand-in at it. */
    static VideoServer serve(JsonObject data) throws IOException {
        stop();
        server = new VideoServer(0, data);
        // ANRequest reads this property on every send, so the app's relative request URLs reach
        // this server; the setting holds for all later requests in the JVM.
        System.setProperty(AndroidNetworking.BASE_URL_PROPERTY, server.url());
        return server;
    }

    static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, since the server answers on real threads and not on
        // Robolectric's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Advancing the paused main looper by 10 ms runs the callbacks that ANRequest posted
            // from its worker thread and any delayed posts now due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // The check comes after the condition, so a condition that holds on the last pass
            // still succeeds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // A short real sleep gives the request thread time to finish before the next
                // looper pass.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action, which must end the app: open the home screen and exit. */
    static void exits(Activity activity, Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // Turning System.exit into a SecurityException lets the test see the exit without the JVM
        // ending.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so the action and the later restoring of the
            // manager run unhindered.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            // Reached only if the action returned normally, meaning no exit was attempted.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            // The home intent is read after the exception, so the app must start it before calling
            // exit.
            Intent home = shadowOf(activity).getNextStartedActivity();
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            assertTrue(activity.isFinishing());
        } finally {
            // Restored whatever happened, so a failing test leaves no exit trap for the next one.
            System.setSecurityManager(previous);
        }
    }

    /** Launches MainActivity and lets the splash delay pass. */
    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    static AlertDialog dialog() {
        // Null when no dialog has been shown; a ClassCastException if the latest dialog is not an
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps a button of the latest dialog. */
    static void click(int which) {
        dialog().getButton(which).performClick();
        // Idling runs the click's posted work, such as starting an activity, before the caller
        // checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String button(int which) {
        return dialog().getButton(which).getText().toString();
    }

    /**
     * Needs a dialog with the platform message view; without one, getText throws a
     * NullPointerException.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Waits for the activity to start another and starts that one from its intent. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        Intent[] intent = new Intent[1];
        until(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue(intent[0].getComponent().getClassName().equals(type.getName()));
        // The new activity is built from the captured intent, so its extras reach it.
        return Robolectric.buildActivity(type, intent[0]).setup();
    }

    /** Goes from the launcher through the terms, update check, config and categories to MainPage. */
    static MainPage openMainPage() throws IOException {
        // Keeps a server that the test started beforehand with its own data.
        if (server == null) {
            serve(data());
        }
        MainActivity activity = launch();
        // A dialog here is the first-run terms dialog; accepting it lets the startup chain go on.
        if (ShadowDialog.getLatestDialog() != null) {
            click(Dialog.BUTTON_POSITIVE);
        }
        MainPage page = next(activity, MainPage.class).get();
        until(() -> !page.loading);
        return page;
    }
}
