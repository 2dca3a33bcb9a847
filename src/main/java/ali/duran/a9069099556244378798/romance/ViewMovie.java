/*
 * Detail screen for one video passed as JSON in the "video" extra. It shows the video's image,
 * title and duration, loads a web page and a banner, and fills a three-column grid with related
 * videos through MovieInfoCallback. Tapping a related video opens another of these screens on top,
 * the load button opens Player with the video's url as "videoId", and the share button sends a
 * text intent. Interstitials from AdManager are offered on these taps and on leaving.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.Init;
import ali.duran.a9069099556244378798.romance.model.Video;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

public class ViewMovie extends BaseActivity {

    private AdManager menuHelper;

    /**
     * Package-visible because MovieInfoCallback reads gson and updates progressBar and adapter.
     */
    Gson gson;
    ProgressBar progressBar;
    VideoAdapter adapter;

    /**
     * Null until parsed in onCreate, and it stays null when the screen returns early while
     * offline.
     */
    private Video video;

    private Init init;
    private WebView webView;

    /**
     * Formats the movie info URL with the video id, so video must already be set.
     */
    private void loadRelated(){
        progressBar.setVisibility(View.VISIBLE);
        ANRequest.GetRequestBuilder builder = AndroidNetworking.get(String.format(EncodedUrls.movieInfoUrl(),video.id));
        builder.setUserAgent(AppUtils.getUserAgent(this));
        builder.doNotCacheResponse();
        builder.build().getAsString(new MovieInfoCallback(this));
    }

    private void shareVideo() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");

        String subject = this.init.resources.getString(R.string.share_subject);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // The share text is built from a string resource with the package name filled in.
        String text = this.init.resources.getString(R.string.share_text, getPackageName());
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_title)));
    }

    @Override
    public void onBackPressed(){
        // The interstitial is only offered; the screen finishes either way.
        menuHelper.showInterstitialIfLoaded();
        AppUtils.exitTransition(ViewMovie.this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paged_video);

        init = new Init(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Created before the offline return, so onPause, onResume and onDestroy can always use it.
        menuHelper = new AdManager(this);
        gson = new Gson();

        LinearLayout adsHolder = findViewById(R.id.ads_holder);

        SimpleDraweeView imageView = findViewById(R.id.image);
        TextView title = findViewById(R.id.title);
        TextView duration = findViewById(R.id.duration);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        webView = findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Same click handling as MainPage's grid, so tapping related videos stacks further
        // ViewMovie screens.
        adapter = new VideoAdapter(video -> {

            menuHelper.showInterstitialIfLoaded();

            Intent intent = new Intent(init.context, ViewMovie.class);
            intent.putExtra("video", gson.toJson(video));
            startActivity(intent);

            AppUtils.enterTransition(init.activity);
        });

        recyclerView.setAdapter(adapter);

        progressBar = findViewById(R.id.progress_spinner);
        AppCompatButton loadButton = findViewById(R.id.load_button);
        AppCompatButton shareButton = findViewById(R.id.share_button);

        // When offline, the screen stays open with empty views and gets no web page, ads or
        // related videos.
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }

        // Configures the WebView and starts loading the page at once; the listener passed here
        // does nothing.
        new WebViewConfigurator(this, webView, () -> {

        });

        menuHelper.addBanner(adsHolder);
        menuHelper.showInterstitial();

        String json = getIntent().getStringExtra("video");
        // A missing extra parses to null, which closes the screen.
        video = gson.fromJson(json, Video.class);

        if (video == null){
            finish();
            return;
        }

        String imageBaseUrl = EncodedUrls.imageBaseUrl();
        imageView.setImageURI(imageBaseUrl + video.image);

        title.setText(init.resources.getString(R.string.small_title, video.name));
        toolbar.setTitle(video.name);

        duration.setText(init.resources.getString(R.string.duration, video.duration));

        loadRelated();

        loadButton.setOnClickListener(view -> {
            // If an interstitial shows, this tap only shows the ad; the player opens on a later
            // tap when none is shown.
            if (!menuHelper.showInterstitialIfLoaded()) {
                Intent intent = new Intent(init.context, Player.class);
                intent.putExtra("videoId", video.url);
                startActivity(intent);
                AppUtils.enterTransition(init.activity);
            }
        });

        shareButton.setOnClickListener(view -> {
            // Like the load button, a shown interstitial takes the place of sharing on this tap.
            if (!menuHelper.showInterstitialIfLoaded()) {
                shareVideo();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        menuHelper.destroyBanners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like back: it offers an interstitial, then finishes with
            // the back slide.
            menuHelper.showInterstitialIfLoaded();
            finish();
            AppUtils.exitTransition(ViewMovie.this);
            return true;
        }
        return super.onOptionsItemSelected(item);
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
