package com.hihonor.mcs.fitness.wear.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the wear kit's SecurityUtil: message digests and hex digits. */
public final class SecurityUtil {
    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    private SecurityUtil() {
    }

    /** @return the digest of the data, or an empty array when the algorithm is unknown */
    public static byte[] digest(byte[] data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            return new byte[0];
        }
    }
}
