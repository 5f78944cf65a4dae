/*
 * Failure type for encoding and decoding. It extends Error, so it passes through catch blocks
 * written for Exception and needs no throws clause.
 */
package com.hihonor.serialization.bytes.data;

/**
 * 解码异常
 *
 */
public class SerializationException extends Error {

    public SerializationException(String msg) {
        super(msg);
    }

    public SerializationException(String msg, Throwable err) {
        super(msg, err);
    }

    /**
     * Walks the cause chain and returns the first SerializationException it finds, so a nested one
     * surfaces unchanged instead of being wrapped again; otherwise it wraps call with msg. It
     * returns rather than throws, so callers write throw rethrow(...).
     */
    public static SerializationException rethrow(String msg, Throwable call) {
        Throwable rt = call;
        SerializationException exception = null;
        while (rt != null) {
            if (rt instanceof SerializationException) {
                exception = (SerializationException) rt;
                break;
            }
            rt = rt.getCause();
        }
        return exception != null ? exception : new SerializationException(msg, call);
    }
}
