package com.hihonor.android.efs;

/** Stand-in for the device maker's platform exception EfsException: the encrypted-content channel failed. */
public class EfsException extends Exception {
    public EfsException(String message) {
        super(message);
    }
}
