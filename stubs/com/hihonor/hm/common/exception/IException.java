package com.hihonor.hm.common.exception;

/** Stand-in for the common kit's IException: an exception that carries an integer error code. */
public interface IException {
    int getCode();

    default String messageWithCode() {
        return "[" + getCode() + "] " + (this instanceof Throwable ? ((Throwable) this).getMessage() : "");
    }
}
