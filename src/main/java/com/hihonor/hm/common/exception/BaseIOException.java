/*
 * Abstract IOException base that carries an integer error code alongside the usual message and
 * cause. The code is fixed at construction and exposed through getCode from IException.
 */
package com.hihonor.hm.common.exception;

import androidx.annotation.Nullable;

import java.io.IOException;

public abstract class BaseIOException extends IOException implements IException {
    private final int code;

    public BaseIOException(int code, String message) {
        super(message);
        this.code = code;
    }

    public BaseIOException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public BaseIOException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * Overridden only to mark the message as nullable; the value is whatever IOException stored.
     */
    @Override
    @Nullable
    public String getMessage() {
        return super.getMessage();
    }

    @Override
    public int getCode() {
        return code;
    }
}
