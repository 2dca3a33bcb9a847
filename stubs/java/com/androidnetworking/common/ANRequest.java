package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the networking library's request: sends it with HttpURLConnection on a background
 * thread and hands the answer to the listener on the main thread, onResponse for a 2xx answer and
 * onError for any other answer or failure.
 */
public class ANRequest {
    private final String method;
    private final String url;
    private final String userAgent;
    private final String body;
    private final String contentType;

    ANRequest(String method, String url, String userAgent, String body, String contentType) {
        this.method = method;
        this.url = url;
        this.userAgent = userAgent;
        this.body = body;
        this.contentType = contentType;
    }

    public void getAsString(StringRequestListener listener) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Each call starts its own daemon thread, unlike the real library, which runs requests on
        // a shared executor.
        Thread thread = new Thread(() -> {
            try {
                String response = send();
                mainHandler.post(() -> listener.onResponse(response));
            } catch (ANError error) {
                mainHandler.post(() -> listener.onError(error));
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private String send() throws ANError {
        try {
            String base = System.getProperty(AndroidNetworking.BASE_URL_PROPERTY);
            URL target = new URL(base == null ? null : new URL(base), url);
            HttpURLConnection connection = (HttpURLConnection) target.openConnection();
            connection.setRequestMethod(method);
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new ANError("HTTP " + code + " for " + target);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The body is always read as UTF-8, whereas the real library, through OkHttp, uses
                // a charset named in the Content-Type header.
                in.transferTo(bytes);
                return bytes.toString(StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new ANError(e);
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private String userAgent;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /** The stand-in keeps no cache, so this leaves the request as it is. */
        public GetRequestBuilder doNotCacheResponse() {
            return this;
        }

        public ANRequest build() {
            return new ANRequest("GET", url, userAgent, null, null);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private String userAgent;
        private String body;
        private String contentType;

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addStringBody(String json) {
            this.body = json;
            return this;
        }

        public PostRequestBuilder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public PostRequestBuilder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        /** The stand-in keeps no cache, so this leaves the request as it is. */
        public PostRequestBuilder doNotCacheResponse() {
            return this;
        }

        public ANRequest build() {
            return new ANRequest("POST", url, userAgent, body, contentType);
        }
    }
}
