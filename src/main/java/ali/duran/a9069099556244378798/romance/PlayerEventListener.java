/*
 * Starts playback once a cued video reports that it has loaded, using the player stored on Player;
 * every other state callback does nothing.
 */
package ali.duran.a9069099556244378798.romance;

import com.google.android.youtube.player.YouTubePlayer;

class PlayerEventListener implements YouTubePlayer.PlayerStateChangeListener {

    final Player owner;

    PlayerEventListener(Player owner){
        this.owner = owner;
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {}

    @Override
    public void onLoaded(String s) {
        // Needed because cueVideo loads the video without playing it.
        owner.player.play();
    }

    @Override
    public void onAdStarted() {}

    @Override
    public void onVideoStarted() {}

    @Override
    public void onVideoEnded() {}

    @Override
    public void onLoading() {}
}
