/*
 * Decrypts a payload made of Base64 ciphertext and Base64 IV joined by the marker %IV1%, using AES
 * in CTR mode with a Base64-encoded key, and returns the plaintext decoded as UTF-8.
 */
package com.cr.trainsdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256Utils {
    /**
     * 解密
     *
     * @param key 密钥
     * @param data 密文
     * @return 解密结果
     * @throws Exception 解密异常
     */
    public static String decrypt(String key, String data) throws Exception {
        // Without the marker, split has one element and reading split[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] split = data.split("%IV1%");
        byte[] ciphertext = Base64.decode(split[0], Base64.DEFAULT);
        byte[] ivParameterSpec = Base64.decode(split[1], Base64.DEFAULT);

        // The decoded key length selects the AES variant, e.g. 32 bytes gives AES-256; CTR needs a
        // 16-byte IV, and with NoPadding the output is exactly as long as the ciphertext.
        SecretKeySpec keySpec = new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES");
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivParameterSpec));
        byte[] decryptedBytes = cipher.doFinal(ciphertext);
        return new String(decryptedBytes, StandardCharsets.UTF_8);
    }
}
