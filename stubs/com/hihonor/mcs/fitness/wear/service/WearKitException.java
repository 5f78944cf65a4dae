package com.hihonor.mcs.fitness.wear.service;

import com.hihonor.mcs.fitness.wear.common.WearKitErrorCode;

/** Stand-in for the wear kit's WearKitException: a failure with a WearKitErrorCode. */
public class WearKitException extends RuntimeException {
    private final int errorCode;

    public WearKitException(int errorCode) {
        super(WearKitErrorCode.getErrorMsgFromCode(errorCode));
        this.errorCode = errorCode;
    }

    public WearKitException(String message) {
        super(message);
        this.errorCode = 1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The platform throws IllegalStateException when a service can't be bound from the background. */
    public static WearKitException convertIllegalStateException(IllegalStateException e) {
        WearKitException exception = new WearKitException(16);
        exception.initCause(e);
        return exception;
    }
}
