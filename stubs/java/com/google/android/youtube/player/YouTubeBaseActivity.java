package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the video player's base activity, which is not rebuilt: a plain Activity.
 */
public class YouTubeBaseActivity extends Activity {
}
