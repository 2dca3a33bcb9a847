/*
 * Follows a video from a MainPage tile to its ViewMovie page and on to the Player: the page's
 * title, duration, image and embedded web page, its related videos, sharing and playback. Tiles
 * are tapped through the RecyclerView's view holders, and each activity started is rebuilt by
 * AppRun.next from the intent the tap produced. The expected names and counts come from the server
 * data.
 */
package ali.duran.a9069099556244378798.romance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewMovieTest {
    @After
    public void tearDown() {
        AppRun.stop();
    }

    /** Taps the first video tile of the list and opens the page that the tap starts. */
    private static ViewMovie tapFirst(android.app.Activity from, RecyclerView list) {
        // A holder exists only after the list has laid out its first item, which takes looper time
        // once the videos arrive.
        AppRun.until(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.video_tile).performClick();
        return AppRun.next(from, ViewMovie.class).get();
    }

    private static ViewMovie openFirstVideo() throws Exception {
        MainPage page = AppRun.openMainPage();
        return tapFirst(page, page.findViewById(R.id.recyclerView));
    }

    private static String text(ViewMovie movie, int id) {
        return ((TextView) movie.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedVideoShowsItsPageAndRelatedVideos() throws Exception {
        ViewMovie movie = openFirstVideo();
        assertEquals("Summer Love", ((Toolbar) movie.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Summer Love", text(movie, R.id.title));
        assertEquals("Duration: 1:32:10", text(movie, R.id.duration));
        SimpleDraweeView image = movie.findViewById(R.id.image);
        // Fresco's controller shows its image address only through toString, so the test looks for
        // the server address followed by img/101.png in that text.
        assertTrue(image.getController().toString().contains("uri=" + AppRun.server.url() + "img/101.png"));
        // The web view loaded a relative address made of page/ and the package name, which carries
        // no video id.
        assertEquals("page/" + movie.getPackageName(), shadowOf((WebView) movie.findViewById(R.id.webView)).getLastLoadedUrl());
        AppRun.until(() -> movie.progressBar.getVisibility() == View.GONE);
        // The first video has three related videos in the data; the spinner hides once they
        // arrive.
        assertEquals(3, movie.adapter.getItemCount());

        ViewMovie related = tapFirst(movie, movie.findViewById(R.id.recyclerView));
        assertEquals("Letters in the Rain", text(related, R.id.title));
        // The toolbar's up arrow finishes the page, as back does below.
        shadowOf(related).clickMenuItem(android.R.id.home);
        assertTrue(related.isFinishing());
        movie.onBackPressed();
        assertTrue(movie.isFinishing());
    }

    @Test
    public void aPageWithoutAVideoCloses() throws Exception {
        AppRun.openMainPage();
        // An intent with no video extra makes ViewMovie finish during setup.
        assertTrue(Robolectric.buildActivity(ViewMovie.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void anUnknownOrEmptyRelatedAnswerOnlyHidesTheSpinner() throws Exception {
        MainPage page = AppRun.openMainPage();
        // The video extra is a JSON string; id 999 is not in the data.
        Intent intent = new Intent(page, ViewMovie.class).putExtra("video", "{\"id\": 999, \"name\": \"Lost\"}");
        ViewMovie movie = Robolectric.buildActivity(ViewMovie.class, intent).setup().get();
        AppRun.until(() -> movie.progressBar.getVisibility() == View.GONE);
        // The spinner is shown again by hand so that the callback's effect can be seen: an empty
        // relatedVideo list hides it and adds nothing.
        movie.progressBar.setVisibility(View.VISIBLE);
        new MovieInfoCallback(movie).onResponse("{\"relatedVideo\": []}");
        assertEquals(View.GONE, movie.progressBar.getVisibility());
        assertEquals(0, movie.adapter.getItemCount());
    }

    @Test
    public void shareOffersTheVideoAsText() throws Exception {
        ViewMovie movie = openFirstVideo();
        movie.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(movie).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("A video to watch", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(movie.getPackageName()));
    }

    @Test
    public void loadPlaysTheVideoFullScreenAndOfflineThePlayerCloses() throws Exception {
        ViewMovie movie = openFirstVideo();
        movie.findViewById(R.id.load_button).performClick();
        Player player = AppRun.next(movie, Player.class).get();
        // Load passes the first video's id, vid101, as the videoId extra.
        assertEquals("vid101", player.getIntent().getStringExtra("videoId"));
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A condition that is true at once still runs one 10 ms looper pass, letting the player's
        // posted work run.
        AppRun.until(() -> true);
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YouTubePlayer")) {
            log.add(item.msg);
        }
        // The log under the YouTubePlayer tag shows one cue and then two play calls for vid101.
        assertEquals(List.of("cue vid101", "play vid101", "play vid101"), log);
        player.onBackPressed();
        assertTrue(player.isFinishing());

        ConnectivityManager manager = (ConnectivityManager) movie.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a new Player finishes during setup instead of playing.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(Player.class, player.getIntent()).setup().get().isFinishing());
    }
}
