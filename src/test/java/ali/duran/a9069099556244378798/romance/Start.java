/*
 * Starts the launcher activity that the manifest names, gives it two seconds of looper time
 * against the test server, then prints the visible text of its window and of any open dialog, one
 * line each. print walks the view tree depth first, keeping only visible views, printing each text
 * view as its bracketed text and each WebView as the last URL it loaded.
 */
package ali.duran.a9069099556244378798.romance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app inside Robolectric against the server replacement and prints its first screen.
 * Not part of the test run: mvn -q test -Dtest=Start (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        AppRun.serve(AppRun.data());
        // Taking the launch intent from the package manager starts whatever class the manifest
        // names, not a fixed one.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Twenty rounds advance the looper by 2 s in all, while the real sleeps of 1 s in all let
        // the server's answers arrive.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + print(activity.getWindow().getDecorView()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:" + print(dialog.getWindow().getDecorView()));
        }
        AppRun.stop();
    }

    private static String print(View view) {
        // A hidden or gone view prints nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof WebView) {
            return " [page " + shadowOf((WebView) view).getLastLoadedUrl() + "]";
        }
        if (view instanceof TextView) {
            return " [" + ((TextView) view).getText() + "]";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(print(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
