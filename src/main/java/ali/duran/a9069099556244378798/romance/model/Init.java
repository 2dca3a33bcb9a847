/*
 * Gathers, from one Activity, what a screen uses at start: the activity, that same object as a
 * Context, its Resources and preferences built on it.
 */
package ali.duran.a9069099556244378798.romance.model;

import ali.duran.a9069099556244378798.romance.AppPrefs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/**
 * What each screen reads on start: itself, its resources and the saved preferences.
 */
public class Init {
    public final Activity activity;
    public final Context context;
    public final Resources resources;
    public final AppPrefs config;

    public Init(Activity activity) {
        this.activity = activity;
        this.context = activity;
        this.resources = activity.getResources();
        // Each Init builds its own AppPrefs instance.
        this.config = new AppPrefs(activity);
    }
}
