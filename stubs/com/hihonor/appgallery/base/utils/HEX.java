package com.hihonor.appgallery.base.utils;

/** Stand-in for the app-store base library's HEX: bytes to lower-case hex text. */
public final class HEX {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private HEX() {
    }

    public static String encodeString(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(DIGITS[(b >> 4) & 0xF]).append(DIGITS[b & 0xF]);
        }
        return sb.toString();
    }
}
