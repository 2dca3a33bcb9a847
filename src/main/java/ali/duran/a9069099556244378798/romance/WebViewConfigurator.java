/*
 * Sets up a WebView in its constructor and starts loading at once. It turns on overview mode,
 * JavaScript and the app cache, and sets the same user agent used for network requests. It then
 * installs a WebClient given the listener and loads a URL ending in the package name.
 */
package ali.duran.a9069099556244378798.romance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewConfigurator {

    public interface LoadListener {
        void onLoaded();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewConfigurator(Context context, WebView webView, LoadListener listener) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setUserAgentString(AppUtils.getUserAgent(context));

        webView.setWebViewClient(new WebClient(this, context, listener));
        webView.loadUrl(EncodedUrls.webPageUrl() + context.getPackageName());
    }
}
