/*
 * Full-screen YouTube player for the video id passed in the "videoId" extra. onCreate keeps the
 * screen on, hides the system bars, leaves when offline, and initializes the player view with the
 * configured key. On success the player is stored, the video is cued and PlayerEventListener is
 * attached, which starts playback once the video has loaded.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.Init;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class Player extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private String videoId;
    private Init init;

    private YouTubePlayerView playerView;
    private View decorView;

    private void loadVideo() {
        player.cueVideo(videoId);
        attachListener();
        player.play();
    }

    private void attachListener(){
        player.setPlayerStateChangeListener(new PlayerEventListener(this));
    }

    /**
     * Set only by a non-restored initialization, before loadVideo and the listener use it.
     */
    YouTubePlayer player = null;

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
        // Request code 1 links the error dialog to onActivityResult, which then retries
        // initialization whatever the result code.
        if (error.isUserRecoverableError()) {
            error.getErrorDialog(this, 1).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // For a restored player the field stays unset and nothing is cued.
        if (!wasRestored) {
            this.player = player;
            loadVideo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            playerView.initialize(init.config.loadConfig().playerKey, this);
        }
    }

    @Override
    public void onBackPressed(){
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(AppUtils.getSystemUiFlags());

        init = new Init(this);

        playerView = findViewById(R.id.player_view);

        // Checked after the view is found but before initialization, so no player starts while
        // offline.
        if (!AppUtils.isNetworkAvailable(this)) {
            finish();
            return;
        }

        videoId = getIntent().getStringExtra("videoId");
        playerView.initialize(init.config.loadConfig().playerKey, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the immersive flags when focus returns, since dialogs or swipes on the
            // bars can clear them.
            decorView.setSystemUiVisibility(AppUtils.getSystemUiFlags());
        }
    }
}
