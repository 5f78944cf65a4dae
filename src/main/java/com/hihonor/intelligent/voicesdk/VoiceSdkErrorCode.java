package com.hihonor.intelligent.voicesdk;

public class VoiceSdkErrorCode {
    /**
     * SDK error codes are offsets from this base, so ERROR_SERVICE_INITIALIZING is 10001.
     */
    public static final int BASE_ERROR_CODE = 10000;

    /**
     * Mean Voice SDK not initialized or in initialization.
     */
    public static final int ERROR_SERVICE_INITIALIZING = BASE_ERROR_CODE + 1;
}
