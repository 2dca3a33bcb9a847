/*
 * Covers what MainActivity shows before the main screen: the no-connection dialog, the first-run
 * terms dialog whose acceptance is kept in AppPrefs, and the exits by button and back key.
 */
package ali.duran.a9069099556244378798.romance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void tearDown() {
        AppRun.stop();
    }

    @Test
    public void offlineShowsNoConnectionWithOnlyExit() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app reads as offline; no server is started for this
        // test.
        shadowOf(manager).setActiveNetworkInfo(null);
        AppRun.launch();
        Dialog dialog = AppRun.dialog();
        assertEquals("No internet connection. Please connect and start the app again.", AppRun.message(dialog));
        assertEquals("Exit", AppRun.button(Dialog.BUTTON_NEGATIVE));
        // The positive button exists but is hidden, leaving Exit as the only choice.
        assertEquals(View.GONE, AppRun.dialog().getButton(Dialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void firstRunShowsTermsAndAcceptIsRemembered() throws Exception {
        AppRun.serve(AppRun.data());
        MainActivity activity = AppRun.launch();
        Dialog terms = AppRun.dialog();
        assertTrue(terms.isShowing());
        WebView webView = findWebView(terms.getWindow().getDecorView());
        // The terms are a raw resource loaded from the app package, not fetched from the server.
        assertEquals("file:///android_res/raw/tos.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Accept", AppRun.button(Dialog.BUTTON_POSITIVE));
        assertEquals("Exit", AppRun.button(Dialog.BUTTON_NEGATIVE));

        AppRun.click(Dialog.BUTTON_POSITIVE);
        // Accepting clears the show-terms flag in the preferences before moving on.
        assertFalse(new AppPrefs(activity).isShowTos());
        AppRun.next(activity, MainPage.class);

        // With the dialog record reset, the null check below proves that the second launch showed
        // no dialog at all.
        ShadowDialog.reset();
        AppRun.launch();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAndExitButtonsEndTheApp() throws Exception {
        AppRun.serve(AppRun.data());
        MainActivity activity = AppRun.launch();
        // The first launch shows the terms, so the negative button here is their Exit.
        AppRun.exits(activity, () -> AppRun.click(Dialog.BUTTON_NEGATIVE));
        MainActivity again = AppRun.launch();
        // Back is called on the activity itself, not passed through the dialog.
        AppRun.exits(again, again::onBackPressed);
    }

    /**
     * Depth-first search of a view tree for its first WebView; null if there is none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
