/*
 * Home screen showing a three-column grid of videos for the chosen playlist, for all videos, or
 * for a search. setQuery resets the grid and paging, then calls loadVideos, which sends a GET for
 * playlist pages or a JSON POST for searches. VideoListCallback then appends the results, clears
 * loading and advances page while results keep coming. The playlist picker, swipe refresh and the
 * search menu all go through setQuery, and ad banners follow the activity lifecycle through
 * AdManager.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.Init;
import ali.duran.a9069099556244378798.romance.model.Playlist;
import ali.duran.a9069099556244378798.romance.model.SearchData;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MainPage extends BaseActivity {

    /**
     * Categories from config, kept in the same order as the picker's tabs, so an index picked
     * there selects directly here.
     */
    private List<Playlist> playlists;

    private int playlistIndex = 0;
    /**
     * Zero means the all-videos URL; any other value is sent as the playlist id.
     */
    private Integer playlistId = 0;

    /**
     * Package-visible so VideoListCallback can update them after each response; hasMore and page
     * advance only when a page brings videos.
     */
    boolean hasMore = false;
    boolean loading = false;

    /**
     * Next page to request, reset to 1 by each setQuery; for example, two non-empty responses
     * leave it at 3.
     */
    int page = 1;
    VideoAdapter adapter;
    StaggeredGridLayoutManager layoutManager;

    private Toolbar toolbar;

    /**
     * Null while browsing playlists; a non-null value switches loadVideos to the search POST.
     */
    private String searchQuery = null;

    Gson gson;
    ProgressBar progressBar;

    private SwipeRefreshLayout refreshLayout;
    private AdManager menuHelper;

    Init init;

    /**
     * With a null query, the playlist at playlistIndex supplies the title and playlistId, so
     * playlists must hold that index. A search leaves playlistId alone, so passing null afterwards
     * returns to the same playlist. Loading and hasMore are reset before page 1 is requested.
     */
    void setQuery(String query){
        searchQuery = query;
        adapter.clearVideos();
        if (searchQuery != null) {
            toolbar.setTitle(init.resources.getString(R.string.search_title, searchQuery));
        } else {
            Playlist playlist = playlists.get(playlistIndex);
            toolbar.setTitle(playlist.name);
            playlistId = playlist.id;
        }
        progressBar.setVisibility(View.GONE);
        page = 1;
        hasMore = false;
        loading = false;
        loadVideos();
    }

    final void loadVideos(){
        // Stops the swipe spinner first, so it also stops when offline and nothing is requested.
        refreshLayout.setRefreshing(false);
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        loading = true;
        String url;
        // Search uses an unformatted URL and carries the page and query in the body. For a
        // playlist, page 2 of playlist 7 formats the playlist URL with 2 and then 7.
        if (searchQuery != null) {
            url = EncodedUrls.searchUrl();
        } else if (playlistId == 0) {
            url = String.format(EncodedUrls.allVideosUrl(), page);
        } else {
            url = String.format(EncodedUrls.playlistVideosUrl(), page, playlistId);
        }

        ANRequest request;
        if (searchQuery != null) {
            SearchData data = new SearchData();
            data.page = page;
            data.q = searchQuery;
            String json = gson.toJson(data);
            ANRequest.PostRequestBuilder builder = AndroidNetworking.post(url);
            builder.addStringBody(json);
            builder.setContentType("application/json; charset=UTF-8");
            builder.setUserAgent(AppUtils.getUserAgent(this));
            builder.doNotCacheResponse();
            request = builder.build();
        } else {
            ANRequest.GetRequestBuilder builder = AndroidNetworking.get(url);
            builder.setUserAgent(AppUtils.getUserAgent(this));
            builder.doNotCacheResponse();
            request = builder.build();
        }
        request.getAsString(new VideoListCallback(this));
    }

    @Override
    public void onBackPressed(){
        // A back press shows a loaded interstitial instead of leaving; only when none is shown
        // does goHome end the app.
        if (!menuHelper.showInterstitialIfLoaded()) {
            AppUtils.goHome(this);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.main_page);

        init = new Init(this);
        gson = new Gson();
        menuHelper = new AdManager(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_menu);
            actionBar.setHomeAsUpIndicator(drawable);
        }

        // The server may return a dialog to show over this screen; null means there is none.
        AppUtils.checkAvailable(this, dialog -> {
            if (dialog != null) {
                new InfoDialog(init.context, dialog);
                Toast.makeText(MainPage.this, "checkAvailable", Toast.LENGTH_SHORT).show();
            }
        });

        progressBar = findViewById(R.id.progress_spinner);
        LinearLayout adsHolder = findViewById(R.id.ads_holder);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Three columns.
        layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Each tapped video shows an interstitial if one is loaded, then opens ViewMovie anyway,
        // passing the video as JSON under "video" for ViewMovie to parse back.
        adapter = new VideoAdapter(video -> {

            menuHelper.showInterstitialIfLoaded();

            Intent intent = new Intent(init.context, ViewMovie.class);
            intent.putExtra("video", gson.toJson(video));
            startActivity(intent);

            AppUtils.enterTransition(init.activity);
        });

        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.swipeRefresh);
        FloatingActionButton fab = findViewById(R.id.fab);

        menuHelper.addBanner(adsHolder);
        menuHelper.showInterstitial();

        toolbar.setOnClickListener(view -> recyclerView.scrollToPosition(0));

        // Must be loaded before setQuery(null), which reads the playlist at index 0 on first
        // start.
        playlists = init.config.loadCategories();

        // Runs only after the adapter, toolbar, progress bar, refresh layout and init exist, since
        // setQuery and loadVideos use each of them.
        setQuery(null);
        recyclerView.addOnScrollListener(new PageScrollListener(this));

        List<String> tabs = new ArrayList<>();
        for (Playlist playlist: playlists){
            tabs.add(playlist.name);
        }

        fab.setOnClickListener(view ->
                new ListDialog(init.context, tabs, index -> {
                    playlistIndex = index;
                    setQuery(null);
                }).show());

        // A refresh reloads the current mode, search or playlist, from page 1.
        refreshLayout.setOnRefreshListener(() -> setQuery(searchQuery));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        String hint = getResources().getString(R.string.action_hint);
        searchView.setQueryHint(hint);
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchView));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        menuHelper.destroyBanners();
    }

    @Override
    public void onPause() {
        super.onPause();
        menuHelper.pauseBanners();
    }

    @Override
    public void onResume() {
        super.onResume();
        menuHelper.resumeBanners();
    }
}
