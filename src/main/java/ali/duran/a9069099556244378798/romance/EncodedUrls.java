/*
 * Supplies the endpoint strings used by the network calls and image loading. Each base address is
 * kept as a Base64 string and decoded again on every call. The remaining methods append a path to
 * serverUrl, and some of those paths carry String.format placeholders (%d, %s) that callers must
 * fill in.
 */
package ali.duran.a9069099556244378798.romance;

import android.util.Base64;

public class EncodedUrls {
    public static String serverUrl() {
        return decode("");
    }

    private static String decode(String str) {
        try {
            // Uses the platform default charset. Malformed Base64 raises IllegalArgumentException,
            // which is turned into null here.
            return new String(Base64.decode(str, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String configBaseUrl() {
        return decode("");
    }

    public static String categoryUrl() {
        return decode("");
    }

    public static String hostUrl() {
        return decode("");
    }

    public static String mirrorUrl() {
        return decode("");
    }

    public static String serviceUrl() {
        return decode("");
    }

    public static String linkUrl() {
        return decode("");
    }

    public static String imageBaseUrl() {
        return decode("");
    }

    public static String apiBaseUrl() {
        return decode("");
    }

    public static String extraUrl() {
        return decode("");
    }

    public static String searchUrl() {
        return serverUrl() + "search";
    }

    public static String allVideosUrl() {
        return serverUrl() + "videos/%d";
    }

    public static String playlistVideosUrl() {
        return serverUrl() + "videos/%d/%d";
    }

    public static String movieInfoUrl() {
        return serverUrl() + "movie/%s";
    }

    public static String dialogUrl() {
        return serverUrl() + "dialog/";
    }

    public static String webPageUrl() {
        return serverUrl() + "page/";
    }
}
