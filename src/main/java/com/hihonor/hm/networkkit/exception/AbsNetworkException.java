package com.hihonor.hm.networkkit.exception;

import androidx.annotation.NonNull;

import com.hihonor.hm.common.exception.IException;

import java.io.IOException;

/**
 * Abstract class representing a network exception.
 * <p>
 * This class serves as a base for all network-related exceptions, extending {@link IOException}
 * and implementing {@link IException}. It handles standard IO exceptions along with
 * network-specific error codes and messages.
 * </p>
 * <p>
 * The error code provided in the constructor is shifted by a {@link #BASE_CODE} offset.
 * The final error code can be retrieved using {@link #getCode()}.
 * </p>
 *
 */
public abstract class AbsNetworkException extends IOException implements IException {

    /**
     * The base offset added to every error code.
     */
    public static final int BASE_CODE = 10_000_000;

    private final int code;


    /**
     * Constructs a new AbsNetworkException.
     *
     * @param code The specific error code for this exception.
     *             The final error code will be {@code BASE_CODE + code}.
     * @param msg  The detail message.
     */
    public AbsNetworkException(int code, String msg) {
        this(code, msg, null);
    }

    /**
     * Constructs a new AbsNetworkException.
     *
     * @param code     The specific error code for this exception.
     * @param cause    The cause of the exception.
     */
    public AbsNetworkException(int code, Throwable cause) {
        // No detail message is set here, so getMessage() returns null unless a subclass overrides
        // it.
        this(code, null , cause);
    }

    public AbsNetworkException(int code , String msg , Throwable e) {
        super(msg, e);
        // The stored code is always BASE_CODE plus the given code, so a code of 404 is stored as
        // 10_000_404. Given codes above Integer.MAX_VALUE - BASE_CODE wrap around to negative
        // values.
        this.code = BASE_CODE + code;
    }

    @NonNull
    @Override
    public String toString() {
        // This prints the offset code, not the raw one. With the cause-only constructor the
        // message is null, which gives "[10000404] null".
        return "[" + getCode() + "] " + getMessage();
    }

    /**
     * Gets the final error code of this exception.
     * This is the code passed in the constructor plus a {@link #BASE_CODE}.
     *
     * @return The final error code.
     */
    @Override
    public int getCode() {
        return this.code;
    }
}
