package com.hihonor.secure.android.common.tool;

/**
 * Stand-in for the device maker's security SDK class AppKeyUtil. The real class decrypts app keys hidden in the
 * app; this stand-in holds no decoder and yields an empty key.
 */
public class AppKeyUtil {
    public static byte[] decryptAppKey(byte[] material, byte[] encryptedKey, byte[] salt) {
        return new byte[0];
    }
}
