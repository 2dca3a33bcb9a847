/*
 * Overrides none of WebViewClient's callbacks, so each one keeps the platform's default behaviour.
 */
package ali.duran.a9069099556244378798.romance;

import android.webkit.WebViewClient;

/**
 * The terms dialog's WebViewClient: with it, the page and its links stay inside the dialog.
 */
class TosWebViewClient extends WebViewClient {
    TosWebViewClient(MainActivity mainActivity) {
    }
}
