/*
 * Checks the startup chain after the terms are accepted: the update check, then the config, then
 * the categories, ending in MainPage. Each test edits its own copy of the server data, adding an
 * update entry or removing config or playlists, before serving it. Some tests put the entry back
 * while the app waits on a Retry dialog, so they count on the server answering from that same
 * object.
 */
package ali.duran.a9069099556244378798.romance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ali.duran.a9069099556244378798.romance.model.Playlist;

import android.app.Dialog;
import android.content.Intent;

import com.androidnetworking.error.ANError;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The update check, the config and the categories, after the terms are accepted. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {
    @After
    public void tearDown() {
        AppRun.stop();
    }

    private static MainActivity acceptTerms(JsonObject data) throws Exception {
        AppRun.serve(data);
        MainActivity activity = AppRun.launch();
        AppRun.click(Dialog.BUTTON_POSITIVE);
        return activity;
    }

    /**
     * The message view is checked for null first, since the latest dialog may have no message view
     * while the test waits.
     */
    private static void waitForMessage(String message) {
        AppRun.until(() -> AppRun.dialog().isShowing() && AppRun.dialog().findViewById(android.R.id.message) != null
                && message.equals(AppRun.message(AppRun.dialog())));
    }

    @Test
    public void updateDialogOpensTheUpdateAndTheStore() throws Exception {
        JsonObject data = AppRun.data();
        // An update with a message, a link and a store address stops the chain at the update
        // dialog.
        data.add("update", JsonParser.parseString(
                "{\"msg\": \"Version 2 is out\", \"url\": \"https://example.org/app\", \"market\": \"market://details?id=x\"}"));
        MainActivity activity = acceptTerms(data);
        waitForMessage("Version 2 is out");

        // The positive button opens url; the negative one, clicked next, opens market.
        AppRun.click(Dialog.BUTTON_POSITIVE);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.org/app", update.getDataString());
        AppRun.click(Dialog.BUTTON_NEGATIVE);
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateAnswersLackingAFieldOrFailingGoOnToTheConfig() throws Exception {
        MainActivity activity = acceptTerms(AppRun.data());
        // The default data has no update entry, so the chain goes on to MainPage.
        AppRun.next(activity, MainPage.class);
        UpdateCheckCallback callback = new UpdateCheckCallback(activity);
        // Three answers that give no update, market missing, url empty and a body that is not
        // JSON, must each go on to the config and MainPage.
        for (String body : new String[]{"{\"msg\": \"m\", \"url\": \"u\"}", "{\"msg\": \"m\", \"url\": \"\", \"market\": \"k\"}", "<html>"}) {
            callback.onResponse(body);
            AppRun.next(activity, MainPage.class);
        }
        // A failed update request is treated the same, so the update step never blocks startup.
        callback.onError(new ANError("offline"));
        AppRun.next(activity, MainPage.class);
    }

    @Test
    public void configFailureOffersRetryThenTheConfigIsSaved() throws Exception {
        JsonObject data = AppRun.data();
        // With the config entry removed, the settings cannot be loaded and the app offers Retry or
        // Exit.
        JsonElement config = data.remove("config");
        MainActivity activity = acceptTerms(data);
        waitForMessage("The settings could not be loaded.");
        assertEquals("Retry", AppRun.button(Dialog.BUTTON_POSITIVE));
        assertEquals("Exit", AppRun.button(Dialog.BUTTON_NEGATIVE));

        // Putting the entry back before Retry lets the second request succeed against the same
        // server.
        data.add("config", config);
        AppRun.click(Dialog.BUTTON_POSITIVE);
        AppRun.next(activity, MainPage.class);
        // The loaded config is stored, so a new AppPrefs reads the player key from storage.
        assertEquals("player-key-1", new AppPrefs(activity).loadConfig().playerKey);
    }

    @Test
    public void emptyCategoriesOfferRetryThenRecentUpdateComesFirst() throws Exception {
        JsonObject data = AppRun.data();
        JsonElement playlists = data.remove("playlists");
        // An empty playlists array counts as a failed load, not as zero categories.
        data.add("playlists", new JsonArray());
        MainActivity activity = acceptTerms(data);
        waitForMessage("The playlists could not be loaded.");

        data.add("playlists", playlists);
        AppRun.click(Dialog.BUTTON_POSITIVE);
        AppRun.next(activity, MainPage.class);
        // MainActivity finishes itself once it has started MainPage.
        assertTrue(activity.isFinishing());
        List<Playlist> saved = new AppPrefs(activity).loadCategories();
        // Recent Update, with id 0, heads the four saved categories, ahead of Classic Romance.
        assertEquals(4, saved.size());
        assertEquals(0, (int) saved.get(0).id);
        assertEquals("Recent Update", saved.get(0).name);
        assertEquals("Classic Romance", saved.get(1).name);
    }
}
