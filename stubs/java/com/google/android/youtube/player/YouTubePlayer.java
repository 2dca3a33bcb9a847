package com.google.android.youtube.player;

/**
 * Stand-in for the video player's interface.
 */
public interface YouTubePlayer {
    void cueVideo(String videoId);

    void play();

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

        void onLoading();

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();
    }

    enum ErrorReason {
        /**
         * The real ErrorReason has many more values; only UNKNOWN exists here.
         */
        UNKNOWN
    }
}
