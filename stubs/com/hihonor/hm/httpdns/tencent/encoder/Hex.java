package com.hihonor.hm.httpdns.tencent.encoder;

import java.nio.charset.StandardCharsets;

/** Stand-in for the HttpDns kit's Hex encoder: lower-case hexadecimal text to and from bytes. */
public final class Hex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private Hex() {
    }

    public static byte[] encode(byte[] data) {
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[i * 2] = DIGITS[(data[i] >> 4) & 0x0f];
            out[i * 2 + 1] = DIGITS[data[i] & 0x0f];
        }
        return new String(out).getBytes(StandardCharsets.US_ASCII);
    }

    public static byte[] decode(String text) {
        int len = text.length() / 2;
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
