package com.hihonor.secure.android.common.tool;

/**
 * Stand-in for the device maker's security SDK class AppKeyUtil. The real class decrypts app keys hidden in the
 * app; this stand-in holds no decoder and yields an empty key.
 */
public class AppKeyUtil {
    public static byte[] decryptAppKey(byte[] material, byte[] encryptedKey, byte[] salt)
            throws java.security.NoSuchAlgorithmException, java.security.spec.InvalidKeySpecException,
            java.security.InvalidAlgorithmParameterException, javax.crypto.NoSuchPaddingException,
            javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException,
            java.security.NoSuchProviderException, java.security.InvalidKeyException {
        return new byte[0];
    }
}
