package com.androidnetworking.error;

/**
 * Stand-in for the networking library's error: a failed request or an answer other than 2xx.
 */
public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
