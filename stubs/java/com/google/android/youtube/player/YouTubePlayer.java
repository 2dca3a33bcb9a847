package com.google.android.youtube.player;

/**
 * Stand-in for the video player's interface: a(videoId) cues a video, aa() plays it.
 */
public interface YouTubePlayer {
    void a(String videoId);

    void aa();

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoaded(String videoId);

        void onError(ErrorReason errorReason);

        void a();

        void b();

        void c();

        void d();
    }

    enum ErrorReason {
        UNKNOWN
    }
}
