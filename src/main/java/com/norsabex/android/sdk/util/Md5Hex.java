/*
 * Computes lower-case hex MD5 strings. The file method streams the file through MessageDigest and
 * formats the digest with toHex, returning null when reading fails.
 */
package com.norsabex.android.sdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as lower-case hex.
 */
public final class Md5Hex {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Md5Hex() {
    }

    public static String toHex(byte[] bytes) {
        // Null in gives null out, and an empty array gives an empty string.
        if (bytes == null) {
            return null;
        }
        // Two hex characters per byte, so the 16 bytes of an MD5 digest become 32 characters.
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift sign-extends a negative byte, and the mask keeps only the low nibble. For
            // example 0xff becomes -1 after the shift, and -1 & 0xf is 15, giving 'f'. The byte
            // 0x3c gives '3' then 'c'.
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /**
     * The MD5 of the file's content; null when it can't be read.
     */
    public static String md5Hex(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Reads in 8 KB chunks, so a file does not have to fit in memory.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            // A missing or unreadable file, which throws FileNotFoundException (an IOException),
            // also ends up here as null.
            return null;
        }
    }
}
