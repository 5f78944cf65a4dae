/*
 * Maps each charset a TLV string field can name to the standard Java charset used for that
 * string's bytes.
 */
package com.hihonor.assistant.support.tlv.annotation;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charsets a {@link TLVField} string can be written in.
 */
public enum TLVCharset {
    UTF_8(StandardCharsets.UTF_8),
    UTF_16BE(StandardCharsets.UTF_16BE),
    US_ASCII(StandardCharsets.US_ASCII);

    private final Charset charset;

    TLVCharset(Charset charset) {
        this.charset = charset;
    }

    /**
     * Never null, because each constant passes a StandardCharsets value.
     */
    public Charset getCharset() {
        return charset;
    }
}
