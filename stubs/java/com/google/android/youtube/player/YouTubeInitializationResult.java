package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

/**
 * Stand-in for the video player's failed start. The stand-in player always starts, so none is made.
 */
public class YouTubeInitializationResult {
    public boolean isUserRecoverableError() {
        return false;
    }

    /**
     * Gives a blank Dialog; the real one shows the user how to resolve the error.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
