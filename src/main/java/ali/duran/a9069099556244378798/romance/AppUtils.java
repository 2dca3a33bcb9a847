/*
 * Static helpers shared by the activities: immersive system UI flags, leaving the app, a
 * server-driven dialog check, keyboard hiding, toasts, connectivity checks, the user agent sent
 * with every request, and slide transitions. checkAvailable sends a GET with getUserAgent's value
 * and hands the string body to DialogResponseHandler. That handler parses the body into a
 * ModelDialog and calls the listener, passing null on a network error.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.ModelDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;

public class AppUtils {

    /**
     * Combines layout-stable, hide-navigation and fullscreen with immersive sticky, so the bars
     * stay hidden and reappear only briefly on a swipe. Player applies it in onCreate and again
     * each time its window regains focus.
     */
    public static int getSystemUiFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    /**
     * Opens the home screen in a new, cleared task, finishes this activity and its affinity, then
     * ends the process. System.exit never returns normally, so code after a goHome call does not
     * run.
     */
    public static void goHome(Activity activity) {
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(startMain);
        activity.finish();
        activity.finishAffinity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public interface DialogListener {
        void onDialog(ModelDialog dialog);
    }

    /**
     * The URL is the dialog URL with the package name appended. If any Exception or Error is
     * thrown while building or enqueuing the request, it is only printed and the listener is never
     * called.
     */
    public static void checkAvailable(Context context, DialogListener listener) {
        try {
            ANRequest.GetRequestBuilder builder = AndroidNetworking.get(EncodedUrls.dialogUrl() + context.getPackageName());
            builder.setUserAgent(AppUtils.getUserAgent(context));
            builder.doNotCacheResponse();

            builder.build().getAsString(new DialogResponseHandler(listener));
        } catch (NoSuchMethodError error) {
            error.printStackTrace();
        } catch (Exception | Error error) {
            error.printStackTrace();
        }

    }

    public static void hideKeyboard(final Context context, final View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false with a toast only when there is no ConnectivityManager. With a manager but no
     * active or connecting network it returns false silently, so callers show nothing in that
     * case.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnectedOrConnecting();
        }

        String message = context.getResources().getString(R.string.network_not_found);
        showToast(context, message);

        return false;
    }

    /**
     * Falls back to a fixed mobile browser string when WebView's default user agent throws, so a
     * failure there does not stop requests or the WebView setup.
     */
    public static String getUserAgent(Context context) {
        String result;
        try {
            result = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            e.printStackTrace();
            result = "Mozilla/5.0 (Linux; Android 8.1.0; Nexus 5X Build/OPP6.171019.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.109 Mobile Safari/537.36";
        }
        return result;
    }

    /**
     * Meant to follow startActivity so the new screen slides in; a null activity is ignored.
     */
    public static void enterTransition(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Uses the back variants of the slide animations around finish; a null activity is ignored.
     */
    public static void exitTransition(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);
        }
    }
}
