package com.hihonor.honorid.core.encrypt;

/** Stand-in for the HONOR ID SDK's Hex: hex text to bytes. */
public final class Hex {
    private Hex() {
    }

    /** @return the bytes, or an empty array for null or malformed text */
    public static byte[] decode(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return new byte[0];
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
