package com.hihonor.assistant.support.tlv.codec;

import com.hihonor.assistant.support.tlv.exception.TLVException;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * TLV helpers.
 */
public final class TlvUtil {
    private static final int SEVEN_BITS = 0x7F;

    private static final int MORE_BIT = 0x80;

    private static final int GROUP_SHIFT = 7;

    private TlvUtil() {
    }

    /**
     * Writes a length in 7-bit groups, most significant first; every byte but the last has its high
     * bit set (e.g. 300 is 0x82 0x2C, 5 is 0x05).
     *
     * @param outputStream stream to write to
     * @param length length, not negative
     * @throws IOException when the stream fails
     * @throws TLVException when the length is negative
     */
    public static void writeLength(DataOutputStream outputStream, int length) throws IOException, TLVException {
        if (length < 0) {
            throw new TLVException("negative TLV length " + length);
        }
        int shift = 0;
        while ((length >>> (shift + GROUP_SHIFT)) != 0) {
            shift += GROUP_SHIFT;
        }
        while (shift > 0) {
            outputStream.writeByte(((length >>> shift) & SEVEN_BITS) | MORE_BIT);
            shift -= GROUP_SHIFT;
        }
        outputStream.writeByte(length & SEVEN_BITS);
    }
}
