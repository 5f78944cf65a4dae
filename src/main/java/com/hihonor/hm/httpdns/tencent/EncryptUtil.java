/*
 * Symmetric string encryption helpers: AES in CBC mode with a fresh random IV, and DES in ECB mode
 * with a key cut or zero-padded to eight bytes. Each encrypt method encrypts the UTF-8 bytes of
 * its input and returns hex text. Each decrypt method reverses the hex and cipher steps of its
 * partner, so a value must be decrypted with the same algorithm and key it was encrypted with.
 */
package com.hihonor.hm.httpdns.tencent;

import com.hihonor.hm.httpdns.tencent.encoder.Hex;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具类
 */
public class EncryptUtil {

    public final static String AES_CIPHER_ALGORITHM = "AES/CBC/PKCS7Padding";

    public final static String AES_KEY_ALGORITHM = "AES";

    public final static String DES_CIPHER_ALGORITHM = "DES/ECB/PKCS5Padding";

    public final static String DES_KEY_ALGORITHM = "DES";

    /**
     * Shared generator for AES IVs, so every encryptAES call gets a new IV.
     */
    public static final SecureRandom random = new SecureRandom();

    /**
     * AES加密
     *
     * @param content 明文
     * @param key 密钥
     * @return IV 与密文拼接后的十六进制字符串
     * @throws Exception 异常
     */
    public static String encryptAES(String content, String key)
            throws Exception {
        byte[] dataBytes = content.getBytes(StandardCharsets.UTF_8);
        // The key's UTF-8 bytes are used directly, so they must total 16, 24 or 32 bytes or
        // cipher.init throws.
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(AES_CIPHER_ALGORITHM);
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AES_KEY_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] cipherBytes = cipher.doFinal(dataBytes);
        // The output is the IV followed by the ciphertext; e.g. a 5-byte plaintext pads to one
        // 16-byte block, giving 32 bytes and 64 hex characters.
        byte[] newData = new byte[cipherBytes.length + 16];
        System.arraycopy(iv, 0, newData, 0, iv.length);
        System.arraycopy(cipherBytes, 0, newData, 16, cipherBytes.length);

        return new String(Hex.encode(newData), StandardCharsets.UTF_8);
    }

    /**
     * AES解密
     *
     * @param content 密文
     * @param key 密钥
     * @return 明文
     * @throws Exception 异常
     */
    public static String decryptAES(String content, String key)
            throws Exception {
        byte[] newData = Hex.decode(content);
        byte[] iv = new byte[16];
        // Expects at least 16 decoded bytes for the IV; a shorter input makes this length negative
        // and throws.
        byte[] dataBytes = new byte[newData.length - 16];
        System.arraycopy(newData, 0, iv, 0, iv.length);
        System.arraycopy(newData, 16, dataBytes, 0, dataBytes.length);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(AES_CIPHER_ALGORITHM);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, AES_KEY_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
        byte[] cipherBytes = cipher.doFinal(dataBytes);
        return new String(cipherBytes, StandardCharsets.UTF_8);
    }

    /**
     * DES加密
     *
     * @param content 明文
     * @param key 密钥
     * @return 密文的十六进制字符串
     * @throws Exception 异常
     */
    public static String encryptDES(String content, String key)
            throws Exception {
        Cipher cipher = Cipher.getInstance(DES_CIPHER_ALGORITHM);
        // No IV is used, and the key comes from getKey rather than from the raw UTF-8 bytes.
        SecretKeySpec secretKeySpec = new SecretKeySpec(getKey(key), DES_KEY_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        byte[] cipherBytes = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return new String(Hex.encode(cipherBytes), StandardCharsets.UTF_8);
    }

    /**
     * DES解密
     *
     * @param content 密文
     * @param key 密钥
     * @return 明文
     * @throws Exception 异常
     */
    public static String decryptDES(String content, String key)
            throws Exception {
        byte[] cipherBytes = Hex.decode(content);
        Cipher cipher = Cipher.getInstance(DES_CIPHER_ALGORITHM);
        SecretKeySpec secretKeySpec = new SecretKeySpec(getKey(key), DES_KEY_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        byte[] plainBytes = cipher.doFinal(cipherBytes);
        return new String(plainBytes, StandardCharsets.UTF_8);
    }

    /**
     * Builds an 8-byte DES key from the key string's bytes in the platform default charset. Longer
     * keys are cut to their first 8 bytes and shorter ones are padded with zero bytes, e.g. "abc"
     * becomes a, b, c followed by five zeros.
     */
    public static byte[] getKey(String key) {
        byte[] rawKey = key.getBytes();
        byte[] result = new byte[8];
        for (int i = 0; i < 8 && i < rawKey.length; i++) {
            result[i] = rawKey[i];
        }
        SecretKeySpec securityKey = new SecretKeySpec(result, DES_KEY_ALGORITHM);
        return securityKey.getEncoded();
    }
}
