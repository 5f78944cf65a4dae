package com.hihonor.android.util;

/** Stand-in for the device maker's platform exception NoExtAPIException: thrown when a platform extension is missing. */
public class NoExtAPIException extends Exception {
    public NoExtAPIException() {
    }

    public NoExtAPIException(String message) {
        super(message);
    }
}
