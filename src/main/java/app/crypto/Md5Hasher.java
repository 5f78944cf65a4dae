/*
 * Computes MD5 digests and renders them as uppercase hex; md5Hex turns a string into
 * default-charset bytes, then a digest, then hex.
 */
package app.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {
    public static final char HEX_DIGITS[] = "0123456789abcdef".toCharArray();

    public static byte[] md5Digest(byte[] bs) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            md5.update(bs);

            byte[] digest = md5.digest();

            return digest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only if the runtime has no MD5, after the stack trace is printed.
        return null;
    }

    public static byte[] md5Bytes(String str) {
        return md5Digest(str.getBytes());
    }

    public static String toHexString(byte[] digest) {
        StringBuilder result = new StringBuilder(digest.length * 3);

        for (int i = 0; i < digest.length; i++) {
            int b = digest[i] & 0xff;

            // High nibble first, then low: byte 0xAB gives b=171, 171>>4=10 maps to 'a' and
            // 171&15=11 maps to 'b', later uppercased to AB.
            result.append(HEX_DIGITS[b >> 4]);
            result.append(HEX_DIGITS[b & 0xf]);
        }

        return (result.toString().toUpperCase());
    }

    public static String md5Hex(String str) {
        return (toHexString(md5Bytes(str)));
    }
}
