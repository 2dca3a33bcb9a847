/*
 * Relays the end of every page load in a WebView to the LoadListener given at construction.
 */
package ali.duran.a9069099556244378798.romance;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the listener when the video page's WebView has loaded its page.
 */
class WebClient extends WebViewClient {
    final WebViewConfigurator.LoadListener listener;

    WebClient(WebViewConfigurator configurator, Context context, WebViewConfigurator.LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The listener is called without a null check, after the default handling, once per
        // finished page.
        listener.onLoaded();
    }
}
