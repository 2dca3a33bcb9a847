package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the video player's view, a renderer that is not rebuilt: an empty View whose player
 * always starts, reports each cued video as loaded on the main thread and logs what it cues and
 * plays.
 */
public class YouTubePlayerView extends View implements YouTubePlayer.Provider {
    static final String TAG = "YouTubePlayer";

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports success at once and ignores the key; the real view connects to the YouTube service
     * first and can fail.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new StandInPlayer(), false);
    }

    private static class StandInPlayer implements YouTubePlayer {
        private PlayerStateChangeListener listener;
        private String videoId;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            Log.i(TAG, "cue " + videoId);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) {
                    listener.onLoaded(videoId);
                }
            });
        }

        @Override
        public void play() {
            Log.i(TAG, "play " + videoId);
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }
    }
}
