package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;

/**
 * Stand-in for the Android networking library, which no registry serves. Requests are real HTTP
 * requests (see ANRequest). A URL with no scheme or host is resolved against the base address in
 * the system property {@value #BASE_URL_PROPERTY}; an absolute URL is used as it is.
 */
public class AndroidNetworking {
    public static final String BASE_URL_PROPERTY = "androidnetworking.baseUrl";

    /**
     * Empty here, unlike the real one, which prepares the library's HTTP client.
     */
    public static void initialize(Context context) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
