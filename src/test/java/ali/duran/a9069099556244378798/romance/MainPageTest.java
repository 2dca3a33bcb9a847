/*
 * Drives MainPage through AppRun against the test server: paging by scrolling, retrying a failed
 * page, choosing a playlist, searching, pulling to refresh, the notice dialog and the back key.
 * The counts asserted come from the data file that the server reads, so editing that file changes
 * these numbers. Each test reaches MainPage through the whole startup chain and stops the server
 * afterwards.
 */
package ali.duran.a9069099556244378798.romance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ali.duran.a9069099556244378798.romance.model.ModelDialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.androidnetworking.error.ANError;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
    @After
    public void tearDown() {
        AppRun.stop();
    }

    private static String title(MainPage page) {
        return ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /**
     * Waits until loading ends, then checks that the spinner is gone and that the adapter holds
     * the expected total, earlier pages included.
     */
    private static void loaded(MainPage page, int videos) {
        AppRun.until(() -> !page.loading);
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(videos, page.adapter.getItemCount());
    }

    @Test
    public void scrollingLoadsPagesUntilOneComesBackEmpty() throws Exception {
        MainPage page = AppRun.openMainPage();
        assertEquals("Recent Update", title(page));
        loaded(page, 5);
        assertTrue(((LinearLayout) page.findViewById(R.id.ads_holder)).getChildAt(0) instanceof AdView);

        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Each fling reaches the end of the list and asks for the next page: totals of 10, 12 and
        // 12 mean that page two adds five videos, page three two, and page four none, which ends
        // paging.
        for (int videos : new int[]{10, 12, 12}) {
            list.fling(0, 20000);
            list.stopScroll();
            assertEquals(View.VISIBLE, page.progressBar.getVisibility());
            loaded(page, videos);
        }
        assertFalse(page.hasMore);
        // page goes up after each page with videos, reaching 4 after the third; the empty fourth
        // answer leaves it there.
        assertEquals(4, page.page);
        list.fling(0, 20000);
        // With hasMore false, another fling starts no request.
        assertFalse(page.loading);
    }

    @Test
    public void aFailedPageIsAskedForAgainWithTheSameNumberAndAnUnreadableOneEndsPaging() throws Exception {
        MainPage page = AppRun.openMainPage();
        loaded(page, 5);
        // With the server stopped, the next request fails with a connection error.
        AppRun.stop();
        page.loadVideos();
        loaded(page, 5);
        // After the failure the list keeps five videos and page stays 2, so the next call asks for
        // page 2 again.
        assertEquals(2, page.page);
        // A body that is not JSON is taken as the end of the list: hasMore turns false and the
        // five videos stay.
        new VideoListCallback(page).onResponse("<html>");
        assertFalse(page.hasMore);
        assertEquals(5, page.adapter.getItemCount());
    }

    @Test
    public void pickingAPlaylistLoadsItsVideosAndDropsTheSearch() throws Exception {
        MainPage page = AppRun.openMainPage();
        // A search for love matches two videos in the data.
        page.setQuery("love");
        loaded(page, 2);

        page.findViewById(R.id.fab).performClick();
        ListView names = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_list);
        // The four names are the categories saved at startup, in the order they were saved.
        assertEquals(4, names.getCount());
        assertEquals("Romantic Comedy", names.getItemAtPosition(2));
        // Picking the third name closes the dialog and switches to that playlist, dropping the
        // love query: four videos load instead of two.
        shadowOf(names).performItemClick(2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Romantic Comedy", title(page));
        loaded(page, 4);
    }

    @Test
    public void searchShowsTheQueryAndPagesThroughMatches() throws Exception {
        MainPage page = AppRun.openMainPage();
        loaded(page, 5);
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        assertEquals("Search videos", searchView.getQueryHint().toString());

        // A blank query is consumed (true) but changes nothing: the title stays and no load
        // starts.
        assertTrue(new SearchQueryListener(page, searchView).onQueryTextSubmit("   "));
        assertEquals("Recent Update", title(page));
        assertFalse(page.loading);

        // The title shows the query as typed; SUMMER finds the same two videos that summer finds
        // in the refresh test.
        searchView.setQuery("SUMMER", true);
        assertEquals("Search: SUMMER", title(page));
        loaded(page, 2);
        // The first search page leaves hasMore true; the second adds nothing, so the total stays
        // two and paging ends.
        assertTrue(page.hasMore);
        page.loadVideos();
        loaded(page, 2);
        assertFalse(page.hasMore);

        searchView.setQuery("tango", true);
        // A query with no match empties the list instead of keeping the earlier results.
        loaded(page, 0);
    }

    @Test
    public void pullingDownReloadsTheCurrentSearchFromPageOne() throws Exception {
        MainPage page = AppRun.openMainPage();
        page.setQuery("summer");
        loaded(page, 2);
        page.loadVideos();
        loaded(page, 2);

        SwipeRefreshLayout refresh = page.findViewById(R.id.swipeRefresh);
        // SwipeRefreshLayout offers no public getter for its listener, so the private mListener
        // field is read by reflection, which ties this test to that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Refreshing resets page to 1 at once and keeps the query; after the answer the list holds
        // just the two matches again and page is 2.
        assertEquals(1, page.page);
        loaded(page, 2);
        assertEquals("Search: summer", title(page));
        assertEquals(2, page.page);
    }

    @Test
    public void aNoticeShowsItsMessageAndOpensItsLink() throws Exception {
        JsonObject data = AppRun.data();
        // A notice entry in the server data makes MainPage ask for it and show it.
        data.add("notice", JsonParser.parseString("{\"msg\": \"New films every week\", \"url\": \"https://example.org/news\"}"));
        AppRun.serve(data);
        MainPage page = AppRun.openMainPage();
        // The notice comes by its own request, so the test waits for the dialog instead of
        // expecting it at once.
        AppRun.until(() -> AppRun.dialog().isShowing());
        assertEquals("New films every week", AppRun.message(AppRun.dialog()));
        assertEquals("Close", AppRun.button(Dialog.BUTTON_NEGATIVE));
        // The positive button opens the notice's url in a viewer.
        AppRun.click(Dialog.BUTTON_POSITIVE);
        Intent link = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/news", link.getDataString());
    }

    @Test
    public void aFailedEmptyOrUnreadableNoticeAnswerShowsNothing() {
        // Each slot starts non-null, so assertNull proves that the handler called back with null
        // instead of skipping the call.
        ModelDialog[] shown = {new ModelDialog(), new ModelDialog(), new ModelDialog()};
        new DialogResponseHandler(dialog -> shown[0] = dialog).onError(new ANError("404"));
        new DialogResponseHandler(dialog -> shown[1] = dialog).onResponse("");
        new DialogResponseHandler(dialog -> shown[2] = dialog).onResponse("<html>");
        assertNull(shown[0]);
        assertNull(shown[1]);
        assertNull(shown[2]);
    }

    @Test
    public void backEndsTheApp() throws Exception {
        MainPage page = AppRun.openMainPage();
        // Back on MainPage sends the user to the home screen and exits instead of returning to
        // MainActivity.
        AppRun.exits(page, page::onBackPressed);
    }
}
