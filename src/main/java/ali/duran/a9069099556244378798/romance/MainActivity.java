/*
 * Splash screen that runs the startup sequence. After a one-second delay it checks the connection,
 * shows the terms dialog on first run, and asks the update endpoint whether to send the user
 * elsewhere. It then fetches the remote config and the categories, and finally opens MainPage.
 * Each network step is an AndroidNetworking GET whose callback object calls the next
 * package-private method here, so the callbacks carry the order. Failures end in a blocking dialog
 * that offers Exit and, where a retry action is given, Retry.
 */
package ali.duran.a9069099556244378798.romance;

import ali.duran.a9069099556244378798.romance.model.Category;
import ali.duran.a9069099556244378798.romance.model.Init;
import ali.duran.a9069099556244378798.romance.model.Playlist;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared with the callbacks, which use its resources, its activity and its config field for
     * saveConfig, saveCategory and the terms flag.
     */
    Init initData;
    private View decorView;
    Gson gson;

    /**
     * Adds a playlist with id 0 named "Recent Update" in front of the server's playlists, so the
     * saved list always starts with it. For example, server playlists [A, B] are stored as [Recent
     * Update, A, B]; the method then leaves the splash screen.
     */
    void applyCategory(Category category) {
        Playlist playlist = new Playlist();
        playlist.id = 0;
        playlist.name = "Recent Update";
        List<Playlist> playlists = new ArrayList<>();
        playlists.add(playlist);
        playlists.addAll(category.playlist);
        Category category2 = new Category();
        category2.playlist = playlists;
        // Saved as JSON that AppPrefs.loadCategories reads back.
        this.initData.config.saveCategory(this.gson.toJson(category2));
        openMainPage();
    }

    // retryAction: 1 fetches categories, 2 fetches the config, others have none
    void showMessageDialog(String message, int retryAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        // Back dismisses the dialog and leaves the app, and every other key is consumed so the
        // dialog cannot be passed over.
        builder.setOnKeyListener((dialogInterface, i2, keyEvent) -> {
            if (i2 != KeyEvent.KEYCODE_BACK) {
                return true;
            }
            dialogInterface.dismiss();
            AppUtils.goHome(this.initData.activity);
            return true;
        });
        // Exit sends the user to the home screen instead of going back.
        builder.setNegativeButton(this.initData.resources.getString(R.string.exit), (dialogInterface, i2) -> AppUtils.goHome(this.initData.activity));
        // Retry reruns only the failed step, and its callback resumes the chain from there; action
        // 0, used for no connection, gets no Retry button.
        if (retryAction == 1) {
            builder.setPositiveButton(this.initData.resources.getString(R.string.retry), (dialogInterface, i2) -> fetchCategories());
        } else if (retryAction == 2) {
            builder.setPositiveButton(this.initData.resources.getString(R.string.retry), (dialogInterface, i2) -> fetchConfig());
        }
        Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shown when the update endpoint returns msg, url and market. Both buttons leave through an
     * external intent, or go home when no app can handle it, and startup goes no further from
     * here.
     */
    void showLinkDialog(String message, String url, String marketUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i != KeyEvent.KEYCODE_BACK) {
                return true;
            }
            dialogInterface.dismiss();
            AppUtils.goHome(this.initData.activity);
            return true;
        });
        builder.setNegativeButton(this.initData.resources.getString(R.string.open_market), (dialogInterface, i) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
            } catch (ActivityNotFoundException e) {
                AppUtils.goHome(this.initData.activity);
            }
        });
        builder.setPositiveButton(this.initData.resources.getString(R.string.open_link), (dialogInterface, i) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                AppUtils.goHome(this.initData.activity);
            }
        });
        Dialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void checkForUpdate() {
        // The package name is appended so the endpoint answers for this app. UpdateCheckCallback
        // then calls fetchConfig unless it shows the link dialog.
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(EncodedUrls.apiBaseUrl() + getPackageName());
        requestBuilder.setUserAgent(AppUtils.getUserAgent(this));
        requestBuilder.doNotCacheResponse();
        requestBuilder.build().getAsString(new UpdateCheckCallback(this));
    }

    final void fetchConfig() {
        // The config file is named after the package, as the base followed by "<package>.json".
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(EncodedUrls.configBaseUrl() + getPackageName() + ".json");
        requestBuilder.doNotCacheResponse();
        requestBuilder.setUserAgent(AppUtils.getUserAgent(this));
        requestBuilder.build().getAsString(new ConfigCallback(this));
    }

    final void fetchCategories() {
        ANRequest.GetRequestBuilder requestBuilder = AndroidNetworking.get(EncodedUrls.categoryUrl());
        requestBuilder.setUserAgent(AppUtils.getUserAgent(this));
        requestBuilder.doNotCacheResponse();
        requestBuilder.build().getAsString(new CategoryCallback(this));
    }

    private void openMainPage() {
        startActivity(new Intent(this, MainPage.class));
        AppUtils.enterTransition(this);
        // Finishing removes the splash so that Back from MainPage does not return here.
        finish();
    }

    private void showTermsOrStart() {
        // The terms show only while the flag is set; Accept clears it through disableShowTos, so
        // later launches go straight to checkForUpdate.
        if (this.initData.config.isShowTos()) {
            WebView webView = new WebView(this);
            webView.loadUrl("file:///android_res/raw/tos.html");
            webView.setWebViewClient(new TosWebViewClient(this));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(webView);
            builder.setPositiveButton(this.initData.resources.getString(R.string.accept), (dialogInterface, i) -> {
                this.initData.config.disableShowTos();
                checkForUpdate();
            });
            builder.setNegativeButton(this.initData.resources.getString(R.string.exit), (dialogInterface, i) -> AppUtils.goHome(this.initData.activity));
            builder.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                if (i != KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                dialogInterface.dismiss();
                AppUtils.goHome(this.initData.activity);
                return true;
            });
            builder.setCancelable(false);
            Dialog dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Returning leaves the update check to the Accept button, so it cannot run while the
            // terms are still unanswered.
            return;
        }
        checkForUpdate();
    }

    @Override
    public void onBackPressed() {
        AppUtils.goHome(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        this.initData = new Init(this);
        this.decorView = getWindow().getDecorView();
        this.gson = new Gson();
        // The 1000 ms delay keeps the splash layout visible before the first dialog or request
        // appears.
        new Handler().postDelayed(() -> {
            if (!AppUtils.isNetworkAvailable(this.initData.context)) {
                // Retry action 0 gives this dialog only an Exit button.
                showMessageDialog(this.initData.resources.getString(R.string.no_connection), 0);
            } else {
                showTermsOrStart();
            }
        }, 1000);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        if (z) {
            // The flags are applied again on each focus gain, because dialogs and other windows
            // can clear them.
            this.decorView.setSystemUiVisibility(AppUtils.getSystemUiFlags());
        }
    }
}
