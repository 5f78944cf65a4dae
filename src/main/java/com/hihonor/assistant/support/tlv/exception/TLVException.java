package com.hihonor.assistant.support.tlv.exception;

/**
 * A message could not be encoded as TLV.
 */
public class TLVException extends Exception {
    private static final long serialVersionUID = 1L;

    public TLVException(String message) {
        super(message);
    }

    public TLVException(String message, Exception cause) {
        super(message, cause);
    }
}
