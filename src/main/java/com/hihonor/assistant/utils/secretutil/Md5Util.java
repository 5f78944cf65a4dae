/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 uppercase hex characters, or null if
 * hashing fails.
 */
package com.hihonor.assistant.utils.secretutil;

import com.hihonor.assistant.utils.LogUtil;

import java.security.MessageDigest;

public class Md5Util {

    private static final String TAG = "Md5Util";

    public static String md5(String clearText) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null argument throws here and is caught, so null is returned.
            byte[] bytes = md5.digest(clearText.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // To byte hexadecimal
                builder.append(Integer.toHexString((b & 0x000000FF) | 0x100).substring(1, 3));
            }
            return builder.toString().toUpperCase();
        } catch (Exception e) {
            LogUtil.error(TAG, "MD5:" + e.getMessage());
        }
        return null;
    }
}
